package com.branovik.uc.api.model;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Map;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Stand-in for the platform's user-centre user. It declares exactly the methods that the anonymous
 * user of util/TodoUtil.getUser implements, so that class keeps compiling.
 */
public interface IUser extends UserDetails {

    String getIdentityType();

    void setUserId(String userId);

    void setFullname(String fullname);

    void setAccount(String account);

    String getUserId();

    @Override
    String getPassword();

    String getMobile();

    String getFullname();

    String getEmail();

    String getAccount();

    void setAttributes(Map<String, String> attributes);

    Map<String, String> getAttributes();

    boolean isAdmin();

    /**
     * The attribute (sic) with this key, or "" when absent: "orgId" (main org id), "orgCode" (main
     * org code), "posCode" (comma list of post codes).
     */
    String getAttrbuite(String key);

    String getPhoto();

    String getWeixin();

    Integer getHasSyncToWx();

    boolean isEnable();

    @Override
    Collection<GrantedAuthority> getAuthorities();

    @Override
    String getUsername();

    @Override
    boolean isAccountNonExpired();

    @Override
    boolean isAccountNonLocked();

    @Override
    boolean isCredentialsNonExpired();

    @Override
    boolean isEnabled();

    Integer getStatus();

    String getTenantId();

    LocalDateTime getPwdCreateTime();

    LocalDate getExpireDate();

    String getClientId();

    String getClientToken();

    LocalDate getEntryDate();
}
