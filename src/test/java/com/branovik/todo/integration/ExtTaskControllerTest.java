package com.branovik.todo.integration;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.branovik.todo.TodoTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The external scoring system's todos, ExtTaskController: asked for the signed-in user's unit
 * at the address of the portal's API config (127.0.0.1:18090, served here).
 */
class ExtTaskControllerTest extends TodoTestSupport {

    /**
     * The same path and query go to the controller and are expected unchanged at the scoring
     * system.
     */
    private static final String LIST = "/prod-api/api/grgzt/getTaskList?pageNum=1&pageSize=10&userName=admin";

    @Test
    void taskListComesFromTheScoringSystemOfTheUsersUnit() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
        server.createContext("/", exchange -> {
            // One entry per request, so a second forwarded call or a different header fails the
            // containsExactly below.
            asked.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"code\":200,\"msg\":\"ok\",\"total\":1,\"rows\":[{\"taskOid\":\"k1\",\"createNote\":\"月度考核\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length is sent in advance, so the body must be written in full before
            // close.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            mvc.perform(get(LIST).header(USER_HEADER, "admin")).andExpect(jsonPath("$.code").value(200))
                    .andExpect(jsonPath("$.rows[0].taskOid").value("k1"))
                    .andExpect(jsonPath("$.homeUrl").value("http://127.0.0.1:18090"));
        } finally {
            // Stopping the server here makes the final call fail to connect, which the controller
            // reports as code 500.
            server.stop(0);
        }
        // Exactly one request reached the server, with the path, the query and the Authorization
        // header expected.
        assertThat(asked).containsExactly(LIST + " standin-token");
        mvc.perform(get(LIST).header(USER_HEADER, "admin")).andExpect(jsonPath("$.code").value(500));
    }
}
