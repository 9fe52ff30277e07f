package com.branovik.todo.util;

import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.StringUtil;
import com.branovik.base.util.UniqueIdUtil;
import com.branovik.todo.model.FlowTypeTree;
import com.branovik.todo.model.OperateLog;
import com.branovik.todo.persistence.manager.TodoOperateLogManager;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.GrantedAuthority;

public class TodoUtil {

	private static final Logger logger = LoggerFactory.getLogger(TodoUtil.class);

	/**
	 * 获取IUser
	 *
	 * @param account 账号
	 * @param userName 姓名
	 * @return 用户对象
	 */
	public static IUser getUser(String account, String userName){
		// Anonymous IUser that keeps only account and full name. Every other getter returns a
		// fixed value (mostly null or false, while isEnable returns true), so it suits only
		// callers that read account and name.
		IUser iUser = new IUser() {

			private static final long serialVersionUID = -3279144470311301256L;
			// Both start as empty strings but are overwritten below, so null arguments leave them
			// null.
			String account = "";
			String fullName = "";

			public String getIdentityType() {
				return null;
			}

			public void setUserId(String userId) {

			}

			@Override
			public void setFullname(String nickName) {
				this.fullName = nickName;
			}

			@Override
			public void setAccount(String account) {
				this.account = account;
			}

			@Override
			public String getUserId() {
				return null;
			}

			public String getPassword() {
				return null;
			}

			public String getMobile() {
				return null;
			}

			@Override
			public String getFullname() {
				return fullName;
			}

			public String getEmail() {
				return null;
			}

			@Override
			public String getAccount() {
				return account;
			}

			public void setAttributes(Map<String, String> map) {

			}

			public Map<String, String> getAttributes() {
				return null;
			}

			public boolean isAdmin() {
				return false;
			}

			public String getAttrbuite(String key) {
				return "";
			}

			public String getPhoto() {
				return null;
			}

			public String getWeixin() {
				return null;
			}

			public Integer getHasSyncToWx() {
				return null;
			}

			public boolean isEnable() {
				return true;
			}

			public Collection<GrantedAuthority> getAuthorities() {
				return null;
			}

			public String getUsername() {
				return null;
			}

			public boolean isAccountNonExpired() {
				return false;
			}

			public boolean isAccountNonLocked() {
				return false;
			}

			public boolean isCredentialsNonExpired() {
				return false;
			}

			public boolean isEnabled() {
				return false;
			}

			public Integer getStatus() {
				return null;
			}

			public String getTenantId() {
				return null;
			}

			public LocalDateTime getPwdCreateTime() {
				return null;
			}

			public LocalDate getExpireDate() {
				return null;
			}

			public String getClientId() {
				return null;
			}

			public String getClientToken() {
				return null;
			}

			public LocalDate getEntryDate() {
				return null;
			}
		};
		iUser.setFullname(userName);
		iUser.setAccount(account);
		return iUser;
	}

	/**
	 * 对查看地址加上msgType后缀参数
	 *
	 * @param url 查看地址
	 * @return 查看地址
	 */
	public static String addBackParam(String url) {
		// Null or empty URLs come back unchanged. Example: a/b?id=1 becomes
		// a/b?id=1&msgType=dingMsg, and a/b becomes a/b?msgType=dingMsg. An existing msgType is
		// not checked, so a second call appends it again.
		if(StringUtil.isNotEmpty(url)) {
			if(url.contains("?")) {
				url = url + "&msgType=dingMsg";
			}else {
				url =url + "?msgType=dingMsg";
			}
		}
		return url;
	}

	/**
	 * 判断当前待办是否在白名单内
	 *
	 * @param msgWhiteList 逗号分隔的白名单
	 * @param sysCode 当前待办的系统编码
	 * @return 是否在白名单内
	 */
	public static boolean isInMsgWhiteList(String msgWhiteList, String sysCode) {
		if(StringUtil.isNotEmpty(msgWhiteList)) {
			Set<String> whiteListSet = new HashSet<>();
			// Entries are split on commas without trimming. With the list A, B the code B does not
			// match, because the stored entry is a space followed by B; matching is exact and
			// case-sensitive.
			Collections.addAll(whiteListSet,msgWhiteList.split(","));
			if(whiteListSet.contains(sysCode))
				return true;
		}
		return false;
	}

	/**
	 * 获取鉴权的系统编码
	 *
	 * @return 系统编码的集合
	 */
	public static List<String> getAuthSystem() {
		return null;
	}


	/**
	 * 将ids按每份length个拆分，重新封装成list
	 *
	 * @param ids  需要拆分的列表
	 * @param length 每份的大小
	 * @return 封装后的list
	 */
	public static List<List<String>> decomposeList(List<String> ids, int length) {
		// Chunks are subList views over ids, not copies, so changing ids structurally afterwards
		// invalidates them. Example with 5 ids and length 2: i=0 gives [0,2) and i=1 gives [2,4);
		// i=2 computes p=6, clamps it to 5 and stops after adding [4,5). With 4 ids the third pass
		// yields the empty range [4,4), which is dropped. An empty ids list returns an empty
		// result.
		List<List<String>> result = new ArrayList<List<String>>();
		int size = ids.size();
		boolean isOk = false;
		for (int i = 0; !isOk; ++i) {
			int o = i * length;
			int p = (i + 1) * length;
			if (p > size) {
				p = size;
				isOk = true;
			}
			List<String> newIds = ids.subList(o, p);
			if (BeanUtils.isEmpty(newIds)) {
				isOk = true;
			} else {
				result.add(newIds);
			}
		}
		return result;
	}

	/**
	 * SQL字符串Or大数量IN分割查询
	 *
	 * @param ids ID数组
	 * @param length 分隔的大小
	 * @param column 分割查询字段
	 * @param inOrNotIn IN 或者 Not IN
	 * @return String sql语句
	 */
	public static String getInSql(List<String> ids, int length, String column, String inOrNotIn) {

		// Example with ids a, b, c, length 2, column id and IN: the result is ( id IN('a','b' )
		// or id IN('c' )   ). Chunks are joined with or for IN but with and for NOT IN, since a
		// row is excluded only when it is absent from every chunk. An empty ids list yields just
		// the outer parentheses.
		List<List<String>> newList = TodoUtil.decomposeList(ids, length);
		StringBuffer sql = new StringBuffer();
		sql.append(" ( ");
		StringBuffer sql1 = new StringBuffer();
		for (List<String> list : newList) {
			if (sql1.length() != 0) {
				// The comparison upper-cases inOrNotIn, but the text appended below keeps the
				// caller's casing. A null inOrNotIn fails here once a second chunk exists.
				if("NOT IN".equals(inOrNotIn.toUpperCase())) {
					sql1.append(" and ");
				}else {
					sql1.append(" or ");
				}
			}
			sql1.append(column);
			sql1.append(" ");
			sql1.append(inOrNotIn);
			sql1.append("(");
			StringBuffer sql2 = new StringBuffer();
			for (String id : list) {
				// 转义单引号，防止拼接时的SQL注入
				String safeId = id == null ? null : id.replace("'", "''");
				if (sql2.length() == 0) {
					sql2.append("'");
					sql2.append(safeId);
					sql2.append("'");
				} else {
					sql2.append(",'" + safeId);
					sql2.append("'");
				}
			}
			sql1.append(sql2);
			sql1.append(" )  ");
		}
		sql.append(sql1);
		sql.append(" )");
		return sql.toString();
	}

	/**
	 * 生成设置不计超时的操作日志
	 *
	 * @param operateType 操作类型
	 * @param type 待办/已办 task:待办,其他:已办
	 * @param ids 指定ID
	 * @param ignore 是否设置不计超时，false时为取消
	 * @param modifReason 操作原因
	 */
	public static void addOperatIgnoreLowLog(String operateType,String type, String ids, boolean ignore, String modifReason) {
		// Any failure, including a missing current user or a failed insert, is caught and only
		// logged, so the caller never learns whether the log was written.
		try {
			IUser user = ContextUtil.getCurrentUser();
			OperateLog log = new OperateLog();
			log.setId(UniqueIdUtil.getSuid());
			log.setCreator(user.getFullname());
			log.setCreateBy(user.getUserId());
			log.setOperateType(OperateLog.OPERATE_TYPE_IGNORE_LOW);
			log.setOperateType(operateType);
			// Any type other than task is treated as done. When ignore is false the cancel marker
			// is appended, so the message records a reversal.
			String typeMsg = "task".equals(type) ? "待办" : "已办";
			if(!ignore) typeMsg += "取消";
			String msg = String.format("用户：%s，将id为%s的%s设置不计超时。操作原因：%s",user.getFullname(),ids,typeMsg,modifReason);
			log.setMessage(msg);
			AppUtil.getBean(TodoOperateLogManager.class).create(log);
		}catch (Exception e) {
			logger.error("忽略超时日志记录失败：" + e.getMessage());
		}
	}


	/**
	 * 树形转换
	 *
	 * @param types 类型
	 * @return 树形
	 */
	public static List<FlowTypeTree> transTypeTree(List<Map<String, String>> types) {
		// Flow entries are processed before task entries, so all flow roots precede all task
		// roots. Maps whose model is neither are ignored, and a null or empty types list gives an
		// empty list.
		List<FlowTypeTree> list = new ArrayList<>();
		if(BeanUtils.isNotEmpty(types)) {
			List<Map<String, String>> flowList = new ArrayList<>();
			List<Map<String, String>> taskList = new ArrayList<>();
			//按model分为flow与task两类
			types.forEach(type -> {
				if("flow".equals(type.get("model"))) {
					flowList.add(type);
				}else if("task".equals(type.get("model"))) {
					taskList.add(type);
				}
			});
			//转换
			if(BeanUtils.isNotEmpty(flowList)) {
				Set<String> typeCodes = new HashSet<>();
				flowList.forEach( flow -> {
					String typeCode = flow.get("typeCode");
					// Only the first map for each typeCode creates a root; later maps with that
					// code just contribute children. The set is per model, so the same code can
					// appear once under flow and once under task. Example: model flow with
					// typeCode HR gives the root id flow_HR.
					if(StringUtil.isNotEmpty(typeCode) && !typeCodes.contains(typeCode)) {
						typeCodes.add(typeCode);
						FlowTypeTree tree = new FlowTypeTree();
						tree.setId(flow.get("model") + "_" + typeCode);
						tree.setTypeCode(typeCode);
						tree.setTypeName(flow.get("typeName"));
						tree.setModel(flow.get("model"));
						tree.setChildren(getTypeTreeChildren(tree, flowList));
						tree.setExpand(true);
						tree.setLevel(1);
						list.add(tree);
					}
				});
			}
			if(BeanUtils.isNotEmpty(taskList)) {
				Set<String> typeCodes = new HashSet<>();
				taskList.forEach( task -> {
					String typeCode = task.get("typeCode");
					if(StringUtil.isNotEmpty(typeCode) && !typeCodes.contains(typeCode)) {
						typeCodes.add(typeCode);
						FlowTypeTree tree = new FlowTypeTree();
						tree.setId(task.get("model") + "_" + typeCode);
						tree.setTypeCode(typeCode);
						tree.setTypeName(task.get("typeName"));
						tree.setModel(task.get("model"));
						tree.setChildren(getTypeTreeChildren(tree, taskList));
						tree.setExpand(true);
						tree.setLevel(1);
						list.add(tree);
					}
				});
			}
		}
		return list;
	}

	/**
	 * 获取子节点
	 *
	 * @param pTree 父级
	 * @param list 列表
	 * @return 目标节点数据
	 */
	private static List<FlowTypeTree> getTypeTreeChildren(FlowTypeTree pTree, List<Map<String, String>> list) {
		List<FlowTypeTree> treeList = new ArrayList<>();
		list.forEach( f -> {
			// A child is made for every map in the same model list whose typeCode equals the
			// parent's. It copies the type fields from the parent and builds its id from the
			// parent id plus flowCode, e.g. flow_HR_leave for flowCode leave.
			if(pTree.getTypeCode().equals(f.get("typeCode"))) {
				FlowTypeTree tree = new FlowTypeTree();
				tree.setId(pTree.getId() + "_" + f.get("flowCode"));
				tree.setTypeCode(pTree.getTypeCode());
				tree.setTypeName(pTree.getTypeName());
				tree.setModel(pTree.getModel());
				tree.setFlowCode(f.get("flowCode"));
				tree.setFlowName(f.get("flowName"));
				tree.setExpand(false);
				tree.setLevel(2);
				treeList.add(tree);
			}
		});
		if(BeanUtils.isNotEmpty(treeList)) BeanUtils.removeDuplicate(treeList);
		return treeList;
	}
}
