/*
 * Keeps one Pulsar consumer running for each topic of an access system whose queue status is
 * valid. initialRegisterAllListener runs at startup and on demand; it compares the table's topics
 * with the static topic-to-consumer map, registers new topics and destroys dropped ones. Each
 * registration builds its own client and consumer and starts a thread that loops receive, hand to
 * MessageHandlerProcessor, then acknowledge. When that loop fails, the thread closes the consumer
 * and its client and drops the map entry, so the next sync registers the topic again.
 */
package com.branovik.todo.mq;

import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.pulsar.config.PulsarProperties;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.persistence.manager.AccessSystemManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.pulsar.client.api.Consumer;
import org.apache.pulsar.client.api.Message;
import org.apache.pulsar.client.api.PulsarClient;
import org.apache.pulsar.client.api.PulsarClientException;
import org.apache.pulsar.client.api.SubscriptionInitialPosition;
import org.apache.pulsar.client.api.SubscriptionType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
@DependsOnDatabaseInitialization
public class CustomMqListenerRegistrar implements JmsListenerRegistrar {
	public final static String GROUP_ID = "todo_group";

	public static final Logger log = LoggerFactory.getLogger(CustomMqListenerRegistrar.class);
	/**
	 * Static map from topic to its consumer. A topic counts as registered only while it has an
	 * entry here; a consumer thread that stops removes its own entry.
	 */
	protected final static Map<String, Consumer> consumerContainers = new ConcurrentHashMap<>();

	@Autowired
	PulsarProperties pulsarProperties;
	@Resource
	AccessSystemManager accessSystemManager;
	@Resource
	MessageHandlerProcessor messageHandlerProcessor;
	/**
	 * One client per consumer, so closing one topic's consumer closes only its own client.
	 */
	private final Map<Consumer, PulsarClient> clients = new ConcurrentHashMap<>();

	@Override
	public void registerListener(String topic) throws Exception {
		// A second call for a topic that is already running does nothing.
		if (consumerContainers.containsKey(topic)) {
			//如果存在的话，就没必要进行注册了
			return;
		}
		initPulsar(topic);
	}

	private void initPulsar(String topic) throws Exception {
		try {
			// Each registration builds a new client, kept with its consumer.
			PulsarClient client = PulsarClient.builder().serviceUrl(pulsarProperties.getServiceurl()).build();
			// The Shared type and the fixed subscription name let several consumers split one
			// topic's messages; Earliest matters only when the subscription is first created, and
			// then reading starts from the oldest retained message.
			Consumer consumer = client.newConsumer().topic(topic).subscriptionName("pulsarmqTodoGroup")
					.subscriptionType(SubscriptionType.Shared)
					.subscriptionInitialPosition(SubscriptionInitialPosition.Earliest)
					.negativeAckRedeliveryDelay(60, TimeUnit.SECONDS).subscribe();
			// Stored before the thread starts so that close(consumer) can find and close this
			// client.
			clients.put(consumer, client);

			//在新线程中持续消费该topic，消费异常时关闭连接
			new Thread(() -> {
				try {
					start(consumer);
				} catch (Exception e1) {
					log.error("消费Pulsar数据异常，停止Pulsar连接：", e1);
					close(consumer);
					// The next sync registers the topic again.
					consumerContainers.remove(topic, consumer);
				}
			}).start();
			consumerContainers.put(topic, consumer);
		} catch (Exception e) {
			log.error("Pulsar初始化异常：", e);
			throw e;
		}
	}


	/**
	 * Runs until an exception escapes. receive blocks, and the payload is decoded with the
	 * platform default charset. Only non-empty payloads reach the processor, but every message
	 * that gets this far is acknowledged, empty ones included. A message whose processing throws
	 * is never acknowledged, and the exception ends the loop.
	 */
	private void start(Consumer consumer) throws Exception {
		while (true) {
			Message message = consumer.receive();
			String json = new String(message.getData());
			if (StringUtil.isNotEmpty(json)) {
				messageHandlerProcessor.process(message.getKey(), json, message.getTopicName(), message.getPublishTime());
			}
			consumer.acknowledge(message);
		}
	}

	/**
	 * Closes the consumer first and then its client, catching each failure on its own so a failed
	 * consumer close still releases the client; removing the client from the map means a second
	 * close skips it.
	 */
	public void close(Consumer consumer) {

		try {
			consumer.close();
		} catch (PulsarClientException e) {
			log.error("关闭Pulsar消费者失败：", e);
		}
		try {
			PulsarClient client = clients.remove(consumer);
			if (client != null) {
				client.close();
			}
		} catch (PulsarClientException e) {
			log.error("关闭Pulsar连接失败：", e);
		}

	}

	@Override
	public void initialRegisterAllListener() {
		// oldTopics is a live view of the static map, so both difference sets are filled
		// completely before any register or destroy changes the map.
		Set<String> oldTopics = consumerContainers.keySet();
		Set<String> newTopics = getAllTopicKeys();
		if (oldTopics.size() == 0 && newTopics.size() == 0) {
			return;
		}
		Set<String> toRemoves = new HashSet<>();
		Set<String> toAdds = new HashSet<>();
		oldTopics.forEach(m -> {
			// Example: running {a, b} and table {b, c} give toRemoves {a} and toAdds {c}, and b is
			// left alone.
			if (!newTopics.contains(m)) {
				toRemoves.add(m);
			}
		});
		newTopics.forEach(n -> {
			if (!oldTopics.contains(n)) {
				toAdds.add(n);
			}
		});
		//注册
		toAdds.forEach(o -> {
			try {
				registerListener(o);
			} catch (Exception e) {
				// A failed topic is logged and skipped so the others still register; it never
				// reached the map, so the next sync tries it again.
				log.error(String.format("注册topic【%s】失败：%s", o, e.getMessage()));
			}
		});

		//销毁
		toRemoves.forEach(p -> {
			destoryListener(p);
		});
	}

	@Override
	public void destoryListener(String topic) {
		if (!consumerContainers.containsKey(topic)) {
			//如果不存在的话，就没必要进行销毁
			return;
		}
		Consumer consumer = consumerContainers.get(topic);
		// Closing makes the blocked receive in the consumer thread throw, so that thread runs
		// close again, this time without a client, and its conditional remove drops only an entry
		// that still maps to this consumer.
		close(consumer);
		consumerContainers.remove(topic);
	}

	/**
	 * Example: records (a, valid), (b, another status) and ("", valid) yield {a}.
	 */
	private Set<String> getAllTopicKeys() {
		Set<String> topics = new HashSet<>();
		List<AccessSystem> allAS = accessSystemManager.getAll();
		if (BeanUtils.isEmpty(allAS)) {
			return topics;
		}
		allAS.forEach(as -> {
			String topicName = as.getTopicName();
			String queueStatus = as.getQueueStatus();
			if (StringUtil.isNotEmpty(topicName) && AccessSystem.QUEUE_STATUS_VALID.equals(queueStatus)) {
				topics.add(topicName);
			}
		});
		return topics;
	}

	@PostConstruct
	public void initAll(){
		initialRegisterAllListener();
	}
}
