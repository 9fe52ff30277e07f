package com.branovik.pulsar.standin;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.pulsar.common.naming.TopicName;
import org.apache.pulsar.common.protocol.ByteBufPair;
import org.apache.pulsar.common.protocol.Commands;
import org.apache.pulsar.shade.io.netty.bootstrap.ServerBootstrap;
import org.apache.pulsar.shade.io.netty.channel.Channel;
import org.apache.pulsar.shade.io.netty.channel.ChannelInitializer;
import org.apache.pulsar.shade.io.netty.channel.ChannelOption;
import org.apache.pulsar.shade.io.netty.channel.EventLoop;
import org.apache.pulsar.shade.io.netty.channel.nio.NioEventLoopGroup;
import org.apache.pulsar.shade.io.netty.channel.socket.SocketChannel;
import org.apache.pulsar.shade.io.netty.channel.socket.nio.NioServerSocketChannel;
import org.apache.pulsar.shade.io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import org.apache.pulsar.shade.io.netty.util.concurrent.DefaultThreadFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the Pulsar broker: a small in-memory broker on a loopback port that speaks the part
 * of Pulsar's binary protocol the real pulsar-client uses here (connect, lookup, produce, Shared
 * subscriptions, ack, negative ack, delayed delivery). Non-partitioned topics only, created on first
 * use; nothing is persisted.
 * All connections share one netty worker thread, and every topic, subscription and consumer is
 * touched only on that thread, so the state needs no locks.
 */
public class StandInBroker {
    private static final Logger log = LoggerFactory.getLogger(StandInBroker.class);

    private final String host;
    private final int port;
    private NioEventLoopGroup bossGroup;
    private NioEventLoopGroup workerGroup;
    private Channel serverChannel;
    /**
     * Topics by full name (persistent://tenant/namespace/name).
     */
    private final Map<String, StandInTopic> topics = new HashMap<>();
    private long nextLedgerId = 1;

    /**
     * @param serviceUrl for example pulsar://127.0.0.1:6650; the broker listens on its host and port
     */
    public StandInBroker(String serviceUrl) {
        URI uri = URI.create(serviceUrl);
        this.host = uri.getHost();
        this.port = uri.getPort() < 0 ? 6650 : uri.getPort();
    }

    public void start() throws InterruptedException {
        bossGroup = new NioEventLoopGroup(1, new DefaultThreadFactory("pulsar-standin-accept", true));
        workerGroup = new NioEventLoopGroup(1, new DefaultThreadFactory("pulsar-standin", true));
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Frames are a 4-byte total size followed by the command (and, for SEND and
                        // MESSAGE, the metadata and payload).
                        ch.pipeline().addLast("encoder", ByteBufPair.ENCODER);
                        ch.pipeline().addLast("frameDecoder", new LengthFieldBasedFrameDecoder(
                                Commands.DEFAULT_MAX_MESSAGE_SIZE + Commands.MESSAGE_SIZE_FRAME_PADDING, 0, 4, 0, 4));
                        ch.pipeline().addLast("handler", new StandInConnection(StandInBroker.this));
                    }
                });
        serverChannel = bootstrap.bind(host, port).sync().channel();
        log.info("Pulsar stand-in broker listening on {}", getServiceUrl());
    }

    public void stop() {
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
        }
        if (workerGroup != null) {
            workerGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        }
        if (bossGroup != null) {
            bossGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        }
        log.info("Pulsar stand-in broker on {} stopped", getServiceUrl());
    }

    /**
     * The address lookups answer with: the broker itself.
     */
    public String getServiceUrl() {
        return "pulsar://" + host + ":" + port;
    }

    /**
     * The topic of that name, created on first use. Worker thread only.
     */
    StandInTopic getTopic(String name) {
        // The client does not always send the full form ("t" for persistent://public/default/t).
        String fullName = TopicName.get(name).toString();
        return topics.computeIfAbsent(fullName, n -> new StandInTopic(n, nextLedgerId++, loop()));
    }

    private EventLoop loop() {
        // One worker thread, so this is always the loop every connection runs on.
        return workerGroup.next();
    }
}
