package com.branovik.uc.api.impl.util;

import com.branovik.base.feign.standin.UcStandInData;
import com.branovik.base.jwt.JwtTokenHandler;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.uc.api.impl.model.UserFacade;
import com.branovik.uc.api.model.IUser;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.jsonwebtoken.Claims;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the platform's sign-in context. The signed-in user is the user-centre user whose
 * account the request names in the header {@value #USER_HEADER} (no header or an unknown account:
 * nobody); switchCurrentUser replaces it for the rest of the request. The current system code is
 * the "systemCode" claim of the open-API bearer token. Outside a web request (queue consumers,
 * jobs, other threads) there is no user and no system code.
 */
public class ContextUtil {

    public static final String USER_HEADER = "X-User-Account";

    private static final String CURRENT_USER_ATTRIBUTE = ContextUtil.class.getName() + ".CURRENT_USER";

    /**
     * Kept in the request when the request has been found or switched to have no user.
     */
    private static final String NO_USER = "none";

    private ContextUtil() {
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static IUser getCurrentUser() {
        HttpServletRequest request = currentRequest();
        if (request == null) {
            return null;
        }
        Object current = request.getAttribute(CURRENT_USER_ATTRIBUTE);
        if (current == null) {
            IUser user = loadUser(request.getHeader(USER_HEADER));
            current = user == null ? NO_USER : user;
            request.setAttribute(CURRENT_USER_ATTRIBUTE, current);
        }
        return current instanceof IUser ? (IUser) current : null;
    }

    public static String getCurrentUserId() {
        IUser user = getCurrentUser();
        return user == null ? null : user.getUserId();
    }

    /**
     * Makes the user (null: nobody) the current user for the rest of the request.
     */
    public static void switchCurrentUser(IUser user) {
        HttpServletRequest request = currentRequest();
        if (request != null) {
            request.setAttribute(CURRENT_USER_ATTRIBUTE, user == null ? NO_USER : user);
        }
    }

    /**
     * The calling access system's code, or null.
     */
    public static String getCurrentSystemCode() {
        Claims claims = JwtTokenHandler.getCurrentClaims();
        return claims == null ? null : claims.get("systemCode", String.class);
    }

    /**
     * The user-centre user with the account, with the attributes orgId (main org id), orgCode
     * (main org code) and posCode (comma list of post codes); null when the account is unknown.
     */
    private static IUser loadUser(String account) {
        if (StringUtil.isEmpty(account)) {
            return null;
        }
        UcStandInData data = AppUtil.getBean(UcStandInData.class);
        ObjectNode node = data.userByAccount(account);
        if (node == null) {
            return null;
        }
        UserFacade user;
        try {
            user = JsonUtil.toBean(node, UserFacade.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> attributes = new HashMap<>();
        String mainOrgId = JsonUtil.getString(node, "mainOrgId");
        putIfNotEmpty(attributes, "orgId", mainOrgId);
        putIfNotEmpty(attributes, "orgCode", JsonUtil.getString(data.orgById(mainOrgId), "code"));
        List<String> postIds = UcStandInData.ids(node, "postIds");
        String posCode = data.posts(post -> postIds.contains(JsonUtil.getString(post, "id"))).stream()
                .map(post -> JsonUtil.getString(post, "code"))
                .collect(Collectors.joining(","));
        putIfNotEmpty(attributes, "posCode", posCode);
        user.setAttributes(attributes);
        return user;
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (StringUtil.isNotEmpty(value)) {
            map.put(key, value);
        }
    }

    private static HttpServletRequest currentRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }
}
