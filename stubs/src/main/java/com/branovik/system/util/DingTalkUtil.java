package com.branovik.system.util;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's DingTalk client: instead of calling the DingTalk open API, logs the
 * markdown work notice and answers a new send-task id.
 */
@Component
public class DingTalkUtil {

    private static final Logger logger = LoggerFactory.getLogger(DingTalkUtil.class);

    public String sendMarkDownMsg(String title, String markdown, List<String> userIds, String url) {
        String taskId = UUID.randomUUID().toString().replace("-", "");
        logger.info("钉钉工作通知（模拟）taskId={} 接收人={} 标题={} 链接={} 内容={}", taskId, userIds, title, url, markdown);
        return taskId;
    }
}
