package com.branovik.base.conf;

import com.branovik.base.annotation.ApiGroup;

import java.util.Arrays;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Stand-in for the platform's Swagger helper, extended by the product's Swagger configuration.
 */
public class SwaggerConfigHelper {

    /**
     * An OpenAPI 3 Docket named groupName with the controllers whose @ApiGroup names groupName.
     */
    protected Docket buildProductApi(String title, String groupName) {
        return new Docket(DocumentationType.OAS_30)
                .groupName(groupName)
                .apiInfo(new ApiInfoBuilder().title(title).build())
                .select()
                .apis(handler -> inGroup(handler, groupName))
                .paths(PathSelectors.any())
                .build();
    }

    private static boolean inGroup(RequestHandler handler, String groupName) {
        return handler.findControllerAnnotation(ApiGroup.class)
                .map(apiGroup -> Arrays.asList(apiGroup.group()).contains(groupName))
                .orElse(false);
    }
}
