package com.branovik.todo.msg.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.todo.constants.MessageType;

import java.util.Map;

public interface TodoMessageService {
	

	/**
	 * 发送消息
	 * @param msgType 消息类型
	 * @param users 发送目的地
	 * @param templateKey 消息模板
	 * @param vars 消息内容参数
	 * @param isLog
	 */
	void sendMessage(MessageType msgType,JsonNode users,String templateKey,Map<String,String> vars, boolean isLog);

	/**
	 * Sends on the calling thread and returns the sender's id. MessageServiceImpl returns null
	 * when sending fails.
	 */
	String sendMessage(MessageType msgType, String destination, String templateId, Map<String, String> vars, boolean isLog);
}
