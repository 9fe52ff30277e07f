package com.branovik.todo.constants;

/**
 * 待办消息模板类型
 */
public class TodoTemplateConstants {
	/**
	 * 模板KEY常量
	 */
	public static final class TYPE_KEY {
		/**
		 * 有新任务的通知模板
		 */
		public static final String TASK_CREATE = "taskCreate-todo";
		/**
		 * 转办和抄送的通知模板
		 */
		public static final String COPYTO_CREATE = "copyTo-todo";
		/**
		 * 流程结束通知模版
		 */
		public static final String PROCESS_END = "processEnd-todo";
		/**
		 * 有新的文档时通知建模板
		 */
		public static final String NEW_PUBLISH = "news-todo";
	}
}
