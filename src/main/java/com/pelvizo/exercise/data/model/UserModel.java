/*
 * Holds a user's profile together with a token: nickname, phone, email, work place, city code,
 * gender and avatar address. Token, telephone and avatar address have getters only, while
 * nickname, email, work place, city code and gender can also be set in place.
 */
package com.pelvizo.exercise.data.model;

/**
 * 用户信息
 */
public class UserModel {

    private String token;
    private String userName;//昵称
    private String telephone;//手机号
    private String email;
    private String workPlace;//工作单位
    private String postalCode;//城市代码
    /**
     * Nothing here limits gender to 0, 1 or 2; setGender stores any int it gets.
     */
    private int gender;//0男，1女，2未知
    private String portraitUrl;//头像地址

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
