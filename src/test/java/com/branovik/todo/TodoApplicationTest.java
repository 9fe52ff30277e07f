package com.branovik.todo;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

/**
 * The program starts and answers HTTP on its port.
 */
class TodoApplicationTest extends TodoTestSupport {

    @Autowired
    TestRestTemplate rest;

    @Test
    void startsAndServesSwaggerUiOnItsPort() {
        // TestRestTemplate resolves the relative path against the random port.
        assertThat(rest.getForEntity("/swagger-ui/", String.class).getStatusCode()).isEqualTo(HttpStatus.OK);
    }
}
