/*
 * Builds the flow lists shown to the current user. Each method first asks IPermissionService for
 * the authorize ids of FLOW objects the user may see, then joins them into a quoted string for the
 * mapper. getMoreFlows groups all visible flows under their Type and marks the ones the user
 * added. getHomeFlows and getHomeFlowsV1 build a short list of added flows, topped up with flows
 * used in the last sixty days.
 */
package com.branovik.todo.persistence.manager.impl;

import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.time.DateFormatUtil;
import com.branovik.todo.model.CommonFlow;
import com.branovik.todo.model.Permission;
import com.branovik.todo.model.Type;
import com.branovik.todo.persistence.dao.CommonFlowMapper;
import com.branovik.todo.persistence.manager.ICommonFlowService;
import com.branovik.todo.persistence.manager.IPermissionService;
import com.branovik.todo.persistence.manager.ITypeService;
import com.branovik.uc.api.impl.util.ContextUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <pre>
 *
 * 服务类实现
 * </pre>
 *
 */
@Service
public class CommonFlowServiceImpl extends BaseManagerImpl<CommonFlowMapper, CommonFlow> implements ICommonFlowService {

    @Resource
    ITypeService iTypeService;
    @Resource
    IPermissionService iPermissionService;


    @Override
    public List<Type> getMoreFlows(String flowName,String postCode) {
        // Only types with type value 1 are loaded; getValidTypes has already dropped invalid ones
        // and sorted them.
        List<Type> types = iTypeService.getValidTypes(1);

        List<String> authorizeId = iPermissionService.getAuthorizeId(ContextUtil.getCurrentUser().getAccount(),Permission.FLOW);
        // No authorize ids means no visible flows, so an empty list is returned before any flow
        // query runs.
        if(authorizeId==null||authorizeId.isEmpty()){
            return new ArrayList<Type>();
        }
        // For example, ids [a, b] become 'a','b'.
        String ids = "'"+String.join("','",authorizeId)+"'";
        List<CommonFlow> rightFlows = baseMapper.getRightFlowsByAuthId(ids,flowName);

        List<CommonFlow> addFlows = baseMapper.getAddedFlowOwn(ContextUtil.getCurrentUserId(),ids);
        // Visible flows the user already added are flagged, and their relation id and sort are
        // copied from the added rows so the caller can show them as added.
        if(BeanUtils.isNotEmpty(addFlows)){
            Map<String,CommonFlow> addFlowMap = new HashMap<>();
            for (CommonFlow addFlow : addFlows) {
                addFlowMap.put(addFlow.getId(),addFlow);
            }
            rightFlows.parallelStream().forEach(item->{
                if(addFlowMap.containsKey(item.getId())){
                    item.setAdd(true);
                    item.setRelId(addFlowMap.get(item.getId()).getRelId());
                    item.setRelSort(addFlowMap.get(item.getId()).getRelSort());
                }
            });
        }

        // Groups visible flows by type code; flows whose code matches no loaded type are dropped
        // in the next step.
        Map<String, List<CommonFlow>> map = new HashMap<>();
        rightFlows.forEach(item->{
            if(!map.containsKey(item.getTypeCode())){
                map.put(item.getTypeCode(),new ArrayList<>());
            }
            map.get(item.getTypeCode()).add(item);
        });

        types.forEach(item->{
            if(map.containsKey(item.getCode())){
                item.setFlows(map.get(item.getCode()));
            }
        });

        // Types with no flows are left out. The stream is ordered, so the collected list keeps the
        // sort order from getValidTypes.
        return types.parallelStream().filter(item-> BeanUtils.isNotEmpty(item.getFlows())).collect(Collectors.toList());
    }

    @Override
    public List<CommonFlow> getAddedFlow(String userId, String id) {
        return baseMapper.getAddedFlow(userId,id);
    }

    @Override
    public List<CommonFlow> getCommonFlow(String userId, String authorizeId, String createTime) {
        return baseMapper.getCommonFlow(userId,authorizeId,createTime);
    }

    @Override
    public List<CommonFlow> getHomeFlows() {
        // Added flows come first, and recently used flows fill the list up to 10.
        String userId = ContextUtil.getCurrentUserId();
        List<String> authorizeId = iPermissionService.getAuthorizeId(ContextUtil.getCurrentUser().getAccount(),Permission.FLOW);
        String ids = String.join("','",authorizeId);
        List<CommonFlow> addedSystem = getAddedFlow(userId, "'"+ids+"'");
        // Holds the ids of added flows, so a recent flow that is already added is not listed
        // twice.
        Set<String> addIds = addedSystem.stream().map(CommonFlow::getId).collect(Collectors.toSet());
        // Only flows used since 60 days before now count as recent.
        LocalDateTime before2Month = LocalDateTime.now().minusDays(60);
        List<CommonFlow> commonFlow = getCommonFlow(userId, "'"+ids+"'", DateFormatUtil.formaDateTime(before2Month));
        for (CommonFlow flow : commonFlow) {
            // Stops once the list holds 10. If the user added 10 or more flows, none are appended
            // and all added flows are returned.
            if(addedSystem.size()>=10){
                break;
            }
            if(!addIds.contains(flow.getId())){
                addedSystem.add(flow);
            }
        }
        return addedSystem;
    }

    @Override
    public List<CommonFlow> getHomeFlowsV1(Integer count) {
        String userId = ContextUtil.getCurrentUserId();
        List<String> authorizeId = iPermissionService.getAuthorizeId(ContextUtil.getCurrentUser().getAccount(),Permission.FLOW);
        List<CommonFlow> addedFlow = new ArrayList<>();
        // Without authorize ids, the empty list is returned.
        if(BeanUtils.isNotEmpty(authorizeId)){
            String ids = String.join("','",authorizeId);
            addedFlow = baseMapper.getAddedFlowOwn(userId, "'"+ids+"'");
            // Topping up happens only when fewer than count flows are added; more than count added
            // flows are returned untrimmed.
            if(!BeanUtils.isNotEmpty(addedFlow)||addedFlow.size()<count){
                LocalDateTime before2Month = LocalDateTime.now().minusDays(60);
                if(!BeanUtils.isNotEmpty(addedFlow)){
                    // With no added flows there is nothing to exclude, so addIds is null and flows
                    // are taken until the list holds count.
                    List<CommonFlow> commonFlows = baseMapper.getCommonFlowNoAdd(userId, "'"+ids+"'",null, DateFormatUtil.formaDateTime(before2Month));
                    for (CommonFlow commonFlow : commonFlows) {
                        addedFlow.add(commonFlow);
                        if(addedFlow.size()==count){
                            break;
                        }
                    }
                }else{
                    List<String> addIdList = addedFlow.stream().map(CommonFlow::getId).collect(Collectors.toList());
                    String addIds = String.join("','",addIdList);
                    // Otherwise the added ids are passed in the same quoted form so the query
                    // skips them.
                    List<CommonFlow> commonFlows = baseMapper.getCommonFlowNoAdd(userId, "'"+ids+"'", "'"+addIds+"'", DateFormatUtil.formaDateTime(before2Month));
                    // Example: count 8 with 5 added gives difCount 3, so at most three recent
                    // flows are appended.
                    int difCount = count - addedFlow.size();
                    if(BeanUtils.isNotEmpty(commonFlows)){
                        for (CommonFlow commonFlow : commonFlows) {
                            addedFlow.add(commonFlow);
                            if(--difCount==0){
                                break;
                            }
                        }
                    }
                }
            }
        }
        return addedFlow;
    }
}
