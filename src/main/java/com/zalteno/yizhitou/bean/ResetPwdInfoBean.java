/*
 * Password reset result, with only an int status and error text.
 */
package com.zalteno.yizhitou.bean;

/**
 * 重置密码（c=save_reset_pwd）；response_code 是 int
 */
public class ResetPwdInfoBean {

    /**
     * A primitive, so it is 0 when the value is missing.
     */
    private int response_code;
    private String show_err;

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
}
