package com.branovik.sys.service;

import com.branovik.sys.constants.MessageTemplateType;
import com.branovik.sys.constants.MessageType;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform message centre's sender: sends the template's message, rendered with
 * vars, to each account over the channel. The bean answering here is
 * {@link com.branovik.sys.service.impl.SysMessageServiceStandIn}.
 */
public interface MessageService {

    void sendMessage(MessageType type, List<String> accounts, MessageTemplateType templateType, Map<String, Object> vars, boolean isLog);
}
