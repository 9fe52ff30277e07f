package com.branovik.todo.utils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.exception.BaseException;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.MapUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.persistence.manager.AccessSystemManager;
import com.branovik.todo.vo.Org;
import com.branovik.todo.vo.User;

import io.jsonwebtoken.lang.Assert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TodoUtil {

    private static final Logger logger = LoggerFactory.getLogger(TodoUtil.class);
    public static final String OA_SYSTEM_CODE = "JYOA";
    /**
     * 根据用户id获取用户信息，取不到时根据账号获取
     *
     * @param userId
     * @param account
     * @return
     */
    public static User getUserById(String userId,String account) {
        // The bean is fetched before the assert, so a missing context fails even for invalid
        // arguments.
        UCFeignService ucService = AppUtil.getBean(UCFeignService.class);
        //获取用户信息
        Assert.isTrue(StringUtil.isNotEmpty(userId) || StringUtil.isNotEmpty(account), "用户id或者编号不能全为空");
        CommonResult<JsonNode> userResult = null;
        JsonNode value;
        // With a non-empty id the id lookup runs first and the account is only a fallback; with an
        // empty id the assert above guarantees a non-empty account.
        if (StringUtil.isNotEmpty(userId)) {
            userResult = ucService.getUserById(userId);
            if(userResult != null && userResult.getValue() != null){
                //数据类型转换
                value = userResult.getValue();
            } else{
                // The account is passed as both arguments of getUser; a null result or empty
                // result throws BaseException.
                JsonNode userResultByAccount = ucService.getUser(account, account);
                if (BeanUtils.isEmpty(userResultByAccount)) {
                    throw new BaseException(String.format("未获取到id为%s的用户", userId));
                }
                value = userResultByAccount;
            }
        } else {
            JsonNode userResultByAccount = ucService.getUser(account, account);
            if (BeanUtils.isEmpty(userResultByAccount)) {
                throw new BaseException(String.format("未获取到id为%s的用户", userId));
            }
            value = userResultByAccount;
        }
        try {
            // Both branches end here with a JsonNode; a conversion IOException is rethrown as
            // BaseException, so callers only see unchecked failures.
            return JsonUtil.toBean(value,User.class);
        } catch (IOException e) {
            throw new BaseException("序列化失败");
        }
    }

    /**
     * 根据userId获取用户的主组织，获取失败时返回null
     *
     * @param userId
     * @return
     */
    public static Org getOrgByUserId(String userId) {
        // Any failure, from the remote call or the JSON conversion, is caught below and turns into
        // null, so callers must null-check.
        UCFeignService orgService = AppUtil.getBean(UCFeignService.class);

        try {
            ObjectNode mainGroup = orgService.getMainGroup(userId);
            if(BeanUtils.isEmpty(mainGroup)) {
                return null;
            }
            return JsonUtil.toBean(mainGroup, Org.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" when the user has no main group; unlike getOrgByUserId, remote or parsing
     * exceptions propagate to the caller.
     */
    public static String getMainUnitCode(String userId){
        UCFeignService ucFeignService = AppUtil.getBean(UCFeignService.class);
        ObjectNode mainGroup = ucFeignService.getMainGroup(userId);

        if (BeanUtils.isEmpty(mainGroup)) {
            return "";
        }

        // Resolves the enclosing unit, whose "code" field is read as text for the result.
        ObjectNode mainUnit = getMainUnit(mainGroup);

        //获取当前所在单位code
        return mainUnit.get("code").asText();
    }

    public static ObjectNode getMainUnit(ObjectNode mainGroup){
        UCFeignService ucFeignService = AppUtil.getBean(UCFeignService.class);
        //输出用户主组织结构

        System.out.println("------------------------主组织-----------------------");
        System.out.println(mainGroup);

        //判断主组织是否为单位
        String orgType = mainGroup.get("orgType").asText();
        String unit = "unit";
        if(unit.equals(orgType)){
            return  mainGroup;
        }else{
            //根据路径的第三级获取主组织所在单位
            String path = mainGroup.get("path").asText();
            // split takes a regex, so the dot is escaped; for path "a.b.c.d" the third segment "c"
            // is looked up, and a path with fewer than three segments throws
            // ArrayIndexOutOfBoundsException.
            String[] orgIds = path.split("\\.");
            return  ucFeignService.getOrgByIdOrCode(orgIds[2]);
        }
    }

    /**
     * 将埋点传输过去的url，加上标志参数msgType=dingMsg
     * 否则新跳转过去的页面无法区分是点钉钉应用跳转过去的还是点钉钉消息跳转过去的
     *
     * @param url
     * @return
     */
    public static String addBackParam(String url) {
        // Null or empty URLs are returned unchanged; "/a" becomes "/a?msgType=dingMsg" and
        // "/a?x=1" becomes "/a?x=1&msgType=dingMsg".
        if (StringUtil.isNotEmpty(url)) {
            if (url.contains("?")) {
                url += "&msgType=dingMsg";
            } else {
                url += "?msgType=dingMsg";
            }
        }
        return url;
    }

    /**
     * 过滤子系统
     *
     * @param countGroupBySystem
     * @return
     */
    public static List<Map<String, Object>> filterCountGroupBySystem(List<Map<String, Object>> countGroupBySystem) {
        // A set, so each code is queried once even when several count rows share it; rows with no
        // systemCode key contribute "".
        Set<String> sysCodes = new HashSet<>();
        AccessSystemManager accessSystemManager = AppUtil.getBean(AccessSystemManager.class);
        List<Map<String, Object>> results = new ArrayList<>();
        //从所有子系统中取出所有的子系统code
        countGroupBySystem.forEach(s -> sysCodes.add(MapUtil.getIgnoreCase(s, "systemCode", "").toString()));
        //查询这些子系统
        if (BeanUtils.isEmpty(sysCodes)) {
            // Empty input returns a new empty list without querying.
            return results;
        }
        QueryWrapper<AccessSystem> wrapper = new QueryWrapper<>();
        wrapper.in("SYSTEM_CODE_", sysCodes);
        // Rows whose code is unknown are dropped from the result.
        List<AccessSystem> list = accessSystemManager.list(wrapper);
        // If none of the codes is registered, every row is dropped and an empty list returns.
        if (BeanUtils.isEmpty(list)) {
            return results;
        }
        //组装map
        Map<String, AccessSystem> systemMap = new HashMap<>();
        list.forEach(s -> {
            // Keyed by exact code, so the lookup below is case-sensitive even though the row key
            // is read case-insensitively.
            systemMap.put(s.getSystemCode(), s);
        });
        //组装结果
        countGroupBySystem.forEach(s -> {
            String sysCode = MapUtil.getIgnoreCase(s, "systemCode", "").toString();
            if (systemMap.containsKey(sysCode)) {
                // The input map itself gets systemName and is added, so the caller's list entries
                // are changed in place and kept in input order.
                s.put("systemName", systemMap.get(sysCode).getSystemName());
                results.add(s);
            }
        });

        return results;
    }

    /**
     * 获取筛选用户信息, 根据用户id或者用户登陆名称获取用户信息, 获取失败时返回仅含id和账号的用户
     *
     * @param userId
     * @param account
     * @return
     */
    public static User getFilterUser(String userId, String account) {
        //初始化返回的用户
        User user = new User();
        // This stub, holding only the given id and account, is the result whenever the id is empty
        // or any lookup step fails.
        user.setId(userId);
        user.setAccount(account);
        //userId为空时直接返回
        if(StringUtil.isZeroEmpty(userId)){
            return user;
        }
        try{
            UCFeignService ucService = AppUtil.getBean(UCFeignService.class);
            //获取用户信息
            Assert.isTrue(StringUtil.isNotEmpty(userId) || StringUtil.isNotEmpty(account), "记录日志筛选用户的时候，用户id或者账号全为空");
            CommonResult<JsonNode> userResult = null;
            JsonNode value;
            // Same id-then-account order as getUserById, but every exception is caught below
            // instead of reaching the caller.
            if (StringUtil.isNotEmpty(userId)) {
                // 根据userId查询用户
                userResult = ucService.getUserById(userId);
                if(userResult != null && userResult.getValue() != null){
                    //数据类型转换
                    value = userResult.getValue();
                } else{
                    // 根据userId取不到时根据账号查询用户
                    JsonNode userResultByAccount = ucService.getUser(account, account);
                    if (BeanUtils.isEmpty(userResultByAccount)) {
                        throw new BaseException(String.format("记录日志的时候，根据id：%s和account：%s未获取到用户", userId, account));
                    }
                    value = userResultByAccount;
                }
            } else {
                // 根据账号查询用户
                JsonNode userResultByAccount = ucService.getUser(account, account);
                if (BeanUtils.isEmpty(userResultByAccount)) {
                    throw new BaseException(String.format("记录日志的时候，根据id：%s和account：%s未获取到用户", userId, account));
                }
                value = userResultByAccount;
            }
            return JsonUtil.toBean(value,User.class);
        } catch (Exception e) {
            // The failure is logged and printed, then the stub user is returned so the caller's
            // filtering continues.
            logger.error("筛选审批人失败，失败原因：" + e.getMessage());
            e.printStackTrace();
            return user;
        }
    }

}
