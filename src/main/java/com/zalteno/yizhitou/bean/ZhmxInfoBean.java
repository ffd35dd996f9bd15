/*
 * Holds one parsed account detail reply: the shared reply fields plus ips_ values for an account.
 * These are an open flag, an account number, and three amounts (balance, lock, needstl), each
 * stored twice: once as an int and once as a String _format companion. Each pair is set
 * independently, so nothing keeps the int and the String in step. Only licai_open and the int
 * fields have non-null defaults, and a missing key leaves them at 0.
 */
package com.zalteno.yizhitou.bean;

public class ZhmxInfoBean {
    private String session_id;
    private String user_name;
    private String program_title;
    private String response_code;
    private String act;
    private String act_2;
    /**
     * Primitive int: a missing key reads as 0, so a 0 here may mean an explicit 0 or no value at
     * all.
     */
    private int open_ips;
    private String ips_acct_no;
    /**
     * An int holds no fractional part, unlike the String ips_balance in ZzcInfoBean. The matching
     * text value for this amount is ips_balance_format.
     */
    private int ips_balance;
    private int ips_lock;
    private int ips_needstl;
    /**
     * String companions to the three int amounts. A setter on one never updates its partner.
     */
    private String ips_balance_format;
    private String ips_lock_format;
    private String ips_needstl_format;
    private String show_err;
    private int licai_open;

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

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public int getOpen_ips() {
        return open_ips;
    }

    public void setOpen_ips(int open_ips) {
        this.open_ips = open_ips;
    }

    public int getIps_balance() {
        return ips_balance;
    }

    public void setIps_balance(int ips_balance) {
        this.ips_balance = ips_balance;
    }

    public int getIps_lock() {
        return ips_lock;
    }

    public void setIps_lock(int ips_lock) {
        this.ips_lock = ips_lock;
    }

    public int getIps_needstl() {
        return ips_needstl;
    }

    public void setIps_needstl(int ips_needstl) {
        this.ips_needstl = ips_needstl;
    }

    public String getIps_balance_format() {
        return ips_balance_format;
    }

    public void setIps_balance_format(String ips_balance_format) {
        this.ips_balance_format = ips_balance_format;
    }

    public String getIps_lock_format() {
        return ips_lock_format;
    }

    public void setIps_lock_format(String ips_lock_format) {
        this.ips_lock_format = ips_lock_format;
    }

    public String getIps_needstl_format() {
        return ips_needstl_format;
    }

    public void setIps_needstl_format(String ips_needstl_format) {
        this.ips_needstl_format = ips_needstl_format;
    }

    public String getIps_acct_no() {
        return ips_acct_no;
    }

    public void setIps_acct_no(String ips_acct_no) {
        this.ips_acct_no = ips_acct_no;
    }

    public String getShow_err() {
        return show_err;
    }

    public void setShow_err(String show_err) {
        this.show_err = show_err;
    }

    public String getProgram_title() {
        return program_title;
    }

    public void setProgram_title(String program_title) {
        this.program_title = program_title;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getAct_2() {
        return act_2;
    }

    public void setAct_2(String act_2) {
        this.act_2 = act_2;
    }
}
