/*
 * Checks the access-system look-ups by system code and by topic name against two stored systems,
 * and that an unknown code finds nothing.
 */
package com.branovik.todo.persistence;

import static org.assertj.core.api.Assertions.assertThat;

import com.branovik.todo.TodoTestSupport;
import com.branovik.todo.persistence.manager.AccessSystemManager;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * AccessSystemMapper: the look-ups behind the registry's uniqueness checks and the system of a pushed message.
 */
class AccessSystemMapperTest extends TodoTestSupport {

    @Autowired
    AccessSystemManager manager;

    @Test
    void findsTheSystemByItsCodeAndByItsTopic() {
        String code = unique("as");
        String topic = unique("topic");
        String other = unique("as");
        accessSystem(code, topic, "s");
        // A second system with its own topic makes each look-up pick out the right row rather than
        // the only one.
        accessSystem(other, unique("topic"), "s");
        try {
            assertThat(manager.getBySystemCode(code).getTopicName()).isEqualTo(topic);
            assertThat(manager.getByTopicName(topic).getSystemCode()).isEqualTo(code);
            assertThat(manager.getBySystemCode(unique("none"))).isNull();
        } finally {
            // Deletion sits in finally so both codes leave the shared table even after a failed
            // assertion.
            jdbc.update("delete from todo_access_system where SYSTEM_CODE_ in (?, ?)", code, other);
        }
    }
}
