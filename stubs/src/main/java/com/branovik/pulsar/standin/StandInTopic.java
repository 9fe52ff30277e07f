package com.branovik.pulsar.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pulsar.common.api.proto.CommandSubscribe;
import org.apache.pulsar.shade.io.netty.channel.EventLoop;

/**
 * Stand-in for a Pulsar broker topic: the list of stored entries (one per SEND, a batch stays one
 * entry) and the subscriptions, each with its own cursor. Entries are kept for the life of the
 * broker, so a new Earliest subscription starts at the first message ever sent.
 */
class StandInTopic {

    /**
     * One stored entry: the metadata and payload exactly as the producer sent them.
     */
    static class StoredMessage {
        final long entryId;
        final byte[] headersAndPayload;
        final int numMessages;
        /**
         * Epoch millis before which the entry must not be dispatched; 0 when not delayed.
         */
        final long deliverAt;

        StoredMessage(long entryId, byte[] headersAndPayload, int numMessages, long deliverAt) {
            this.entryId = entryId;
            this.headersAndPayload = headersAndPayload;
            this.numMessages = numMessages;
            this.deliverAt = deliverAt;
        }
    }

    final String name;
    final long ledgerId;
    final EventLoop loop;
    final List<StoredMessage> entries = new ArrayList<>();
    private final Map<String, StandInSubscription> subscriptions = new LinkedHashMap<>();

    StandInTopic(String name, long ledgerId, EventLoop loop) {
        this.name = name;
        this.ledgerId = ledgerId;
        this.loop = loop;
    }

    /**
     * Stores an entry and offers it to every subscription. Returns its entry id.
     */
    long add(byte[] headersAndPayload, int numMessages, long deliverAt) {
        long entryId = entries.size();
        entries.add(new StoredMessage(entryId, headersAndPayload, numMessages, deliverAt));
        subscriptions.values().forEach(StandInSubscription::dispatch);
        return entryId;
    }

    /**
     * The subscription of that name; a new one starts at the first entry (Earliest) or after the
     * last one (Latest). An existing one keeps its cursor.
     */
    StandInSubscription subscribe(String subscriptionName, CommandSubscribe.InitialPosition position) {
        return subscriptions.computeIfAbsent(subscriptionName, n -> new StandInSubscription(this, n,
                position == CommandSubscribe.InitialPosition.Earliest ? 0 : entries.size()));
    }
}
