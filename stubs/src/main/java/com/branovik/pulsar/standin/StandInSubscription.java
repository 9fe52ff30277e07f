package com.branovik.pulsar.standin;

import com.branovik.pulsar.standin.StandInTopic.StoredMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.pulsar.common.api.proto.MessageIdData;
import org.apache.pulsar.common.protocol.Commands;
import org.apache.pulsar.shade.io.netty.buffer.Unpooled;

/**
 * Stand-in for a Pulsar Shared subscription: a cursor over the topic's entries, a replay set of
 * entries to hand out again (negative acks, closed consumers, delayed entries whose time has come),
 * and the consumers, which take entries in turn while they have permits. Each entry goes to one
 * consumer and stays pending on it until acked.
 */
class StandInSubscription {

    /**
     * One consumer attached to this subscription over one connection.
     */
    static class Consumer {
        final long consumerId;
        final StandInConnection connection;
        final StandInSubscription subscription;
        int permits;
        /**
         * Entries dispatched to this consumer and not yet acked, by entry id.
         */
        final Map<Long, StoredMessage> unacked = new LinkedHashMap<>();

        Consumer(long consumerId, StandInConnection connection, StandInSubscription subscription) {
            this.consumerId = consumerId;
            this.connection = connection;
            this.subscription = subscription;
        }
    }

    private final StandInTopic topic;
    final String name;
    /**
     * Index of the next entry the cursor reads.
     */
    private int readPosition;
    /**
     * Entries to dispatch before the cursor's next one, lowest entry id first.
     */
    private final TreeMap<Long, StoredMessage> replay = new TreeMap<>();
    private final Map<Long, Integer> redeliveryCounts = new HashMap<>();
    private final List<Consumer> consumers = new ArrayList<>();
    private int nextConsumer;

    StandInSubscription(StandInTopic topic, String name, int readPosition) {
        this.topic = topic;
        this.name = name;
        this.readPosition = readPosition;
    }

    Consumer addConsumer(long consumerId, StandInConnection connection) {
        Consumer consumer = new Consumer(consumerId, connection, this);
        consumers.add(consumer);
        return consumer;
    }

    /**
     * Detaches the consumer; whatever it had not acked goes back to the other consumers.
     */
    void removeConsumer(Consumer consumer) {
        consumers.remove(consumer);
        putBack(new ArrayList<>(consumer.unacked.keySet()), consumer);
        dispatch();
    }

    void flow(Consumer consumer, int permits) {
        consumer.permits += permits;
        dispatch();
    }

    void ack(Consumer consumer, List<MessageIdData> ids) {
        for (MessageIdData id : ids) {
            consumer.unacked.remove(id.getEntryId());
            redeliveryCounts.remove(id.getEntryId());
        }
    }

    /**
     * The client's negative ack (listed ids) or redeliver-all (no ids).
     */
    void redeliver(Consumer consumer, List<MessageIdData> ids) {
        List<Long> entryIds = new ArrayList<>();
        if (ids.isEmpty()) {
            entryIds.addAll(consumer.unacked.keySet());
        } else {
            ids.forEach(id -> entryIds.add(id.getEntryId()));
        }
        putBack(entryIds, consumer);
        dispatch();
    }

    private void putBack(List<Long> entryIds, Consumer consumer) {
        for (Long entryId : entryIds) {
            StoredMessage message = consumer.unacked.remove(entryId);
            if (message != null) {
                replay.put(entryId, message);
                redeliveryCounts.merge(entryId, 1, Integer::sum);
            }
        }
    }

    /**
     * Hands out entries in order (replay set first, then the cursor) while some consumer has
     * permits. An entry whose deliver-at time lies ahead is set aside and comes back through the
     * replay set when its time has come.
     */
    void dispatch() {
        while (true) {
            Consumer consumer = nextConsumerWithPermits();
            if (consumer == null) {
                return;
            }
            StoredMessage message;
            if (!replay.isEmpty()) {
                message = replay.pollFirstEntry().getValue();
            } else if (readPosition < topic.entries.size()) {
                message = topic.entries.get(readPosition++);
                long wait = message.deliverAt - System.currentTimeMillis();
                if (wait > 0) {
                    StoredMessage delayed = message;
                    topic.loop.schedule(() -> {
                        replay.put(delayed.entryId, delayed);
                        dispatch();
                    }, wait, TimeUnit.MILLISECONDS);
                    continue;
                }
            } else {
                return;
            }
            // The turn passes only when an entry was actually sent.
            nextConsumer = (consumers.indexOf(consumer) + 1) % consumers.size();
            consumer.permits -= message.numMessages;
            consumer.unacked.put(message.entryId, message);
            consumer.connection.write(Commands.newMessage(consumer.consumerId, topic.ledgerId, message.entryId, -1,
                    redeliveryCounts.getOrDefault(message.entryId, 0), Unpooled.wrappedBuffer(message.headersAndPayload),
                    null));
        }
    }

    /**
     * Round robin: the first consumer with permits from the one whose turn it is; null when none
     * has permits.
     */
    private Consumer nextConsumerWithPermits() {
        for (int i = 0; i < consumers.size(); i++) {
            Consumer consumer = consumers.get((nextConsumer + i) % consumers.size());
            if (consumer.permits > 0) {
                return consumer;
            }
        }
        return null;
    }
}
