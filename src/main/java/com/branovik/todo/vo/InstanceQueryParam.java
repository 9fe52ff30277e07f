/*
 * Turns a flow-instance search request into a QueryFilter over FlowInstance records. Callers set
 * the optional fields and then call toQueryFilter. That method starts from the filter built by the
 * QueryParam base class and adds one AND-joined condition for each non-empty field, so unset
 * fields leave the query unconstrained. Title, flow name and creator name are matched partially
 * with LIKE, while identifiers and statuses are matched exactly. The unit code is first resolved
 * to organization ids through a UCFeignService call, and those ids are then matched with IN.
 */
package com.branovik.todo.vo;

import com.branovik.base.feign.UCFeignService;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.query.QueryParam;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.todo.model.FlowInstance;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class InstanceQueryParam extends QueryParam<FlowInstance> {
    @ApiModelProperty(name = "title", notes = "标题")
    private String title;
    @ApiModelProperty(name = "flowTypeName", notes = "流程名称")
    private String flowTypeName;
    @ApiModelProperty(name = "instanceId", notes = "流程编号")
    private String instanceId;
    @ApiModelProperty(name = "flowType", notes = "流程定义Key")
    private String flowType;
    /**
     * The API docs show this under the name status, but the property and its accessors are
     * flowStatus; it filters the FLOW_STATUS_ column.
     */
    @ApiModelProperty(name = "status", notes = "流程状态")
    private String flowStatus;

    @ApiModelProperty(name = "owerAccount", notes = "流程创建人账号")
    private String owerAccount;

    /**
     * This is an Integer rather than a primitive so that null adds no condition on IS_DELE_; a set
     * value is matched exactly.
     */
    @ApiModelProperty(name = "isDele", notes = "逻辑删除")
    private Integer isDele;

    @ApiModelProperty(name = "owerName", notes = "创建人姓名")
    private String owerName;

    @ApiModelProperty(name = "owerId", notes = "创建人id")
    private String owerId;

    /**
     * This is not matched directly: toQueryFilter resolves it to a list of organization ids and
     * filters CREATE_ORG_ID_ by that list.
     */
    @ApiModelProperty(name = "orgCodeWord", notes = "单位代码")
    private String orgCodeWord;

    @ApiModelProperty(name = "bpmStatus", notes = "平台流程引擎的实例状态")
    private String bpmStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlowTypeName() {
        return flowTypeName;
    }

    public void setFlowTypeName(String flowTypeName) {
        this.flowTypeName = flowTypeName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getOwerAccount() {
        return owerAccount;
    }

    public void setOwerAccount(String owerAccount) {
        this.owerAccount = owerAccount;
    }

    public Integer getIsDele() {
        return isDele;
    }

    public void setIsDele(Integer isDele) {
        this.isDele = isDele;
    }

    public String getOwerName() {
        return owerName;
    }

    public void setOwerName(String owerName) {
        this.owerName = owerName;
    }

    public String getOwerId() {
        return owerId;
    }

    public void setOwerId(String owerId) {
        this.owerId = owerId;
    }

    public String getBpmStatus() {
        return bpmStatus;
    }

    public void setBpmStatus(String bpmStatus) {
        this.bpmStatus = bpmStatus;
    }

    public String getOrgCodeWord() {
        return orgCodeWord;
    }

    public void setOrgCodeWord(String orgCodeWord) {
        this.orgCodeWord = orgCodeWord;
    }

    @Override
    public QueryFilter<FlowInstance> toQueryFilter() {
        // This call must come first, because the base filter is extended in place: each condition
        // below is added on top of what the base class set up, and the same object is returned.
        QueryFilter<FlowInstance> query = super.toQueryFilter();
        //模糊查询标题
        if (BeanUtils.isNotEmpty(title)) {
            // Every added condition uses AND and the same group tag quick, so a request with both
            // title and instanceId set returns only instances that match both.
            query.withQuery(new QueryField("TITLE_", title, QueryOP.LIKE, FieldRelation.AND, "quick"));
        }
        //模糊查询流程名称
        if (BeanUtils.isNotEmpty(flowTypeName)) {
            query.withQuery(new QueryField("FLOW_TYPE_NAME_", flowTypeName, QueryOP.LIKE, FieldRelation.AND, "quick"));
        }
        //流程编号查询
        if (BeanUtils.isNotEmpty(instanceId)) {
            query.withQuery(new QueryField("INSTANCE_ID_", instanceId, QueryOP.EQUAL, FieldRelation.AND, "quick"));
        }
        //流程定义key查询
        if (BeanUtils.isNotEmpty(flowType)) {
            query.withQuery(new QueryField("FLOW_TYPE_", flowType, QueryOP.EQUAL, FieldRelation.AND, "quick"));
        }
        //流程状态查询
        if (BeanUtils.isNotEmpty(flowStatus)) {
            query.withQuery(new QueryField("FLOW_STATUS_", flowStatus, QueryOP.EQUAL, FieldRelation.AND, "quick"));
        }
        // The service is looked up through AppUtil.getBean on each call, before any field is
        // checked, and only the unit code branch below uses it.
        UCFeignService ucFeignService = AppUtil.getBean(UCFeignService.class);
        //流程创建人账号查询
        if (BeanUtils.isNotEmpty(owerAccount)) {
            query.withQuery(new QueryField("OWER_ACCOUNT_", owerAccount, QueryOP.EQUAL, FieldRelation.AND, "quick"));
        }
        //逻辑删除查询
        if (BeanUtils.isNotEmpty(isDele)) {
            query.withQuery(new QueryField("IS_DELE_", isDele, QueryOP.EQUAL, FieldRelation.AND, "quick"));
        }

        //流程创建人查询
        if (BeanUtils.isNotEmpty(owerName)) {
            query.withQuery(new QueryField("OWER_NAME_", owerName, QueryOP.LIKE, FieldRelation.AND, "quick"));
        }

        //流程创建人id查询
        if (BeanUtils.isNotEmpty(owerId)) {
            query.withQuery(new QueryField("OWER_ID_", owerId, QueryOP.EQUAL, FieldRelation.AND, "quick"));
        }

        //单位代码查询
        if (BeanUtils.isNotEmpty(orgCodeWord)) {
            // This is a remote lookup: the unit code goes to the user center service, and the
            // returned organization ids become the value set for an IN match. An instance
            // qualifies if its creating organization is any one of them.
            List<String> orgIdList = ucFeignService.getOrgListByCodeWord(orgCodeWord);
            query.addFilter("CREATE_ORG_ID_", orgIdList, QueryOP.IN, FieldRelation.AND, "quick");
        }
        //平台流程实例状态查询
        if (BeanUtils.isNotEmpty(bpmStatus)) {
            query.addFilter("bpm_status_", bpmStatus, QueryOP.IN, FieldRelation.AND, "quick");
        }

        // A request with no fields set yields just the base filter.
        return query;
    }
}
