/*
 * Serves one client connection. CONNECT agrees the protocol version, and producers and consumers
 * are kept by their client ids in this connection's maps. SEND, FLOW, ACK and redeliver commands
 * then go to the topic or subscription those maps name, and a channel going inactive detaches its
 * consumers and forgets its producers.
 */
package com.branovik.pulsar.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.pulsar.common.api.proto.CommandAck;
import org.apache.pulsar.common.api.proto.CommandCloseConsumer;
import org.apache.pulsar.common.api.proto.CommandCloseProducer;
import org.apache.pulsar.common.api.proto.CommandConnect;
import org.apache.pulsar.common.api.proto.CommandFlow;
import org.apache.pulsar.common.api.proto.CommandGetOrCreateSchema;
import org.apache.pulsar.common.api.proto.CommandGetSchema;
import org.apache.pulsar.common.api.proto.CommandLookupTopic;
import org.apache.pulsar.common.api.proto.CommandLookupTopicResponse;
import org.apache.pulsar.common.api.proto.CommandPartitionedTopicMetadata;
import org.apache.pulsar.common.api.proto.CommandProducer;
import org.apache.pulsar.common.api.proto.CommandRedeliverUnacknowledgedMessages;
import org.apache.pulsar.common.api.proto.CommandSend;
import org.apache.pulsar.common.api.proto.CommandSubscribe;
import org.apache.pulsar.common.api.proto.MessageMetadata;
import org.apache.pulsar.common.api.proto.ServerError;
import org.apache.pulsar.common.protocol.Commands;
import org.apache.pulsar.common.protocol.PulsarHandler;
import org.apache.pulsar.common.protocol.schema.SchemaVersion;
import org.apache.pulsar.shade.io.netty.buffer.ByteBuf;
import org.apache.pulsar.shade.io.netty.channel.ChannelHandlerContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the Pulsar broker's per-connection command handler. The decoder hands over one
 * command at a time on the worker thread; the command objects are reused and read lazily from the
 * frame, so every value is read before the handler returns, and SEND payloads are copied.
 */
class StandInConnection extends PulsarHandler {
    private static final Logger log = LoggerFactory.getLogger(StandInConnection.class);
    private static final AtomicLong PRODUCER_NAMES = new AtomicLong();

    private final StandInBroker broker;
    private boolean connected;
    private final Map<Long, StandInTopic> producers = new HashMap<>();
    private final Map<Long, StandInSubscription.Consumer> consumers = new HashMap<>();

    StandInConnection(StandInBroker broker) {
        super(30, TimeUnit.SECONDS);
        this.broker = broker;
    }

    void write(Object command) {
        ctx.writeAndFlush(command);
    }

    @Override
    protected boolean isHandshakeCompleted() {
        return connected;
    }

    @Override
    protected void handleConnect(CommandConnect connect) {
        int version = Math.min(connect.getProtocolVersion(), Commands.getCurrentProtocolVersion());
        setRemoteEndpointProtocolVersion(version);
        connected = true;
        write(Commands.newConnected(version, Commands.DEFAULT_MAX_MESSAGE_SIZE));
    }

    @Override
    protected void handlePartitionMetadataRequest(CommandPartitionedTopicMetadata request) {
        // Every topic is non-partitioned.
        write(Commands.newPartitionMetadataResponse(0, request.getRequestId()));
    }

    @Override
    protected void handleLookup(CommandLookupTopic lookup) {
        // This always points the client at this broker, unlike the Pulsar broker, which can answer
        // with the address of another broker that owns the topic.
        write(Commands.newLookupResponse(broker.getServiceUrl(), null, true,
                CommandLookupTopicResponse.LookupType.Connect, lookup.getRequestId(), false));
    }

    @Override
    protected void handleGetSchema(CommandGetSchema request) {
        // No topic here has a schema.
        write(Commands.newGetSchemaResponseError(request.getRequestId(), ServerError.TopicNotFound, "No schema"));
    }

    @Override
    protected void handleGetOrCreateSchema(CommandGetOrCreateSchema request) {
        // Nothing is stored and no compatibility is checked, unlike the Pulsar broker, so any
        // schema gets the empty version.
        write(Commands.newGetOrCreateSchemaResponse(request.getRequestId(), SchemaVersion.Empty));
    }

    @Override
    protected void handleProducer(CommandProducer producer) {
        StandInTopic topic = broker.getTopic(producer.getTopic());
        producers.put(producer.getProducerId(), topic);
        String producerName = producer.hasProducerName() ? producer.getProducerName()
                : "standin-" + PRODUCER_NAMES.incrementAndGet();
        write(Commands.newProducerSuccess(producer.getRequestId(), producerName, -1L, SchemaVersion.Empty,
                Optional.empty(), true));
    }

    @Override
    protected void handleSend(CommandSend send, ByteBuf headersAndPayload) {
        byte[] data = new byte[headersAndPayload.readableBytes()];
        headersAndPayload.getBytes(headersAndPayload.readerIndex(), data);
        ByteBuf metadataView = headersAndPayload.duplicate();
        Commands.skipChecksumIfPresent(metadataView);
        MessageMetadata metadata = Commands.parseMessageMetadata(metadataView);
        long deliverAt = metadata.hasDeliverAtTime() ? metadata.getDeliverAtTime() : 0L;

        long producerId = send.getProducerId();
        long sequenceId = send.getSequenceId();
        long highestSequenceId = send.hasHighestSequenceId() ? send.getHighestSequenceId() : sequenceId;
        StandInTopic topic = producers.get(producerId);
        long entryId = topic.add(data, send.getNumMessages(), deliverAt);
        write(Commands.newSendReceipt(producerId, sequenceId, highestSequenceId, topic.ledgerId, entryId));
    }

    @Override
    protected void handleCloseProducer(CommandCloseProducer close) {
        producers.remove(close.getProducerId());
        write(Commands.newSuccess(close.getRequestId()));
    }

    @Override
    protected void handleSubscribe(CommandSubscribe subscribe) {
        StandInTopic topic = broker.getTopic(subscribe.getTopic());
        // The command's subscription type is ignored, so every subscription dispatches round robin
        // as Shared, unlike the Pulsar broker, which also has Exclusive, Failover and Key_Shared.
        StandInSubscription subscription = topic.subscribe(subscribe.getSubscription(), subscribe.getInitialPosition());
        consumers.put(subscribe.getConsumerId(), subscription.addConsumer(subscribe.getConsumerId(), this));
        write(Commands.newSuccess(subscribe.getRequestId()));
    }

    @Override
    protected void handleFlow(CommandFlow flow) {
        StandInSubscription.Consumer consumer = consumers.get(flow.getConsumerId());
        if (consumer != null) {
            consumer.subscription.flow(consumer, flow.getMessagePermits());
        }
    }

    @Override
    protected void handleAck(CommandAck ack) {
        // Acks are grouped by the client and may trail a close; those of a closed consumer are
        // dropped (its entries are already back in the subscription).
        StandInSubscription.Consumer consumer = consumers.get(ack.getConsumerId());
        if (consumer != null) {
            consumer.subscription.ack(consumer, ack.getMessageIdsList());
        }
    }

    @Override
    protected void handleRedeliverUnacknowledged(CommandRedeliverUnacknowledgedMessages redeliver) {
        StandInSubscription.Consumer consumer = consumers.get(redeliver.getConsumerId());
        if (consumer != null) {
            consumer.subscription.redeliver(consumer, redeliver.getMessageIdsList());
        }
    }

    @Override
    protected void handleCloseConsumer(CommandCloseConsumer close) {
        StandInSubscription.Consumer consumer = consumers.remove(close.getConsumerId());
        if (consumer != null) {
            consumer.subscription.removeConsumer(consumer);
        }
        write(Commands.newSuccess(close.getRequestId()));
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // A dropped connection closes its consumers, so their pending entries go to others.
        new ArrayList<>(consumers.values()).forEach(c -> c.subscription.removeConsumer(c));
        consumers.clear();
        producers.clear();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        log.warn("Pulsar stand-in broker closes connection {}: {}", remoteAddress, cause.toString());
        ctx.close();
    }
}
