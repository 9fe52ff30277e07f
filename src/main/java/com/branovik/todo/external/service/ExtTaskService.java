package com.branovik.todo.external.service;

import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.model.CommonResult;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.todo.external.model.ExtResult;
import com.branovik.todo.external.model.ExtTask;
import com.branovik.todo.model.TaskDone;
import com.branovik.todo.model.TodoTask;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * @Description 对外提供接口服务
 */
@Service
public class ExtTaskService {
    Logger logger = LoggerFactory.getLogger(ExtTaskService.class);

    @Resource
    RestTemplate todoRestTemplate;

    @Resource
    PortalFeignService portalFeignService;

    @Resource
    UCFeignService ucFeignService;

    // 系统标识
    private static final String MANAGER_CODE = "jfkh20220527";

    // 待办
    private static final String TASK_API_SUFFIX = "/prod-api/api/grgzt/getTaskList?pageNum={pageNum}&pageSize={pageSize}&userName={userName}";
    // 已办
    private static final String DONE_API_SUFFIX = "/prod-api/api/grgzt/getYblbList?pageNum={pageNum}&pageSize={pageSize}&userName={userName}";

    // 待办流转主页
    private static final String TASK_HOME_SUFFIX = "%2F%23%2Fgrgzt%2Fdblb";
    // 已办流转主页
    private static final String DONE_HOME_SUFFIX = "%2F%23%2Fgrgzt%2Fyblb";

    /**
     * @Description 待办列表查询
     *
     * @param pageNum
     * @param pageSize
     * @param userName
     * @return com.branovik.todo.external.model.ExtResult
     */
    public ExtResult getTaskList(int pageNum, int pageSize, String userName) {
        // Always queries the to-do endpoint; errors come back as an ExtResult with code 500 rather
        // than as exceptions.
        return excuteQuery(TASK_API_SUFFIX, pageNum, pageSize, userName);
    }

    public PageList<TodoTask> getTaskPage(QueryFilter<TodoTask> queryFilter) {
        return getPageListByType(queryFilter,TodoTask.class);
    }

    public PageList<TaskDone> getDonePage(QueryFilter<TaskDone> queryFilter) {
        return getPageListByType(queryFilter,TaskDone.class);
    }

    public <T extends Model<T>> PageList<T> getPageListByType(QueryFilter<T> queryFilter, Class<T> clazz) {
        String urlSuffix = TASK_API_SUFFIX;
        // 已办与待办不同接口
        if (clazz.getSimpleName().indexOf("TaskDone") > -1) {
            urlSuffix = DONE_API_SUFFIX;
        }
        // Page and size come from the filter's PageBean and the user name from the current user's
        // account, so any user criteria in the filter play no part.
        ExtResult extResult = excuteQuery(urlSuffix,queryFilter.getPageBean().getPage(),queryFilter.getPageBean().getPageSize(),ContextUtil.getCurrentUser().getAccount());

        // Code 500 from excuteQuery (no unit, no config, call failure) lands here as well as any
        // non-200 code the remote system returns.
        if (extResult.getCode() != 200) {
            logger.error("请求失败，原因：{}",extResult.getMsg());
            System.out.println("请求失败，原因：" + extResult.getMsg());
            // An empty page with total 0 keeps the requested page and size, so the caller shows an
            // empty list instead of an error.
            return new PageList<T>(queryFilter.getPageBean().getPage(), queryFilter.getPageBean().getPageSize(),0,new ArrayList<T>());
        }

        /**
         * 第一页数据不足一页时，以实际返回条数作为总数
         */
        if (queryFilter.getPageBean().getPage() == 1
                && extResult.getRows().size() < queryFilter.getPageBean().getPageSize()) {
            // Example: page 1, size 10, 7 rows returned gives total 7 whatever the remote total
            // said; on page 2 with 7 rows the remote total is kept.
            extResult.setTotal(extResult.getRows().size());
        }

        // Each row is mapped with the whole result passed along, because transToBean needs its
        // homeUrl to build the task link.
        List<T> todoTasks = extResult.getRows().stream().map(extTask -> {
            return transToBean(extResult,extTask, clazz);
        }).collect(Collectors.toList());

        return new PageList<T>(queryFilter.getPageBean().getPage(), queryFilter.getPageBean().getPageSize(),extResult.getTotal(),todoTasks);
    }

    // 转为标准格式
    public <T> T transToBean(ExtResult extResult,ExtTask t, Class<T> clazz) {
        if (clazz.getSimpleName().indexOf("TaskDone") > -1) {
            TaskDone doneTask = new TaskDone();
            doneTask.setTitle(t.getCreateNote());
            doneTask.setTaskId(t.getTaskOid());
            doneTask.setSystemName("计分考核");
            doneTask.setTaskStartName(t.getCreateUser());
            doneTask.setCreateTime(t.getCreateTime());
            // 已办流转页面
            doneTask.setPcTaskUrl(extResult.getHomeUrl() + DONE_HOME_SUFFIX);
            // Only done tasks carry arrival and completion dates; the to-do branch sets neither.
            doneTask.setTaskArriveDate(t.getReTime());
            doneTask.setTaskDoneDate(t.getCompleteTime());
            return (T) doneTask;
        } else {
            TodoTask todoTask = new TodoTask();
            todoTask.setTitle(t.getCreateNote());
            todoTask.setTaskId(t.getTaskOid());
            todoTask.setSystemName("计分考核");
            todoTask.setTaskStartName(t.getCreateUser());
            // The to-do start time and creation time both come from the remote creation time.
            todoTask.setTaskStartTime(t.getCreateTime());
            todoTask.setCreateTime(t.getCreateTime());
            // 待办流转页面
            todoTask.setPcTaskUrl(extResult.getHomeUrl() + TASK_HOME_SUFFIX);
            return (T) todoTask;
        }
    }

    /**
     * @Description 执行列表查询，可以是待办、已办
     *
     * @param urlSuffix
     * @param pageNum
     * @param pageSize
     * @param username
     * @return com.branovik.todo.external.model.ExtResult
     */
    public ExtResult excuteQuery(String urlSuffix, int pageNum, int pageSize, String username) {
        //根据当前用户id查询所属单位信息
        ObjectNode unitByUserId = ucFeignService.getUnitByUserId(ContextUtil.getCurrentUserId());
        // A user with no unit gets code 500 without any remote call.
        if (BeanUtils.isEmpty(unitByUserId)) {
            return new ExtResult(500,"该用户没有设置单位/部门！");
        }

        //通过外部接口编码查询配置信息
        String code = JsonUtil.getString(unitByUserId,"code");
        // One interface config per unit: the key is the system code, an underscore and the unit
        // code, so a unit code "A01" looks up "jfkh20220527_A01".
        CommonResult<ObjectNode> byApiCode = portalFeignService.getByApiCode(MANAGER_CODE + "_" + code);

        // Both a successful portal call and a non-empty config are needed; otherwise control falls
        // through to the not-configured result.
        if (byApiCode.getState() && !BeanUtils.isEmpty(byApiCode.getValue())) {
            // 接口详情
            ObjectNode interfaceDetail = byApiCode.getValue();

            //请求地址
            String apiUrl = JsonUtil.getString(interfaceDetail, "apiUrl");
            //请求token
            String apiToken = JsonUtil.getString(interfaceDetail, "apiToken");
            //携带token的请求头名称
            String apiTokenPrefix = JsonUtil.getString(interfaceDetail, "apiTokenPrefix");
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setContentType(MediaType.APPLICATION_JSON);
            // The configured apiTokenPrefix is used as the header name and apiToken as its value.
            httpHeaders.set(apiTokenPrefix,apiToken);
            // 请求参数
            Map<String, Object> bodyMap = new HashMap<>(3);
            // These entries are not sent as a body: the map is passed as URI variables and fills
            // the {pageNum}, {pageSize} and {userName} placeholders of the suffix.
            bodyMap.put("pageNum",pageNum);
            bodyMap.put("pageSize",pageSize);
            bodyMap.put("userName",username);

            // A GET with no body; the entity only carries the content type and token headers.
            HttpEntity<String> requestEntity = new HttpEntity(null, httpHeaders);

            // The configured base address is joined directly with the suffix, so apiUrl must not
            // end with the path the suffix already holds.
            String requUrl = apiUrl + urlSuffix;
            logger.info("计分审核查询地址：{}",requUrl);

            ResponseEntity<ExtResult> exchange;
            try {
                // Any exception from the call or from handling its body is caught below and
                // returned as code 500 carrying the exception message.
                exchange = todoRestTemplate.exchange(
                        requUrl
                        , HttpMethod.GET
                        , requestEntity
                        , ExtResult.class
                        , bodyMap
                );

                ExtResult body = exchange.getBody();
                logger.info("计分审核查询返回结果：{}",JsonUtil.toJsonString(body));
                // 流转主页
                body.setHomeUrl(JsonUtil.getString(interfaceDetail, "homeUrl", "http://127.0.0.1:8080"));
                return body;
            } catch (Exception e) {
                e.printStackTrace();
                logger.info("计分审核查询异常：{}",e.getMessage());
                return new ExtResult(500,e.getMessage());
            }

        }
        System.out.println(MANAGER_CODE + "_" + code);
        // Reached when the portal call failed or returned no config for the unit's key.
        return new ExtResult(500,"接口未配置");
    }
}
