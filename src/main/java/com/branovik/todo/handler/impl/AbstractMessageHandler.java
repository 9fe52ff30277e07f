package com.branovik.todo.handler.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.time.TimeUtil;
import com.branovik.todo.exception.MessageShouldRetryException;
import com.branovik.todo.handler.TodoMessageType;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.persistence.manager.FlowInstanceManager;
import com.branovik.todo.persistence.manager.impl.FlowInstanceManagerImpl;

import io.jsonwebtoken.lang.Assert;

import java.lang.reflect.ParameterizedType;
import java.time.LocalDateTime;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  抽象消息处理类
 */
public abstract class AbstractMessageHandler <T> {


	private static final Logger logger = LoggerFactory.getLogger(FlowInstanceManagerImpl.class);

	/**
	 * Package-visible so subclasses can use it. AddTaskMessageHandler and StartFlowMessageHandler
	 * declare their own field of this name, which hides this one.
	 */
	@Resource
	FlowInstanceManager flowInstanceManager;
	
	public abstract void doHandler(T entity, AccessSystem accessSystem);

	/**
	 * 消息处理器
	 */
	public AccessSystem handler(ObjectNode message, String topic, AccessSystem accessSystem) {
			// Set before doHandler because the handlers copy accessSystem.getFrom() onto the
			// entities they save.
			accessSystem.setFrom(getFrom(topic));
            doHandler(convertMessageToEntity(message), accessSystem);
		return accessSystem;
	}

	/**
	 * 从topic中获取发布者访问系统
	 *
	 * @param topic
	 * @return
	 */
	private String getFrom(String topic) {
			if (StringUtil.isNotEmpty(topic)) {
				// Takes the third underscore-separated part, e.g. "a_b_sys_x" gives "sys". A
				// non-empty topic needs at least three parts or the indexing below fails.
				String[] arrays = topic.split("_");
				return arrays[2];
			}
			return "";
	}


    /**
     * 消息实体类
     * @return
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        // Works only when the runtime class directly extends this class with a concrete type
        // argument, e.g. AddCopyMessageHandler yields Copy.class.
        return (Class<T>)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected T convertMessageToEntity(ObjectNode message) {
        try{
          //待办转已办：存在完成日期时替换为当前时间
          try {
            // If operatorType is missing this throws, is only logged, and conversion still runs.
            if(TodoMessageType.TASK_TO_DONE.key().equals(message.get("operatorType").asText())
                    && message.has("taskDoneDate")
                    && (BeanUtils.isNotEmpty(message.get("taskDoneDate")) //不为空为true
                    || ((" ").equals(message.get("taskDoneDate").asText()))	)) {
              // Whenever the field is non-empty or a single space, the sender's completion date is
              // replaced with the current time, in the caller's own ObjectNode.
              message.put("taskDoneDate", TimeUtil.getDateTimeString(LocalDateTime.now()));
              logger.info(String.format("处理待办转已办处理完成日期：%s",message.toString()));
            }
          } catch (Exception e) {
            logger.error(String.format("处理待办转已办异常完成日期出错：%s", e.getMessage()));
          }
        	return JsonUtil.toBean(message,getEntityClass());
        }catch (Exception e){
            // Any failure, including one from toBean, becomes this generic format error and the
            // original cause is dropped.
            throw new BaseException("消息的json格式有误");
        }
    }

	protected FlowInstance isFlowInstanceExist(String systemCode,String instanceId){
		Assert.isTrue(StringUtil.isNotEmpty(systemCode), "systemCode不能为空");
		Assert.isTrue(StringUtil.isNotEmpty(instanceId), "instanceId不能为空");
		FlowInstance flowInstance = flowInstanceManager.getBySystemCodeAndInstanceId(systemCode, instanceId);
		if (flowInstance != null) {
            return flowInstance;
		}else {
            // A missing instance is reported as retryable rather than invalid. Blank codes fail
            // the asserts above instead.
            throw new MessageShouldRetryException(String.format("systemCode为: %s，instanceId为：%s的流程实例不存在",systemCode,instanceId));
        }
	}

}
