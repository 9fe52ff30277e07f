package com.branovik.todo.service;

/**
 * Tells a signed-in page that its todo or done list changed, so it can reload it.
 */
public interface WebSocketMessageService {

    /**
     * @param type     "todo" when a todo arrived, "done" when one was done
     * @param receiver the user to tell: a user id, an account or employee number, or "admin"
     */
    void sendToWebSocketMessage(String type, String receiver);
}
