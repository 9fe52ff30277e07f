package com.branovik.base.jwt;

import com.branovik.base.annotation.OpenApi;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.JsonUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Stand-in for the platform's open-API authentication: a request to a controller marked
 * {@link OpenApi} must carry "Authorization: Bearer &lt;token&gt;" with a valid token from
 * /todo/access-system/auth, or it is answered 401 with CommonResult(false, message). The token's
 * claims are kept for the request (see {@link JwtTokenHandler#getCurrentClaims()}). Other
 * controllers are not affected.
 */
public class OpenApiAuthInterceptor implements HandlerInterceptor {

    private final JwtTokenHandler jwtTokenHandler;

    public OpenApiAuthInterceptor(JwtTokenHandler jwtTokenHandler) {
        this.jwtTokenHandler = jwtTokenHandler;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        if (!(handler instanceof HandlerMethod)
                || !AnnotatedElementUtils.hasAnnotation(((HandlerMethod) handler).getBeanType(), OpenApi.class)) {
            return true;
        }
        String header = request.getHeader(JwtTokenHandler.AUTHORIZATION_HEADER);
        if (header == null || !header.startsWith(JwtTokenHandler.BEARER_PREFIX)) {
            return refuse(response, "缺少访问令牌");
        }
        try {
            Claims claims = jwtTokenHandler.getClaimsFromToken(header.substring(JwtTokenHandler.BEARER_PREFIX.length()));
            request.setAttribute(JwtTokenHandler.CLAIMS_ATTRIBUTE, claims);
            return true;
        } catch (ExpiredJwtException e) {
            return refuse(response, "访问令牌已过期");
        } catch (JwtException | IllegalArgumentException e) {
            return refuse(response, "访问令牌无效");
        }
    }

    private boolean refuse(HttpServletResponse response, String message) throws IOException {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.setCharacterEncoding("UTF-8");
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.getWriter().write(JsonUtil.toJsonString(new CommonResult<>(false, message)));
        return false;
    }
}
