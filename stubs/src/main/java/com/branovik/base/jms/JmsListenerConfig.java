package com.branovik.base.jms;

import com.branovik.base.util.JsonUtil;

import javax.jms.ConnectionFactory;

import org.springframework.boot.autoconfigure.jms.DefaultJmsListenerContainerFactoryConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jms.annotation.JmsListenerConfigurer;
import org.springframework.jms.config.DefaultJmsListenerContainerFactory;
import org.springframework.jms.config.JmsListenerEndpointRegistrar;
import org.springframework.jms.support.converter.SimpleMessageConverter;
import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.handler.annotation.support.DefaultMessageHandlerMethodFactory;

/**
 * Stand-in for the platform's JMS listener setup. Messages travel as TextMessages holding JSON
 * (see JmsProducer, and plain JSON text from any other sender works the same). The container only
 * takes the text out; the handler method factory then reads that JSON into each listener
 * parameter's full generic type (ObjectNode, List&lt;TodoTask&gt;, List&lt;String&gt;) with the
 * project's ObjectMapper.
 */
@Configuration
public class JmsListenerConfig implements JmsListenerConfigurer {

    /**
     * The queue-mode container factory the project's @JmsListener methods name.
     */
    @Bean
    public DefaultJmsListenerContainerFactory jmsListenerContainerQueue(
            DefaultJmsListenerContainerFactoryConfigurer configurer, ConnectionFactory connectionFactory) {
        DefaultJmsListenerContainerFactory factory = new DefaultJmsListenerContainerFactory();
        configurer.configure(factory, connectionFactory);
        factory.setPubSubDomain(false);
        factory.setMessageConverter(new SimpleMessageConverter());
        return factory;
    }

    @Override
    public void configureJmsListeners(JmsListenerEndpointRegistrar registrar) {
        MappingJackson2MessageConverter converter = new MappingJackson2MessageConverter();
        converter.setObjectMapper(JsonUtil.getMapper());
        DefaultMessageHandlerMethodFactory factory = new DefaultMessageHandlerMethodFactory();
        factory.setMessageConverter(converter);
        factory.afterPropertiesSet();
        registrar.setMessageHandlerMethodFactory(factory);
    }
}
