package com.branovik.base.jwt;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Stand-in for the platform's web security setup: registers the open-API token check
 * ({@link OpenApiAuthInterceptor}) for every route; it acts only on controllers marked OpenApi.
 */
@Configuration
public class OpenApiWebConfig implements WebMvcConfigurer {

    private final JwtTokenHandler jwtTokenHandler;

    public OpenApiWebConfig(JwtTokenHandler jwtTokenHandler) {
        this.jwtTokenHandler = jwtTokenHandler;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new OpenApiAuthInterceptor(jwtTokenHandler)).addPathPatterns("/**");
    }
}
