/*
 * Holds one row of the AUTH_USER table as a plain mutable object. AuthUserDao builds instances
 * from cursor rows through the fifteen-argument constructor or fills existing ones through the
 * setters, and it reads every field back through the getters when binding insert and update
 * statements. Apart from id, every field is a wrapper or reference type, so null stands for a NULL
 * column rather than a default value. No method checks or transforms a value: each getter and
 * setter only reads or writes its own field.
 */
package com.cydanex.ssrclient.database;

public class AuthUser {
    /**
     * Primary key of the row. As a primitive it starts at 0 when the no-argument constructor is
     * used, and the DAO writes the inserted row id back here after an insert.
     */
    private long id;
    private String username;
    private String email;
    private String token;
    private String subUrl;
    /**
     * Persisted as the number from getTime, in milliseconds since the epoch, and rebuilt with new
     * Date(long) when read, so a stored instance and a loaded one are distinct objects with equal
     * time.
     */
    private java.util.Date authTime;
    private Integer expireIn;
    private Long totalTransfer;
    private String expiredDate;
    private Integer status;
    /**
     * Stored as 1 for true and 0 for false; on reading, any nonzero value gives true, and a NULL
     * column stays null.
     */
    private Boolean isTrial;
    private Integer vip;
    private String inviteCode;
    private String inviteUrl;
    private String inviteBy;

    public AuthUser() {
    }

    public java.util.Date getAuthTime() {
        return this.authTime;
    }

    public String getEmail() {
        return this.email;
    }

    public Integer getExpireIn() {
        return this.expireIn;
    }

    public String getExpiredDate() {
        return this.expiredDate;
    }

    public long getId() {
        return this.id;
    }

    public String getInviteBy() {
        return this.inviteBy;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getInviteUrl() {
        return this.inviteUrl;
    }

    public Boolean getIsTrial() {
        return this.isTrial;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getSubUrl() {
        return this.subUrl;
    }

    public String getToken() {
        return this.token;
    }

    public Long getTotalTransfer() {
        return this.totalTransfer;
    }

    public String getUsername() {
        return this.username;
    }

    public Integer getVip() {
        return this.vip;
    }

    public void setAuthTime(java.util.Date authTime) {
        this.authTime = authTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpireIn(Integer expireIn) {
        this.expireIn = expireIn;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInviteBy(String inviteBy) {
        this.inviteBy = inviteBy;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setIsTrial(Boolean isTrial) {
        this.isTrial = isTrial;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalTransfer(Long totalTransfer) {
        this.totalTransfer = totalTransfer;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public AuthUser(long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order of AUTH_USER, which readEntity relies on when it
     * passes cursor values by position; reordering these parameters without changing readEntity
     * would put values into the wrong fields, silently where the types match.
     */
    public AuthUser(long id, String username, String email, String token, String subUrl,
            java.util.Date authTime, Integer expireIn, Long totalTransfer, String expiredDate,
            Integer status, Boolean isTrial, Integer vip, String inviteCode, String inviteUrl,
            String inviteBy) {
        this.id = id;
        this.username = username;
        this.email = email;
        this.token = token;
        this.subUrl = subUrl;
        this.authTime = authTime;
        this.expireIn = expireIn;
        this.totalTransfer = totalTransfer;
        this.expiredDate = expiredDate;
        this.status = status;
        this.isTrial = isTrial;
        this.vip = vip;
        this.inviteCode = inviteCode;
        this.inviteUrl = inviteUrl;
        this.inviteBy = inviteBy;
    }

}
