package com.branovik.todo.controller;

import com.branovik.base.controller.BaseController;
import com.branovik.todo.model.MyCopy;
import com.branovik.todo.persistence.manager.MyCopyManager;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 用户抄送
 */
@RestController
@RequestMapping("/todo/myCopy/v1/")
public class MyCopyController extends BaseController<MyCopyManager, MyCopy> {


}
