/*
 * Holds the values returned for an icon change as plain fields with paired accessors and no logic.
 * String fields read null and ints read 0 until set.
 */
package com.zalteno.yizhitou.bean;

public class ChangeIconBean {

    private String act;
    private String show_err;
    /**
     * An int here, so compare with ==. AccountInfoBean holds response_code as a String, which
     * needs equals instead.
     */
    private int response_code;
    private String program_title;
    private String act_2;

    private String user_name;
    /**
     * An int that reads 0 when unset, the same type the account beans use for licai_open.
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


    public int getResponse_code() {
        return response_code;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public String getProgram_title() {
        return program_title;
    }

    public void setProgram_title(String program_title) {
        this.program_title = program_title;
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

}
