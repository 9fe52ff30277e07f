/*
 * Checks the access-system registry's save and remove routes and the JWTs that guard the open API.
 * Save returns JSON with state and message; system codes and topic names must each be unique, and
 * saving with an existing id updates that row. Tokens are HS256 JWTs with a systemCode claim. A
 * valid token opens /task/exist, and /refresh issues a new one signed with jwt.secret that expires
 * in 7200 seconds. A wrong secret at /auth, a token that is expired or signed with another key, or
 * no header at all is refused.
 */
package com.branovik.todo.openapi;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.branovik.base.util.JsonUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The access-system registry and the access-system tokens.
 */
class AccessSystemControllerTest extends OpenApiTestSupport {

    private static final String BASE = "/todo/access-system";

    @Value("${jwt.secret}")
    String secret;

    /**
     * A null id creates a row and an existing id updates it; the reply is read as UTF-8 because
     * messages and names contain non-ASCII text.
     */
    private JsonNode save(String id, String code, String topicName) throws Exception {
        ObjectNode body = JsonUtil.getMapper().createObjectNode().put("id", id).put("systemCode", code)
                .put("systemName", "名" + code).put("topicName", topicName).put("topicSecretKey", "k").put("queueStatus", "0");
        return JsonUtil.toJsonNode(mvc.perform(postJson(BASE + "/save", "admin", body)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }

    private String idOf(String code) {
        return jdbc.queryForObject("select ID_ from todo_access_system where SYSTEM_CODE_ = ?", String.class, code);
    }

    private ResultActions openApi(String authorization) throws Exception {
        return mvc.perform(get(API + "/task/exist").param("instanceId", "i").param("taskId", "t")
                .header("Authorization", authorization));
    }

    private ResultActions refresh(String authorization) throws Exception {
        return mvc.perform(get(BASE + "/refresh").header("Authorization", authorization));
    }

    /**
     * Builds a token shaped like an issued one, with a chosen key and expiry; a negative expiry
     * gives a token that has already expired.
     */
    private String signed(String key, long expiresInMillis) {
        return "Bearer " + Jwts.builder().claim("systemCode", system).setSubject(system)
                .setExpiration(new Date(System.currentTimeMillis() + expiresInMillis))
                .signWith(SignatureAlgorithm.HS256, key.getBytes(StandardCharsets.UTF_8)).compact();
    }

    @Test
    void saveKeepsCodesAndTopicsUniqueAndRemoveDeletes() throws Exception {
        String a = unique("a");
        String b = unique("b");
        assertThat(save(null, a, "q_from_" + a).get("state").asBoolean()).isTrue();
        assertThat(save(null, b, "q_from_" + b).get("state").asBoolean()).isTrue();

        // Same code with a new topic: refused, and the message names the duplicate code.
        assertThat(save(null, a, "q_from_x" + a).get("message").asText()).contains("编码为" + a);
        // New code with a taken topic: refused, and the message names the topic.
        assertThat(save(null, "x" + a, "q_from_" + a).get("message").asText()).contains("队列编码为q_from_" + a);
        // Moving b's row to code a collides with a's row.
        assertThat(save(idOf(b), a, "q_from_" + b).get("state").asBoolean()).isFalse();
        // Saving a's own row unchanged succeeds, so the uniqueness check leaves out the row being
        // updated.
        assertThat(save(idOf(a), a, "q_from_" + a).get("state").asBoolean()).isTrue();
        // The refused "x" + a was never stored.
        assertThat(strings("select SYSTEM_CODE_ from todo_access_system where SYSTEM_CODE_ in (?, ?, ?)", a, b, "x" + a))
                .containsExactlyInAnyOrder(a, b);

        // Both ids go in one comma-separated parameter.
        mvc.perform(delete(BASE + "/remove").param("ids", idOf(a) + "," + idOf(b))).andExpect(jsonPath("$.state").value(true));
        assertThat(strings("select ID_ from todo_access_system where SYSTEM_CODE_ in (?, ?)", a, b)).isEmpty();
    }

    @Test
    void issuedTokenOpensTheOpenApiAndIsRefreshed() throws Exception {
        openApi(bearer).andExpect(status().isOk()).andExpect(jsonPath("$.state").value(true));

        JsonNode refreshed = JsonUtil.toJsonNode(refresh(bearer).andExpect(jsonPath("$.expires_in").value(7200))
                .andReturn().getResponse().getContentAsString());
        String token = refreshed.get("access_token").asText();
        // Parsing with jwt.secret checks the signature, and the claim must carry the same
        // systemCode.
        assertThat(Jwts.parser().setSigningKey(secret.getBytes(StandardCharsets.UTF_8)).parseClaimsJws(token).getBody()
                .get("systemCode")).isEqualTo(system);
        openApi("Bearer " + token).andExpect(status().isOk());
    }

    @Test
    void wrongSecretExpiredAndForeignTokensAreRefused() throws Exception {
        mvc.perform(postJson(BASE + "/auth", null, "{\"systemCode\":\"" + system + "\",\"secretKey\":\"wrong\"}"))
                .andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.access_token").doesNotExist());

        // One token expired a minute ago; the other is still in time but signed with a foreign
        // key. Both must be refused by the open API with 401 and by refresh.
        for (String refused : new String[] {signed(secret, -60_000), signed("another-secret", 60_000)}) {
            openApi(refused).andExpect(status().isUnauthorized()).andExpect(jsonPath("$.state").value(false));
            refresh(refused).andExpect(jsonPath("$.state").value(false)).andExpect(jsonPath("$.access_token").doesNotExist());
        }
        // No Authorization header at all gets 401.
        mvc.perform(get(API + "/task/exist").param("instanceId", "i").param("taskId", "t")).andExpect(status().isUnauthorized());
    }
}
