package com.branovik.todo;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The program as it runs, on a random port, against the MariaDB of .ci/mariadb.sh, with the
 * embedded ActiveMQ (in-VM only, no TCP port) and the Pulsar stand-in on its own port. Every test
 * class extends this one, so they share one context.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "pulsar.serviceurl=${test.pulsar.url:pulsar://127.0.0.1:16650}",
        "spring.rocketmq.delay-seconds=2",
        "spring.activemq.broker-url=vm://todo?broker.persistent=false&broker.useJmx=false"})
@AutoConfigureMockMvc
public abstract class TodoTestSupport {

    public static final String USER_HEADER = "X-User-Account";

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * A value no other test uses, for codes and ids.
     */
    protected static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    protected void clean(String... tables) {
        for (String table : tables) {
            jdbc.update("delete from " + table);
        }
    }

    /**
     * Inserts one row of column/value pairs (a later pair replaces an earlier one of the same
     * column) and returns the first column's value.
     */
    public static String insert(JdbcTemplate jdbc, String table, Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        jdbc.update("insert into " + table + " (" + String.join(",", row.keySet()) + ") values ("
                + String.join(",", Collections.nCopies(row.size(), "?")) + ")", row.values().toArray());
        return String.valueOf(row.values().iterator().next());
    }

    /**
     * A JSON POST signed in as the account (null: nobody).
     */
    protected MockHttpServletRequestBuilder postJson(String url, String account, Object body) {
        MockHttpServletRequestBuilder request = post(url).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : JsonUtil.toJsonString(body));
        return account == null ? request : request.header(USER_HEADER, account);
    }

    /**
     * Stores an access system with the given topic (queue status "1") and secret key.
     */
    protected void accessSystem(String systemCode, String topicName, String secretKey) {
        jdbc.update("insert into todo_access_system (ID_, SYSTEM_NAME_, SYSTEM_CODE_, TOPIC_NAME_, TOPIC_SECRET_KEY_, QUEUE_STATUS_)"
                + " values (?, ?, ?, ?, ?, '1')", unique("as"), systemCode + "系统", systemCode, topicName, secretKey);
    }

    /**
     * A bearer token issued by /todo/access-system/auth for the system.
     */
    protected String token(String systemCode, String secretKey) throws Exception {
        String body = mvc.perform(postJson("/todo/access-system/auth", null,
                "{\"systemCode\":\"" + systemCode + "\",\"secretKey\":\"" + secretKey + "\"}"))
                .andReturn().getResponse().getContentAsString();
        JsonNode token = JsonUtil.toJsonNode(body);
        return "Bearer " + token.get("access_token").asText();
    }

    /**
     * Waits until the condition holds, failing after the timeout.
     */
    protected static void await(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeout);
            }
            Thread.sleep(100);
        }
    }
}
