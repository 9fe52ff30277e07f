/*
 * Contract for a channel sender that delivers a Message and returns its id.
 */
package com.branovik.todo.msg.service;

import com.branovik.todo.msg.model.Message;

public interface IMessageSender {

	String send(Message message) throws Exception;
}
