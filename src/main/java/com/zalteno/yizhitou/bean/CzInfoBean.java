/*
 * Holds one record of plain strings and ints, plus three lists, of which only ips_bank_list has a
 * declared element type, IpsBankListBean. Nothing here computes, checks or converts anything. Each
 * setter stores what it is given and each getter hands it back, so every rule about valid values
 * lives in the code that fills or reads the object. Fields that are never set read as null for
 * objects and 0 for ints.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * Relies on the implicit no-argument constructor, so an instance starts empty and is filled field
 * by field through the setters, in any order.
 */
public class CzInfoBean {

    private String act;
    private String real_name;
    /**
     * c_one, c_two, c_three and c_number are primitive ints, so an unset value and an explicit 0
     * cannot be told apart.
     */
    private int c_two;
    private String app_url;
    private String act_2;
    private String acct_url;
    /**
     * licai_open and open_ips are ints, not booleans, so callers must compare numbers to read them
     * as on or off.
     */
    private int licai_open;
    private String idno;
    private int c_number;
    private int c_three;
    private String dp_url;
    private String session_id;
    private String program_title;
    private String response_code;
    private int c_one;
    private String user_name;
    private String ips_acct_no;
    private int open_ips;
    /**
     * As List<?>, below_payment and payment_list let callers read elements only as Object and add
     * nothing but null; a concrete element type would be needed before typed access.
     */
    private List<?> below_payment;
    private List<IpsBankListBean> ips_bank_list;
    private List<?> payment_list;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getC_two() {
        return c_two;
    }

    public void setC_two(int c_two) {
        this.c_two = c_two;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getAct_2() {
        return act_2;
    }

    public void setAct_2(String act_2) {
        this.act_2 = act_2;
    }

    public String getAcct_url() {
        return acct_url;
    }

    public void setAcct_url(String acct_url) {
        this.acct_url = acct_url;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public int getC_number() {
        return c_number;
    }

    public void setC_number(int c_number) {
        this.c_number = c_number;
    }

    public int getC_three() {
        return c_three;
    }

    public void setC_three(int c_three) {
        this.c_three = c_three;
    }

    public String getDp_url() {
        return dp_url;
    }

    public void setDp_url(String dp_url) {
        this.dp_url = dp_url;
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

    public int getC_one() {
        return c_one;
    }

    public void setC_one(int c_one) {
        this.c_one = c_one;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIps_acct_no() {
        return ips_acct_no;
    }

    public void setIps_acct_no(String ips_acct_no) {
        this.ips_acct_no = ips_acct_no;
    }

    public int getOpen_ips() {
        return open_ips;
    }

    public void setOpen_ips(int open_ips) {
        this.open_ips = open_ips;
    }

    public List<?> getBelow_payment() {
        return below_payment;
    }

    public void setBelow_payment(List<?> below_payment) {
        this.below_payment = below_payment;
    }

    public List<IpsBankListBean> getIps_bank_list() {
        return ips_bank_list;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show up
     * through getIps_bank_list; a null list is accepted and returned as null.
     */
    public void setIps_bank_list(List<IpsBankListBean> ips_bank_list) {
        this.ips_bank_list = ips_bank_list;
    }

    public List<?> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<?> payment_list) {
        this.payment_list = payment_list;
    }

    /**
     * Static nested, so an IpsBankListBean holds no link to its enclosing CzInfoBean and can be
     * created on its own; id is text, so "07" and "7" are different ids.
     */
    public static class IpsBankListBean {

        private String id;
        private String sub_name;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
