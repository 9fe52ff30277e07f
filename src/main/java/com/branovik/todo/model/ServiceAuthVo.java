/*
 * Groups the two API bodies of a service authentication exchange as static nested classes. ReqBody
 * carries a system code and secret key in, and ResBody carries a token and its lifetime in seconds
 * out. Neither body validates its values, so missing or null fields pass through unchanged.
 */
package com.branovik.todo.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "服务鉴权对象")
public class ServiceAuthVo {
    /**
     * Request body; both fields may be null if the caller omits them, since no checks are made
     * here.
     */
    @ApiModel(description = "请求对象")
    public static class ReqBody {
        @ApiModelProperty(name = "systemCode", value = "系统编码")
        private String systemCode;

        @ApiModelProperty(name = "secretKey", value = "密钥")
        private String secretKey;

        public String getSystemCode() {
            return systemCode;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSystemCode(String systemCode) {
            this.systemCode = systemCode;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }
    }

    /**
     * Response body returned after authentication.
     */
    @ApiModel(description = "返回对象")
    public static class ResBody {
        @ApiModelProperty(name = "token", value = "Token")
        private String token;

        @ApiModelProperty(name = "expiration", value = "过期时长（秒）")
        private Integer expiration;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Lifetime in seconds as an Integer, so it can be null; for example, 7200 means the token
         * lasts two hours from issue.
         */
        public Integer getExpiration() {
            return expiration;
        }

        public void setExpiration(Integer expiration) {
            this.expiration = expiration;
        }
    }
}
