/*
 * Contract for the completion check over tasks created within the last duration hours.
 */
package com.branovik.todo.persistence.manager;

public interface TaskCheckManager {
    void checkTask(int duration);
}
