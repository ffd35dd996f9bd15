/*
 * Invite-friends response: status and error text, a referral user value, the total referral money,
 * and an image address for sharing.
 */
package com.zalteno.yizhitou.bean;

/**
 * 邀请好友（c=uc_qrcode）
 */
public class InviteBean {

    private String response_code;
    private String show_err;
    private String referral_user;
    /**
     * Money as text, so parse it before comparing amounts, because string order puts "9" after
     * "10".
     */
    private String total_referral_money;
    /**
     * Image address as text; nothing here fetches it.
     */
    private String share_url_img;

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

    public String getReferral_user() {
        return referral_user;
    }

    public void setReferral_user(String referral_user) {
        this.referral_user = referral_user;
    }

    public String getTotal_referral_money() {
        return total_referral_money;
    }

    public void setTotal_referral_money(String total_referral_money) {
        this.total_referral_money = total_referral_money;
    }

    public String getShare_url_img() {
        return share_url_img;
    }

    public void setShare_url_img(String share_url_img) {
        this.share_url_img = share_url_img;
    }
}
