/*
 * Contract for starting, syncing and stopping one message consumer per topic.
 */
package com.branovik.todo.mq;

public interface JmsListenerRegistrar {
    public void registerListener(String topic) throws Exception;

    public void initialRegisterAllListener();

    public void destoryListener(String topic);
}
