/*
 * Waits until the Spring Boot application is ready, then takes the KafkaListenerRegistrar bean
 * from the context and has it register all listeners. The component exists only when jms.enable is
 * true or unset, and the injected flag repeats that check when the event arrives.
 */
package com.branovik.todo.listener;

import com.branovik.todo.mq.KafkaListenerRegistrar;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * KafkaListener注册完成监听器
 *
 */
@Component
@ConditionalOnProperty(value = "jms.enable", matchIfMissing = true)
public class KafkaListenerRegistrarEventListener implements ApplicationListener<ApplicationReadyEvent> {
    /**
     * Defaults to true when the property is absent, which matches matchIfMissing on the class
     * condition.
     */
    @Value("${jms.enable:true}")
    private boolean jmsEnable;

    @Override
    public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {
        if(jmsEnable){
            // The registrar is looked up from the event's context at this point, and getBean
            // throws if no such bean exists.
            KafkaListenerRegistrar kafkaListenerRegistrar =  applicationReadyEvent
                    .getApplicationContext()
                    .getBean(KafkaListenerRegistrar.class);
            kafkaListenerRegistrar.initialRegisterAllListener();
        }

    }

}
