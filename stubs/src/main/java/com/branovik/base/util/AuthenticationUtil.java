package com.branovik.base.util;

import com.branovik.base.jwt.JwtTokenHandler;
import com.branovik.uc.api.impl.util.ContextUtil;

import io.jsonwebtoken.Claims;

/**
 * Stand-in for the platform's authentication helper: the signed-in user's id (see ContextUtil) and
 * the calling access system's name (the "name" claim of the open-API bearer token). Outside a web
 * request both are null.
 */
public class AuthenticationUtil {

    private AuthenticationUtil() {
    }

    public static String getCurrentUserId() {
        return ContextUtil.getCurrentUserId();
    }

    public static String getSysName() {
        Claims claims = JwtTokenHandler.getCurrentClaims();
        return claims == null ? null : claims.get("name", String.class);
    }
}
