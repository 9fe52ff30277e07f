package com.branovik.todo.msg.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.template.impl.FreeMarkerEngine;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.ExceptionUtil;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.constants.MessageType;
import com.branovik.todo.model.MsgCenterLog;
import com.branovik.todo.msg.model.Message;
import com.branovik.todo.msg.persistence.manager.IMsgCenterLogService;
import com.branovik.todo.msg.service.IMessageSender;
import com.branovik.todo.msg.service.TodoMessageService;
import com.branovik.todo.util.CacheRedisUtil;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Function;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl implements TodoMessageService{
	
	Logger log = LoggerFactory.getLogger(MessageServiceImpl.class);
	
	@Resource
	FreeMarkerEngine freeMarkerEngine;
	
	@Resource
	IMsgCenterLogService msgCenterLogService;
	
	@Resource(name="asyncExecutor")
	Executor executorService;
	
	@Resource
	CacheRedisUtil cacheRedisUtil;
	
	@Resource
	JmsProducer jmsProducer;
	
	/**
	 * Prefix removed from redirect_uri in the url variable; it is joined into a regular expression
	 * there, so regex metacharacters in it keep their regex meaning.
	 */
	public String mobileUrlPrefix;
	
	/**
	 * These three keys select a labelled default title when no stored template exists; any other
	 * key gets the plain default label without a colon.
	 */
	public static final String TASK_CREATE_DEFAULT = "taskcreate-default";
	public static final String PROCESS_END_DEFAULT = "processend-default";
	public static final String COPY_TO_DEFAULT = "copyto-default";
	
	/**
	 * Synchronous: the caller gets the sender's id, or null when any step fails, because send
	 * catches Exception.
	 */
	@Override
	public String sendMessage(MessageType msgType,String destination,String templateId,Map<String,String> vars,boolean isLog) {
		return send(msgType, templateId, vars, isLog, (sender)->{
			return destination;
		});
	}
	
	/**
	 * Returns at once; the id is discarded, so failures show only in the error log and, with
	 * isLog, as a failure row.
	 */
	@Override
	public void sendMessage(MessageType msgType,JsonNode users,String templateId,Map<String,String> vars,boolean isLog) {
		executorService.execute(()->{
			send(msgType, templateId, vars, isLog, (sender)->{
				// This runs inside send's try: a node without fuserid makes get return null, and
				// the resulting NullPointerException becomes an ordinary send failure.
				return users.get("fuserid").asText();
			});
		});
	}
	
	/**
	 * The function gets the resolved sender and returns the destination; it runs after rendering
	 * and sender lookup, so an earlier failure logs destination as an empty string.
	 */
	private String send(MessageType msgType,String templateId,Map<String,String> vars,boolean isLog,Function<IMessageSender, String> function) {
		
		String content ="";
		
		String title ="";
		
		String destination = "";
		
		try {
			// When no template is found, getTitle and getContent fall back to their built-in
			// defaults.
			JsonNode node = cacheRedisUtil.getMsgTemplateByKey(templateId);
			
			title = getTitle(node, vars, templateId);
			content = getContent(node, vars, templateId);
			
			// The message type key doubles as the Spring bean name, so a new MessageType needs an
			// IMessageSender bean registered under its key.
			IMessageSender messageSender = (IMessageSender) AppUtil.getBean(msgType.getKey());
			
			if(BeanUtils.isEmpty(messageSender)) {
				log.error("未找到{}消息发送器，请检查发送类型",msgType);
				// Thrown inside the try, so the handler below catches it and the caller gets null.
				throw new BaseException("未找到"+msgType+"消息发送器，请检查发送类型");
			}
			
			destination = function.apply(messageSender);
			
			Message message = new Message();
			message.setTitle(title);
			message.setContent(content);
			message.setDestination(destination);
			// vars is changed in place, so the caller's map and the logged vars both hold the
			// rewritten url.
			String url = vars.get("url");
			if(StringUtil.isNotEmpty(url)) {
				// Example: with prefix P, "...redirect_uri=P/page" becomes "...redirect_uri=page",
				// and the PC url and the mobile url both get this value.
				String newUrl = url.replaceAll("redirect_uri="+mobileUrlPrefix+"/", "redirect_uri=");
				message.setPcUrl(newUrl);
				message.setMobileUrl(newUrl);
				vars.put("url", newUrl);
			}
			String id = messageSender.send(message);

			// Only a successful send gets here; the success row is written on the executor and
			// stores the sender's id as msgId.
			if(isLog) {
				createLog(msgType.getKey(),destination,templateId,content,vars,id);
			}
			
			return id;
		}catch(Exception e) {
			// The failure log is written on this thread and carries no message id. Without isLog
			// only the error is logged, and null is returned.
			log.error(ExceptionUtil.getFullStackTrace(e));
			if(isLog) {
				MsgCenterLog msgCenterLog = new MsgCenterLog();
				msgCenterLog.setType(msgType.getKey());
				msgCenterLog.setDestination(destination);
				msgCenterLog.setTemplateId(templateId);
				msgCenterLog.setContent(content);
				msgCenterLog.setVars(JsonUtil.toJsonString(vars));
				msgCenterLog.setSendTime(LocalDateTime.now());
				msgCenterLog.setError(ExceptionUtil.getFullStackTrace(e));
				
				// Runs inside the catch, so an exception from create escapes send; in the async
				// overload it ends up in the executor task.
				msgCenterLogService.create(msgCenterLog);
			}
			return null;
		}
	}
	
	/**
	 * taskId holds the sender's message id. The row is built when the executor task runs, so
	 * sendTime is that moment, not the moment of sending.
	 */
	private void createLog(String type,String destination,String templateId,String content,Map<String,String> vars,String taskId) {
		executorService.execute(()->{
			MsgCenterLog msgCenterLog = new MsgCenterLog();
			msgCenterLog.setType(type);
			msgCenterLog.setDestination(destination);
			msgCenterLog.setTemplateId(templateId);
			msgCenterLog.setContent(content);
			msgCenterLog.setVars(JsonUtil.toJsonString(vars));
			msgCenterLog.setSendTime(LocalDateTime.now());
			msgCenterLog.setMsgId(taskId);
			
			msgCenterLogService.create(msgCenterLog);
		});
	}
	
	/**
	 * A stored template's subject is rendered with vars; otherwise a fixed label is returned
	 * unrendered. Example: copyto-default with no template yields the copy label with a colon.
	 */
	private String getTitle(JsonNode msgTemplate,Map<String,String> vars,String templateKey) throws Exception {
		if(BeanUtils.isNotEmpty(msgTemplate)) {
			String template = msgTemplate.get("subject").asText();
			return freeMarkerEngine.parseByTemplate(template, vars);
		}
		String title = "待办提醒";
		if(TASK_CREATE_DEFAULT.equals(templateKey)) {
			title = "待办提醒:";
		}else if(PROCESS_END_DEFAULT.equals(templateKey)) {
			title = "办结提醒:";
		}else if(COPY_TO_DEFAULT.equals(templateKey)) {
			title = "抄送提醒:";
		}
		return title;
	}
	
	/**
	 * Renders the template's plain field; otherwise it builds a Markdown body from the getTitle
	 * labels that refers to subject, creator and createTime in vars.
	 */
	private String getContent(JsonNode msgTemplate,Map<String,String> vars,String templateKey) throws Exception{
		if(BeanUtils.isNotEmpty(msgTemplate)) {
			String template = msgTemplate.get("plain").asText();
			return freeMarkerEngine.parseByTemplate(template, vars);
		}
		String title = "待办提醒";
		if(TASK_CREATE_DEFAULT.equals(templateKey)) {
			title = "待办提醒:";
		}else if(PROCESS_END_DEFAULT.equals(templateKey)) {
			title = "办结提醒:";
		}else if(COPY_TO_DEFAULT.equals(templateKey)) {
			title = "抄送提醒:";
		}
		
		// The label fills %s before FreeMarker rendering, so rendered values may contain % signs.
		String content = String.format("### **%s：${subject}**\n\n" +
                "发起人：${creator}\n\n" +
                "发起时间：${createTime}\n", title);
		return freeMarkerEngine.parseByTemplate(content, vars);
	}
}
