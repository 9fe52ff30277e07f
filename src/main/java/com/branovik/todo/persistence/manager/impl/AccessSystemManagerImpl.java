/*
 * Implements subsystem lookups and token handling. Single lookups go straight to the mapper, and
 * list lookups use the inherited list query. auth matches a subsystem by code and secret key,
 * builds JWT claims from it and passes the signed token to genTokenNode, which refresh uses too.
 * genTokenNode reads the issue and expiry dates back out of the token to derive its lifetime, so
 * auth and refresh return the same PortalToken shape.
 */
package com.branovik.todo.persistence.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.collect.Maps;
import com.branovik.base.exception.BaseException;
import com.branovik.base.jwt.JwtTokenHandler;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.todo.model.AccessSystem;
import com.branovik.todo.model.PortalToken;
import com.branovik.todo.persistence.dao.AccessSystemMapper;
import com.branovik.todo.persistence.manager.AccessSystemManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：分站接入待办子系统 处理实现类
 * </pre>
 */
@Service
public class AccessSystemManagerImpl extends BaseManagerImpl<AccessSystemMapper, AccessSystem> implements AccessSystemManager {

    //add_sql_marker_do_not_remove_content_below
    @Autowired
    private JwtTokenHandler jwtTokenHandler;

    @Override
    public AccessSystem getBySystemCode(String systemCode) {
        return this.baseMapper.getBySystemCode(systemCode);
    }

    @Override
    public AccessSystem getByTopicName(String topicName) {
        return this.baseMapper.getByTopicName(topicName);
    }
    /**
     * 将token包装成门户可用的
     * @param token
     * @return
     */
    private PortalToken genTokenNode(String token) {
        Date issuedAtDate = jwtTokenHandler.getIssuedAtDateFromToken(token);
        Date expirationDate = jwtTokenHandler.getExpirationDateFromToken(token);
        // Lifetime is expiry minus issue time in whole seconds. For example, dates 7,200,000 ms
        // apart give 7200, which the int cast then stores as expires_in.
        long expiration = (expirationDate.getTime() - issuedAtDate.getTime()) / 1000;

        PortalToken tokenVo = new PortalToken();
        tokenVo.setAccess_token(token);
        tokenVo.setExpires_in((int) expiration);
        tokenVo.setToken_type("bns");
        return tokenVo;
    }

    @Override
    public PortalToken auth(String systemCode, String secretKey) {
        LambdaQueryWrapper<AccessSystem> wrapper = Wrappers.<AccessSystem>lambdaQuery().eq(AccessSystem::getSystemCode, systemCode).eq(AccessSystem::getTopicSecretKey, secretKey);
        List<AccessSystem> bnsSystems = getBaseMapper().selectList(wrapper);
        // Code and secret key must both match in the same query, and no match throws instead of
        // returning null.
        if (CollectionUtils.isEmpty(bnsSystems))
            throw new BaseException("错误的系统编码或密钥");
        // If several rows match, only the first one is used for the claims.
        AccessSystem bnsSystem = bnsSystems.get(0);

        // The claims carry the subsystem code, its name and its topic name under mqQueue. The code
        // is also passed separately to doOpenApiToken.
        Map<String, Object> claims = Maps.newHashMap();
        claims.put("systemCode", bnsSystem.getSystemCode());
        claims.put("name", bnsSystem.getSystemName());
        claims.put("mqQueue", bnsSystem.getTopicName());
        String token = jwtTokenHandler.doOpenApiToken(claims, bnsSystem.getSystemCode());
        return genTokenNode(token);
    }

    @Override
    public PortalToken refresh(String token) {
        // The dates are read from the refreshed token, so expires_in describes the new token, not
        // the old one.
        String refreshedToken = jwtTokenHandler.refreshToken(token);
        return genTokenNode(refreshedToken);
    }

    @Override
    public List<AccessSystem> getListBySystemCodes(List<String> systemCodes) {
        // The update wrapper is used only for its in-condition, and list runs it as a select.
        // checkTask calls this only with a non-empty list.
        LambdaUpdateWrapper<AccessSystem> wrapper = new LambdaUpdateWrapper<>();
        wrapper.in(AccessSystem::getSystemCode, systemCodes );
        return this.list(wrapper );
    }

    //add_sql_marker_do_not_remove_content_above
}
