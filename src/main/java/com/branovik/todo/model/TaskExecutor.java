package com.branovik.todo.model;

import com.branovik.base.exception.BaseException;
import com.branovik.base.util.StringUtil;
import com.branovik.uc.api.model.IUser;

import java.io.Serializable;
import java.util.Objects;

public class TaskExecutor implements Serializable {
    /**
     * Values for type; hashCode chooses its branch from these.
     */
    public static final String TYPE_USER = "user";// 用户
    public static final String TYPE_GROUP_USER = "groupUser";//组用户
    /**
     * 用户组
     */
    public static final String TYPE_GROUP = "group";// 用户组
    /**
     * 组类型 多维组
     */
    public static final String GROUP_TYPE_ORG = "org";
    /**
     * 组类型 岗位
     */
    public static final String GROUP_TYPE_JOB = "job";
    /**
     * 组类型 职位
     */
    public static final String GROUP_TYPE_POSITION = "position";
    /**
     * 组类型 角色
     */
    public static final String GROUP_TYPE_ROLE = "role";

    private static final long serialVersionUID = 4416404339210896051L;

    private String id; //用户或组的id
    private String code; //用户或组的code
    private String name;
    private String type;
    private String groupType; // 在group类型下，才会使用到


    public TaskExecutor() {
    }

    /**
     * Leaves code and groupType null, so a group built this way needs setGroupType before it is
     * hashed, since the group branch of hashCode reads groupType.
     */
    public TaskExecutor(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /**
     * Builds the same executor as the three-argument constructor with TYPE_USER, and code stays
     * null.
     */
    public static TaskExecutor getIdentityByUserId(String userId, String userName) {
        TaskExecutor identity = new TaskExecutor();
        identity.setId(userId);
        identity.setName(userName);
        identity.setType(TYPE_USER);
        return identity;
    }

    /**
     * Takes the id, full name and account from the user; unlike the factory method, this fills
     * code, with the account.
     */
    public TaskExecutor(IUser user) {
        this.id = user.getUserId();
        this.name = user.getFullname();
        this.code=user.getAccount();
        this.type = TYPE_USER;
    }

    /**
     * Copies only id, code and type onto the new candidate; name and groupType are not carried
     * over.
     */
    public TodoTaskCandidate transToCandidate(String taskId, String instId) {
        TodoTaskCandidate oprCandidate = new TodoTaskCandidate();
        oprCandidate.setTaskId(taskId);
        oprCandidate.setProcInstId(instId);
        oprCandidate.setExecutorId(this.id);
        oprCandidate.setExecutorCode(this.code);
        oprCandidate.setType(this.type);
        return oprCandidate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Equal on the terms hashCode uses: the same type (and groupType for a group), then the same
     * id, or the same code when neither has an id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TaskExecutor)) return false;
        TaskExecutor other = (TaskExecutor) obj;
        if (!Objects.equals(type, other.type)) return false;
        if (TYPE_GROUP.equals(type) && !Objects.equals(groupType, other.groupType)) return false;
        if (StringUtil.isNotEmpty(id)) return id.equals(other.id);
        return StringUtil.isEmpty(other.id) && Objects.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        // For user executors the hash is id plus type, switching to code when id is empty; for
        // example, id "u1" with type "user" hashes to "u1".hashCode() + "user".hashCode().
        if (TYPE_USER.equals(type) || TYPE_GROUP_USER.endsWith(type)) {
            if (StringUtil.isNotEmpty(id))
                return id.hashCode() + type.hashCode();
            else
                return code.hashCode() + type.hashCode();
        } else if (TYPE_GROUP.equals(type)) {
            // Groups add groupType instead of type. With neither id nor code a BaseException is
            // thrown, so a group needs one of them before it goes into a hash set or map.
            if (StringUtil.isNotEmpty(this.id))
                return this.id.hashCode() + this.groupType.hashCode();
            else if (StringUtil.isNotEmpty(this.code))
                return this.code.hashCode() + this.groupType.hashCode();
            else
                throw new BaseException("BpmIdentity的id或code中至少需要一个不为空值");
        } else {
            // Every other type hashes on id and type only; code is not consulted.
            return this.id.hashCode() + this.type.hashCode();
        }
    }

}
