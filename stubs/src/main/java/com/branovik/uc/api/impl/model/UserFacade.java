/*
 * A plain bean whose getters return the stored fields unchanged, except that setAttributes turns a
 * null map into an empty one, so the map is never null when getAttrbuite reads it. getUsername
 * answers the account, and getAuthorities answers a new empty list on each call.
 */
package com.branovik.uc.api.impl.model;

import com.branovik.uc.api.model.IUser;
import com.fasterxml.jackson.annotation.JsonAlias;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.security.core.GrantedAuthority;

/**
 * Stand-in for the platform's user-centre user bean. It is bound from the user centre's user JSON
 * (whose "id" is the user id) and holds id, account, name, contact data and the attributes that
 * the sign-in stand-in fills (orgId, orgCode, posCode). Members the user centre's data does not
 * carry answer null or false (and the UserDetails checks those of an active account).
 */
public class UserFacade implements IUser {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String account;
    private String fullname;
    private String mobile;
    private String email;
    private Map<String, String> attributes = new HashMap<>();

    public UserFacade() {
    }

    @Override
    public String getIdentityType() {
        return null;
    }

    @Override
    @JsonAlias("id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @Override
    public String getFullname() {
        return fullname;
    }

    @Override
    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes == null ? new HashMap<>() : attributes;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public String getAttrbuite(String key) {
        String value = attributes.get(key);
        return value == null ? "" : value;
    }

    @Override
    public boolean isAdmin() {
        return false;
    }

    @Override
    public String getPhoto() {
        return null;
    }

    @Override
    public String getWeixin() {
        return null;
    }

    @Override
    public Integer getHasSyncToWx() {
        return null;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public Collection<GrantedAuthority> getAuthorities() {
        return new ArrayList<>();
    }

    @Override
    public String getUsername() {
        return account;
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Integer getStatus() {
        return null;
    }

    @Override
    public String getTenantId() {
        return null;
    }

    @Override
    public LocalDateTime getPwdCreateTime() {
        return null;
    }

    @Override
    public LocalDate getExpireDate() {
        return null;
    }

    @Override
    public String getClientId() {
        return null;
    }

    @Override
    public String getClientToken() {
        return null;
    }

    @Override
    public LocalDate getEntryDate() {
        return null;
    }
}
