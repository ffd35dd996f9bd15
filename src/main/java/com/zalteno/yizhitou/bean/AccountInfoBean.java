/*
 * Holds one user's account figures and profile values as plain fields, each with a getter and
 * setter and no other logic. Values are exactly what the last setter call stored. Money appears
 * twice: as int amounts (money, lock_money, total_money and the totals) and as separate formatted
 * strings. Nothing here derives the strings from the ints, so the two forms can disagree.
 */
package com.zalteno.yizhitou.bean;

/**
 * Has no constructor, so a new instance starts with every int at 0 and every String and Object at
 * null until a setter runs.
 */
public class AccountInfoBean {

    /**
     * Accessor names follow the underscore field names, so anything that maps by property name
     * sees these exact names. Renaming a field or accessor changes that name.
     */
    private String user_name;
    private String session_id;
    private String icon_img;
    private int user_login_status;
    private int credit_status;
    private int licai_open;
    private String credit_show;
    private String money_format;
    private String lock_money_format;
    private String app_url;
    private String acct_url;

    private String ips_acct_no;
    /**
     * Whole-number int amounts, so fractional values cannot be stored here. An unset amount reads
     * 0, the same as a real zero balance.
     */
    private int money;
    private int lock_money;
    private int total_money;
    /**
     * Set on its own, apart from total_money, so a change to one does not update the other.
     */
    private String total_money_format;
    /**
     * Declared as Object, so it can hold any value type. Callers must check the runtime type
     * before treating it as a number or string.
     */
    private Object total_repay_money;
    private int total_ecv_money;
    private int total_user_money;
    private String program_title;
    /**
     * Kept as a String in this bean, so compare it with equals. AccountStatusInfoBean and
     * ChangeIconBean declare response_code as an int.
     */
    private String response_code;
    private String show_err;

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public int getUser_login_status() {
        return user_login_status;
    }

    public void setUser_login_status(int user_login_status) {
        this.user_login_status = user_login_status;
    }

    public int getCredit_status() {
        return credit_status;
    }

    public void setCredit_status(int credit_status) {
        this.credit_status = credit_status;
    }

    public String getCredit_show() {
        return credit_show;
    }

    public void setCredit_show(String credit_show) {
        this.credit_show = credit_show;
    }

    public String getMoney_format() {
        return money_format;
    }

    public void setMoney_format(String money_format) {
        this.money_format = money_format;
    }

    public String getLock_money_format() {
        return lock_money_format;
    }

    public void setLock_money_format(String lock_money_format) {
        this.lock_money_format = lock_money_format;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getAcct_url() {
        return acct_url;
    }

    public void setAcct_url(String acct_url) {
        this.acct_url = acct_url;
    }

    public String getIps_acct_no() {
        return ips_acct_no;
    }

    public void setIps_acct_no(String ips_acct_no) {
        this.ips_acct_no = ips_acct_no;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLock_money() {
        return lock_money;
    }

    public void setLock_money(int lock_money) {
        this.lock_money = lock_money;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public String getTotal_money_format() {
        return total_money_format;
    }

    public void setTotal_money_format(String total_money_format) {
        this.total_money_format = total_money_format;
    }

    /**
     * Returns the stored reference exactly as set. Null if setTotal_repay_money was never called.
     */
    public Object getTotal_repay_money() {
        return total_repay_money;
    }

    public void setTotal_repay_money(Object total_repay_money) {
        this.total_repay_money = total_repay_money;
    }

    public int getTotal_ecv_money() {
        return total_ecv_money;
    }

    public void setTotal_ecv_money(int total_ecv_money) {
        this.total_ecv_money = total_ecv_money;
    }

    public int getTotal_user_money() {
        return total_user_money;
    }

    public void setTotal_user_money(int total_user_money) {
        this.total_user_money = total_user_money;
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

    /**
     * Null until set, so check before showing or comparing it.
     */
    public String getShow_err() {
        return show_err;
    }

    public void setShow_err(String show_err) {
        this.show_err = show_err;
    }
}
