/*
 * Result of asking for an email verification code: an int status, error text and the code itself.
 */
package com.zalteno.yizhitou.bean;

/**
 * 获取邮箱验证码（c=send_reset_email_code）；response_code 是 int
 */
public class BindEmailBean {

    /**
     * As a primitive it is 0 when never set, so a missing value looks the same as a real 0.
     */
    private int response_code;
    private String show_err;
    private String verify_code;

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

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
