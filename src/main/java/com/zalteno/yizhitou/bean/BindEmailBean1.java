/*
 * Result of binding an email: only a String status code and error text, with no payload.
 */
package com.zalteno.yizhitou.bean;

/**
 * 绑定邮箱（c=save_reset_email）
 */
public class BindEmailBean1 {

    /**
     * A String, unlike BindEmailBean's int, so compare it with equals.
     */
    private String response_code;
    private String show_err;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getShow_err() {
        return show_err;
    }

    public void setShow_err(String show_err) {
        this.show_err = show_err;
    }
}
