/*
 * Registers two Swagger Docket beans through the inherited buildProductApi helper, one titled for
 * the to-do centre's own interfaces and one for external systems pushing to-dos, each under its
 * own group name.
 */
package com.branovik.todo.config;

import com.branovik.base.conf.SwaggerConfigHelper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spring.web.plugins.Docket;

@Configuration
public class TodoSwaggerConfig extends SwaggerConfigHelper {

	@Bean
	public Docket todoApi() {
		// The group name is the same string the controllers put in @ApiGroup, such as group_todo.
		return buildProductApi("待办中心接口", "group_todo");
	}
	
	@Bean
	public Docket todoExternalApi() {
		return buildProductApi("外部系统推送待办接口", "group_todo_external");
	}

}
