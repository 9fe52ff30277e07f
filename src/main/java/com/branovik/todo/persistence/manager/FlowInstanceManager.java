package com.branovik.todo.persistence.manager;

import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.todo.model.FlowInstance;
import com.branovik.todo.vo.DingTalkInstanceVo;
import com.branovik.uc.api.model.IUser;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* 类功能说明： 流程实例管理类。
*/
public interface FlowInstanceManager extends BaseManager<FlowInstance> {

    /**
     * Looks up one flow instance by system code and instance id together.
     */
    FlowInstance getBySystemCodeAndInstanceId(String systemCode, String instanceId);

    /**
     * 处理流程实例，如果流程实例为空，则初始化
     * @param instance 流程实例
     * @param users 用户代理信息
     * @param user 当前用户
     */
    void handleInstance(FlowInstance instance, List<IUser> users, IUser user);

    /**
     * 查询流程实例列表
     * @param queryFilter 过滤器
     * @param account 用户账号
     * @return 流程实例列表
     */
    PageList<FlowInstance> queryPage(QueryFilter<FlowInstance> queryFilter, String account);

    /**
     * 查询流程实例变量信息
     * @param title 标题
     * @param startName 发起人姓名
     * @param instanceId 流程实例id
     * @param mobileUrl 移动端地址
     * @return 流程实例变量
     */
    Map<String, String> getVars(String title, String startName, String instanceId, String mobileUrl);

    /**
     * 查询oa系统流程实例列表
     * @param systemCode 系统编码
     * @param userToken 用户token
     * @return 流程实例列表
     */
    List<FlowInstance> queryOaInstanceIds(String systemCode, String userToken);

    /**
     * 保存钉钉流程实例
     * @param vo DingTalkInstanceVo
     */
    void saveInstance(DingTalkInstanceVo vo);

    /**
     * 获取流程编号
     * @param instanceIds 流程实例id
     * @return 流程编号
     */
    Map<String, String> findSerialNumber(Set<String> instanceIds);

    /**
     * 移动端流程查询
     * @param dto 查询条件
     * @return page集合
     */
    PageList<FlowInstance> queryMobilePage(QueryFilter<FlowInstance> dto);

    /**
     * 物理删除流程实例
     * @param flowKey 流程定义Key
     * @param systemCode 系统编码
     */
    void physicsRemove(String flowKey,String systemCode);

    /**
     * 设置默认提示信息
     * @return 返回map
     */
    Map<String, Object> getDefaultTodoInfoMap();

}
