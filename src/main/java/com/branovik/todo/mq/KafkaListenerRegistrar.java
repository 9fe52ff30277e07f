package com.branovik.todo.mq;

import javax.jms.JMSException;

/**
 * Starts and stops topic listeners at runtime; registering may throw the checked JMS exception.
 */
public interface KafkaListenerRegistrar {

	/**
	 * 项目启动监听所有topic
	 */
	void initialRegisterAllListener();
	
	 /**
     * 动态注册KafkaListener
     * @param topic
     * @throws JMSException
     */
    void registerListener(String topic) throws JMSException;
    
    /**
     * 销毁动态注册的KafkaListener
     * @param topic
     */
    void destroyListener(String topic);
}
