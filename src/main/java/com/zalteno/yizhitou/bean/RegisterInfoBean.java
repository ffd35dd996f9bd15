/*
 * Registration result: an int status, error text, a reg_welfare value, and the same token, id and
 * user name fields that LoginInfoBean holds.
 */
package com.zalteno.yizhitou.bean;

/**
 * 注册（c=register）；response_code 是 int
 */
public class RegisterInfoBean {

    /**
     * A primitive, so it is 0 when never set.
     */
    private int response_code;
    private String show_err;
    /**
     * Kept as a String; nothing here parses or checks it.
     */
    private String reg_welfare;
    private String token;
    private String id;
    private String user_name;

    public int getResponse_code() {
        return response_code;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public String getShow_err() {
        return show_err;
    }

    public void setShow_err(String show_err) {
        this.show_err = show_err;
    }

    public String getReg_welfare() {
        return reg_welfare;
    }

    public void setReg_welfare(String reg_welfare) {
        this.reg_welfare = reg_welfare;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
