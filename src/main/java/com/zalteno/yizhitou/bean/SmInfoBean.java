/*
 * Holds one reply of text status values, two int flags, a TempInfoBean with three strings, and a
 * list of strings in ffile. Each setter stores its argument as given, including null and list
 * references. temp_info and ffile are independent fields, so nothing keeps TempInfoBean.file and
 * the ffile entries consistent.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

public class SmInfoBean {

    private String act;
    private String show_err;
    /**
     * An int here, unlike the String user_login_status in JfscBuyInfoBean and TzjlListInfoBean, so
     * an unset value reads 0, not null.
     */
    private int user_login_status;
    /**
     * A String here, while the status in TzjlListInfoBean and QiandaoBean.ResultBean is an int, so
     * checks against it need string equality.
     */
    private String status;
    private TempInfoBean temp_info;
    private String program_title;
    private String response_code;
    private String act_2;
    private String user_name;
    private int licai_open;
    /**
     * Stores the given list reference without copying, so changes made to it elsewhere show
     * through getFfile, and it stays null until set.
     */
    private List<String> ffile;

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

    public int getUser_login_status() {
        return user_login_status;
    }

    public void setUser_login_status(int user_login_status) {
        this.user_login_status = user_login_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TempInfoBean getTemp_info() {
        return temp_info;
    }

    public void setTemp_info(TempInfoBean temp_info) {
        this.temp_info = temp_info;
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

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public List<String> getFfile() {
        return ffile;
    }

    public void setFfile(List<String> ffile) {
        this.ffile = ffile;
    }

    public static class TempInfoBean {

        private String file;
        private String type;
        /**
         * A String here but an int in TxInfoBean, so comparing the two user_id values needs a
         * conversion on one side.
         */
        private String user_id;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
