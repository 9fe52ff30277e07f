package com.branovik.todo.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.todo.model.WarningSetting;
import com.branovik.todo.persistence.manager.IWarningSettingService;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * This controller exposes only the endpoints inherited from BaseController for WarningSetting.
 */
@RestController
@RequestMapping("/todo/warning-setting")
public class WarningSettingController extends BaseController<IWarningSettingService, WarningSetting>{
}
