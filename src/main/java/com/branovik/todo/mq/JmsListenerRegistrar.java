package com.branovik.todo.mq;

import org.apache.rocketmq.client.exception.MQClientException;

/**
 * Manages one listener per topic name: register it, reconcile all of them, or shut one down.
 */
public interface JmsListenerRegistrar {
    public void registerListener(String topic) throws MQClientException;

    public void initialRegisterAllListener();

    public void destoryListener(String topic);
}
