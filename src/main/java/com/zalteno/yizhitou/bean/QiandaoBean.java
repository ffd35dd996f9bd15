/*
 * Holds one reply made of text status values, the licai_open int and a nested ResultBean that has
 * an int status and an info string. Values pass through the setters unchanged, and result stays
 * null until it is set.
 */
package com.zalteno.yizhitou.bean;

public class QiandaoBean {

    private String act;
    private String show_err;
    /**
     * H5_url starts with a capital, unlike the other fields. Under the JavaBeans naming rule
     * getH5_url yields the property name h5_url, because only its first character is upper case,
     * so mapping by field and mapping by property see different names.
     */
    private String H5_url;
    private String program_title;
    private String response_code;
    private String act_2;
    private String user_name;
    private String sign_rs;
    private ResultBean result;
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

    public String getH5_url() {
        return H5_url;
    }

    public void setH5_url(String H5_url) {
        this.H5_url = H5_url;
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

    public String getSign_rs() {
        return sign_rs;
    }

    public void setSign_rs(String sign_rs) {
        this.sign_rs = sign_rs;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public static class ResultBean {

        /**
         * An int here, while sign_rs and the outer values are text, so this status is compared
         * numerically and reads 0 when unset.
         */
        private int status;
        private String info;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
