package com.branovik.base.feign;

import com.branovik.base.model.CommonResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in for the platform's portal client (a remote service): external API configs and message
 * templates. The bean answering here is
 * {@link com.branovik.base.feign.standin.PortalFeignServiceStandIn}.
 */
public interface PortalFeignService {

    /**
     * state true with the config (apiUrl, apiToken, apiTokenPrefix, homeUrl) as value; state false
     * and a null value when no API has this code.
     */
    CommonResult<ObjectNode> getByApiCode(String apiCode);

    /**
     * The template (subject, plain: FreeMarker sources) with this key, or null.
     */
    JsonNode getMsgTemplateByKey(String key);
}
