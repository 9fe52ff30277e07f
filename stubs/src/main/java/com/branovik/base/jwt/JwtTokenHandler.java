package com.branovik.base.jwt;

import com.branovik.base.util.AppUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the platform's token handler: issues, refreshes and reads the access systems'
 * open-API tokens (HS256, signed with the setting jwt.secret, valid for jwt.expiration seconds).
 * A token that is expired, malformed or signed with another secret is refused with a
 * {@link JwtException}.
 */
@Component
public class JwtTokenHandler {

    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String BEARER_PREFIX = "Bearer ";

    /**
     * Request attribute holding the claims of the request's valid bearer token.
     */
    public static final String CLAIMS_ATTRIBUTE = JwtTokenHandler.class.getName() + ".CLAIMS";

    private final byte[] secret;
    private final long expiration;

    public JwtTokenHandler(@Value("${jwt.secret:todo-center-open-api-jwt-secret-please-change}") String secret,
                           @Value("${jwt.expiration:7200}") long expiration) {
        this.secret = secret.getBytes(StandardCharsets.UTF_8);
        this.expiration = expiration;
    }

    /**
     * A new token with the claims and subject, issued now.
     */
    public String doOpenApiToken(Map<String, Object> claims, String subject) {
        Date now = new Date();
        return Jwts.builder()
                .setClaims(new HashMap<>(claims))
                .setSubject(subject)
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + expiration * 1000))
                .signWith(SignatureAlgorithm.HS256, secret)
                .compact();
    }

    /**
     * A new token with the same claims and subject and a new expiry.
     */
    public String refreshToken(String token) {
        Claims claims = getClaimsFromToken(token);
        Map<String, Object> copy = new HashMap<>(claims);
        copy.remove(Claims.ISSUED_AT);
        copy.remove(Claims.EXPIRATION);
        return doOpenApiToken(copy, claims.getSubject());
    }

    public Date getIssuedAtDateFromToken(String token) {
        return getClaimsFromToken(token).getIssuedAt();
    }

    public Date getExpirationDateFromToken(String token) {
        return getClaimsFromToken(token).getExpiration();
    }

    /**
     * The claims of a valid token; an expired, malformed or foreign-signed token throws.
     */
    public Claims getClaimsFromToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new JwtException("token is empty");
        }
        return Jwts.parser().setSigningKey(secret).parseClaimsJws(token).getBody();
    }

    /**
     * The claims of the current request's valid bearer token; null outside a web request, without
     * such a header or when the token is not valid.
     */
    public static Claims getCurrentClaims() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        Object stored = request.getAttribute(CLAIMS_ATTRIBUTE);
        if (stored instanceof Claims) {
            return (Claims) stored;
        }
        String header = request.getHeader(AUTHORIZATION_HEADER);
        if (header == null || !header.startsWith(BEARER_PREFIX)) {
            return null;
        }
        try {
            Claims claims = AppUtil.getBean(JwtTokenHandler.class).getClaimsFromToken(header.substring(BEARER_PREFIX.length()));
            request.setAttribute(CLAIMS_ATTRIBUTE, claims);
            return claims;
        } catch (JwtException | IllegalArgumentException e) {
            return null;
        }
    }
}
