/*
 * Consumes the retry topic defined by MessageHandlerProcessor and sends each message back to its
 * own topic after a delay. On startup one client and one consumer are opened, and a background
 * thread loops over received messages. Each key is parsed with RETRY_REGEX into a target topic and
 * a retry count, and the payload is re-sent through JmsProducer under a rebuilt key. Messages
 * whose send fails are negatively acknowledged and come back after 60 seconds; all others are
 * acknowledged. If the loop throws, the consumer and client are closed, and this class does not
 * start them again.
 */
package com.branovik.todo.mq;

import com.branovik.base.jms.JmsProducer;
import com.branovik.base.util.StringUtil;
import com.branovik.pulsar.config.PulsarProperties;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DelayMqMessageListener {

	protected final static Logger logger = LoggerFactory.getLogger(DelayMqMessageListener.class);

	@Resource
	JmsProducer jmsProducer;

	/**
	 * Delay in seconds applied to each re-send; 10 when the property is unset.
	 */
	@Value("${spring.rocketmq.delay-seconds:10}")
	Integer delay;

	@Autowired
	PulsarProperties pulsarProperties;
	/**
	 * Created once in Listener and closed only when the consuming loop fails.
	 */
	private PulsarClient client = null;
	private  Consumer consumer = null;

	@PostConstruct
	public void Listener() throws Exception {
		client = PulsarClient.builder().serviceUrl(pulsarProperties.getServiceurl()).build();
		// The retry topic MessageHandlerProcessor sends to, using the same subscription name as the
		// per-topic consumers.
		consumer = client.newConsumer().topic(MessageHandlerProcessor.RETRY_TOPIC_NAME).subscriptionName("pulsarmqTodoGroup")
				.subscriptionType(SubscriptionType.Shared)
				.subscriptionInitialPosition(SubscriptionInitialPosition.Earliest)
				.negativeAckRedeliveryDelay(60, TimeUnit.SECONDS).subscribe();
		//在新线程中持续消费延时队列，消费异常时关闭连接
		new Thread(() -> {
			try {
				start();
			} catch (Exception e1) {
				logger.error("消费Pulsar数据异常，停止Pulsar连接：", e1);
				close();
			}
		}).start();
	}

	private void start() throws Exception {
		while (true) {
			Message message = consumer.receive();
			String json = new String(message.getData());
			if (StringUtil.isNotEmpty(json)) {
				try {
					// A message without a key cannot be routed, so it is logged and then
					// acknowledged below, which drops it.
					Optional<String> keyVal = Optional.ofNullable(message.getKey());
					if (!keyVal.isPresent()) {
						logger.error("延时消息队列中的消息key为空，延时到期后无法通过key决定消息的投递topic，消息内容：{}", json);
					} else {
						String key = keyVal.get();
						// Null when the key does not match RETRY_REGEX; such messages are also
						// logged and dropped.
						TopicAndRetryKey topicAndRetryKey = structureRetryKey(key);
						if (topicAndRetryKey == null) {
							logger.error("延时消息队列中的消息key不符合retry-{retryTime}-{topicName}的格式，消息内容：{}", json);
						} else {
							try {
								// Re-sends the unchanged payload to the topic named in the key,
								// delayed by delay seconds, with a key built from the same retry
								// count and topic.
								jmsProducer.sendToTopic(topicAndRetryKey.getRetryKey(), json, topicAndRetryKey.getTopic(), delay, TimeUnit.SECONDS);
							} catch (Exception e) {
								// A failed send is not acknowledged, so the message comes back
								// after the negative-ack delay.
								e.printStackTrace();
								consumer.negativeAcknowledge(message);
								continue;
							}


						}
					}

				} catch (Exception e) {
					// Errors other than a failed send land here, such as a retry count too large
					// for parseInt; the message is then acknowledged and not retried.
					logger.error(String.format("消费Pulsar数据异常，key【%s】，json【%s】：%s", message.getKey(), json, e));
				}

			}
			// Every other message is acknowledged here, whether it was forwarded, skipped or
			// failed, so it is not redelivered.
			consumer.acknowledge(message);


		}
	}

	/**
	 * Closes the consumer before the client and logs each failure separately, so the client is
	 * closed even if the consumer close fails.
	 */
	public void close() {

		try {
			consumer.close();
		} catch (PulsarClientException e) {
			logger.error("关闭Pulsar消费者失败：", e);
		}
		try {
			client.close();
		} catch (PulsarClientException e) {
			logger.error("关闭Pulsar连接失败：", e);
		}


	}

	/**
	 * Group 1 of RETRY_REGEX holds the retry count and group 2 holds the topic name. The count is
	 * parsed and formatted again, so if group 1 captured 02 and group 2 captured orders, the
	 * result is topic orders with key retry-2-orders. find() accepts a match anywhere in the key.
	 */
	private TopicAndRetryKey structureRetryKey(String key) {
		Matcher regexMatcher = MessageHandlerProcessor.RETRY_REGEX.matcher(key);
		if (regexMatcher.find()) {
			String timeStr = regexMatcher.group(1);
			String topicName = regexMatcher.group(2);
			int retryTime = Integer.parseInt(timeStr);
			String retryKey = String.format("retry-%s-%s", retryTime, topicName);
			return new TopicAndRetryKey(topicName, retryKey);
		}
		return null;
	}

	/**
	 * Pairs the target topic with the rebuilt key for a single send.
	 */
	class TopicAndRetryKey {
		private String topic;
		private String retryKey;

		public TopicAndRetryKey(String topic, String retryKey) {
			this.topic = topic;
			this.retryKey = retryKey;
		}

		public String getTopic() {
			return this.topic;
		}

		public String getRetryKey() {
			return this.retryKey;
		}
	}

}
