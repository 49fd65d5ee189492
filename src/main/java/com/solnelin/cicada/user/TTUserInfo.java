/*
 * Holds the signed-in user's profile as a plain serializable bean whose property names match the
 * JSON keys; the parser needs the public no-argument constructor and the getter/setter pairs, so
 * renaming a pair changes which key is read.
 */
package com.solnelin.cicada.user;

import java.io.Serializable;

/**
 * The signed-in user, parsed by fastjson from data.userinfo / data.loginUser (property names are
 * the JSON keys).
 */
public class TTUserInfo implements Serializable {
    /**
     * Fixed at 1; changing it makes streams written with the old value fail with
     * InvalidClassException when read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so a missing key leaves 0 rather than null.
     */
    private long uid;
    private String phone;       //未绑定手机时为null
    private String nickname;
    private String avatar;      //头像地址
    /**
     * Primitive int: when the key is absent the field stays 0, which reads the same as the value
     * noted for female.
     */
    private int sex;            //1 男 0 女
    private String birthday;
    private String school;
    private String company;
    private String occupation;
    private String email;
    /**
     * Also primitive, so a missing key leaves 0, meaning not a member.
     */
    private int isvip;          //1 会员
    private String wxname;      //未绑定微信时为null

    /**
     * Keep this public no-argument constructor; the JSON parser creates the bean through it before
     * calling the setters.
     */
    public TTUserInfo() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }
}
