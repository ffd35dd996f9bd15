/*
 * Holds one parsed total assets reply: the shared reply fields and a set of money totals (user,
 * repay, ecv, lock, money, and the ips balance and lock), each kept as a String. It does no
 * arithmetic, so any sum or comparison between totals must parse them first. A missing key leaves
 * the matching field null, except licai_open, which stays 0.
 */
package com.zalteno.yizhitou.bean;

public class ZzcInfoBean {

    private String act;
    private String show_err;
    private String total_ecv_money;
    private String session_id;
    private String lock_money;
    /**
     * ips_lock and ips_balance are Strings here, while ZhmxInfoBean types its fields of the same
     * names as int, so the two beans cannot share parsing code for these values.
     */
    private String ips_lock;
    private String money;
    private String user_name;
    /**
     * A String response code, unlike the int comparison AddAddressActivity makes against
     * LoginInfoBean.
     */
    private String response_code;
    private String act_2;
    private String program_title;
    private String total_repay_money;
    private String total_user_money;
    private String ips_balance;
    /**
     * The only primitive field; when it is missing from a reply it reads 0 rather than null.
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

    public String getIps_lock() {
        return ips_lock;
    }

    public void setIps_lock(String ips_lock) {
        this.ips_lock = ips_lock;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAct_2() {
        return act_2;
    }

    public void setAct_2(String act_2) {
        this.act_2 = act_2;
    }

    public String getLock_money() {
        return lock_money;
    }

    public void setLock_money(String lock_money) {
        this.lock_money = lock_money;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public String getTotal_user_money() {
        return total_user_money;
    }

    public void setTotal_user_money(String total_user_money) {
        this.total_user_money = total_user_money;
    }

    public String getIps_balance() {
        return ips_balance;
    }

    public void setIps_balance(String ips_balance) {
        this.ips_balance = ips_balance;
    }

    public String getTotal_ecv_money() {
        return total_ecv_money;
    }

    public void setTotal_ecv_money(String total_ecv_money) {
        this.total_ecv_money = total_ecv_money;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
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

    public String getTotal_repay_money() {
        return total_repay_money;
    }

    public void setTotal_repay_money(String total_repay_money) {
        this.total_repay_money = total_repay_money;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
