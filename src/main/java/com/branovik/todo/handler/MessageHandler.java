package com.branovik.todo.handler;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.todo.model.AccessSystem;

/*
 * 消息处理器
 */
public interface MessageHandler {
	/**
	 * 获取支持的消息类型
	 */
	String getType();

	/**
	 * 消息处理器
	 */
	AccessSystem handler(ObjectNode object, String topic, AccessSystem accessSystem);

}
