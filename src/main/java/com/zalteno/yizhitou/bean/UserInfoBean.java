/*
 * Holds one parsed user profile reply: the same reply fields the other beans carry (action names,
 * error text, response code, session) together with identity data such as real name, ID number,
 * mobile, avatar image and credit values. It only stores what it is given, and no field is
 * checked, trimmed or derived from another.
 */
package com.zalteno.yizhitou.bean;

public class UserInfoBean {
    private String user_name;
    private String credit_show;
    /**
     * The ID number and mobile are plain Strings with no format check here, so any validation must
     * happen where they are entered or displayed.
     */
    private String idno;
    private String real_name;
    private String mobile;
    private String response_code;
    private String icon_img;
    private String act;
    private String session_id;
    /**
     * Primitive, so a reply without this key leaves it at 0. credit_show is a separate String, and
     * nothing here keeps the two consistent.
     */
    private int credit_status;
    private String program_title;
    private String act_2;
    private String show_err;
    /**
     * Also defaults to 0 when the key is absent, so a missing value and an explicit 0 cannot be
     * told apart.
     */
    private int licai_open;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getShow_err() {
        return show_err;
    }

    public void setShow_err(String show_err) {
        this.show_err = show_err;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public String getProgram_title() {
        return program_title;
    }

    public void setProgram_title(String program_title) {
        this.program_title = program_title;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getAct_2() {
        return act_2;
    }

    public void setAct_2(String act_2) {
        this.act_2 = act_2;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCredit_show() {
        return credit_show;
    }

    public void setCredit_show(String credit_show) {
        this.credit_show = credit_show;
    }

    public int getCredit_status() {
        return credit_status;
    }

    public void setCredit_status(int credit_status) {
        this.credit_status = credit_status;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }
}
