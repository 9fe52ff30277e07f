package com.branovik.base.feign.standin;

import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.model.CommonResult;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's portal service: answers {@link PortalFeignService} from the
 * "apiConfigs" and "msgTemplates" of the user-centre data file (see {@link UcStandInData}).
 */
@Service
public class PortalFeignServiceStandIn implements PortalFeignService {

    @Resource
    private UcStandInData data;

    @Override
    public CommonResult<ObjectNode> getByApiCode(String apiCode) {
        ObjectNode config = data.find("apiConfigs", "code", apiCode);
        if (config == null) {
            return new CommonResult<>(false, "接口未配置：" + apiCode);
        }
        return new CommonResult<>(true, "", config);
    }

    @Override
    public JsonNode getMsgTemplateByKey(String key) {
        return data.find("msgTemplates", "key", key);
    }
}
