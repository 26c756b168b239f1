/*
 * Plain profile record with getters only, so every value comes from JSON that Gson maps onto these
 * field names, as in the login and getUserInfoAll answers.
 */
package com.brilalio.payx.entity;

/** A user's profile. */
public class User {
    private int id;
    private String phone;
    private String nickname;
    private String headUrl;
    private String signa;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSigna() {
        return signa;
    }
}
