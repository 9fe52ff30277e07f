package com.branovik.base.util;

import cn.hutool.core.io.IORuntimeException;
import cn.hutool.http.HttpException;
import cn.hutool.http.HttpRequest;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the platform's HTTP helper, on hutool's HTTP client.
 */
public class FluentUtil {

    private FluentUtil() {
    }

    /**
     * GET the url with the given headers (null for none) and return the body.
     */
    public static String get(String url, Map<String, String> headers) throws IOException {
        try {
            HttpRequest request = HttpRequest.get(url);
            if (headers != null) {
                request.addHeaders(headers);
            }
            return request.execute().body();
        } catch (HttpException | IORuntimeException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
