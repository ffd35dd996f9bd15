/*
 * Holds a short status reply of five text values and one int, each stored and returned exactly as
 * given.
 */
package com.zalteno.yizhitou.bean;

public class PayYzmInfo {

    private String act;
    private String show_err;
    private String status;
    /**
     * mobile_code is an int, so it cannot keep leading zeros: the texts 0123 and 123 would both
     * become 123, and an unset value reads as 0.
     */
    private int mobile_code;
    private String response_code;
    private String act_2;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(int mobile_code) {
        this.mobile_code = mobile_code;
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
}
