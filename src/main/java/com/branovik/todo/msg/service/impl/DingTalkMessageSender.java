/*
 * Delivers a Message through DingTalk as a markdown notification to the one recipient held in its
 * destination. It is registered under the Spring bean name dingtalk as an IMessageSender.
 */
package com.branovik.todo.msg.service.impl;

import com.branovik.system.util.DingTalkUtil;
import com.branovik.todo.msg.model.Message;
import com.branovik.todo.msg.service.IMessageSender;

import java.util.Arrays;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("dingtalk")
public class DingTalkMessageSender implements IMessageSender {
    Logger log = LoggerFactory.getLogger(DingTalkMessageSender.class);

    @Resource
    DingTalkUtil dingTalkUtil;
    @Override
    public String send(Message message) throws Exception {

        // The destination is wrapped in a one-element list. The util's return value becomes a
        // String by concatenation, so a null result comes back as "null".
        return dingTalkUtil.sendMarkDownMsg(message.getTitle(),message.getContent(), Arrays.asList(new String[]{message.getDestination()}),message.getMobileUrl())+"";
    }
}
