package com.branovik.pulsar.config;

import com.branovik.pulsar.standin.StandInBroker;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's Pulsar settings (prefix "pulsar"). When stand-in is on, it also
 * starts the in-memory stand-in broker on the host and port of the service URL as soon as the bean
 * is created, so the broker listens before any consumer subscribes, and stops it with the context.
 */
@Component
@ConfigurationProperties(prefix = "pulsar")
public class PulsarProperties {

    private String serviceurl = "pulsar://127.0.0.1:6650";

    /**
     * pulsar.stand-in: start the stand-in broker with the program.
     */
    private boolean standIn = true;

    private StandInBroker broker;

    @PostConstruct
    public void startStandInBroker() throws InterruptedException {
        if (standIn) {
            broker = new StandInBroker(serviceurl);
            broker.start();
        }
    }

    @PreDestroy
    public void stopStandInBroker() {
        if (broker != null) {
            broker.stop();
            broker = null;
        }
    }

    public String getServiceurl() {
        return serviceurl;
    }

    public void setServiceurl(String serviceurl) {
        this.serviceurl = serviceurl;
    }

    public boolean isStandIn() {
        return standIn;
    }

    public void setStandIn(boolean standIn) {
        this.standIn = standIn;
    }
}
