package com.branovik.todo.model;

/**
 * The token an access system gets from /todo/access-system/auth and refresh. The property names
 * keep the OAuth-style underscores, so the JSON reads access_token, expires_in and token_type.
 */
public class PortalToken {

    private String access_token;

    /**
     * Seconds from the token's issue to its expiry.
     */
    private int expires_in;

    private String token_type;

    public PortalToken() {
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
