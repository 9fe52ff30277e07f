package com.branovik.sys.service.impl;

import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.template.impl.FreeMarkerEngine;
import com.branovik.base.util.JsonUtil;
import com.branovik.sys.constants.MessageTemplateType;
import com.branovik.sys.constants.MessageType;
import com.branovik.sys.service.MessageService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform message centre: renders the portal template of the template type
 * (subject and plain; the template key when the portal has none) and, instead of sending, logs one
 * message with a new id per account.
 */
@Service
public class SysMessageServiceStandIn implements MessageService {

    private static final Logger logger = LoggerFactory.getLogger(SysMessageServiceStandIn.class);

    @Resource
    private PortalFeignService portalFeignService;

    @Resource
    private FreeMarkerEngine freeMarkerEngine;

    @Override
    public void sendMessage(MessageType type, List<String> accounts, MessageTemplateType templateType, Map<String, Object> vars, boolean isLog) {
        JsonNode template = portalFeignService.getMsgTemplateByKey(templateType.key());
        String subject = render(JsonUtil.getString(template, "subject", templateType.key()), vars);
        String content = render(JsonUtil.getString(template, "plain", ""), vars);
        for (String account : accounts) {
            String id = UUID.randomUUID().toString().replace("-", "");
            logger.info("平台消息（模拟）id={} 类型={} 接收人={} 标题={} 内容={}", id, type, account, subject, content);
        }
    }

    /**
     * A template that fails to render is used as it stands.
     */
    private String render(String source, Map<String, Object> vars) {
        try {
            return freeMarkerEngine.parseByTemplate(source, vars);
        } catch (Exception e) {
            logger.warn("消息模板渲染失败：{}", e.getMessage());
            return source;
        }
    }
}
