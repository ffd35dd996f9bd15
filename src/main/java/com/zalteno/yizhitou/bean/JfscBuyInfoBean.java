/*
 * Holds one record of status strings, several int counters and flags, and a GoodsBean with two
 * more int counters. No method relates these values to each other. A check such as number against
 * user_can_buy_number, or needscore against anything else, must be made by the caller.
 */
package com.zalteno.yizhitou.bean;

public class JfscBuyInfoBean {

    private String show_err;
    private String act;
    private String response_code;
    private String user_name;
    /**
     * A String here but an int in SmInfoBean, so code that reads user_login_status from both kinds
     * must compare it differently.
     */
    private String user_login_status;
    private int licai_open;
    /**
     * Stays null until setGoods is called; reading its counters without a null check throws.
     */
    private GoodsBean goods;
    /**
     * is_address (an int) and user_address (a boolean) are separate fields, and setting one leaves
     * the other unchanged.
     */
    private int is_address;
    private String program_title;
    private int needscore;
    private String act_2;
    private boolean user_address;
    private int number;
    private int goods_id;

    public String getShow_err() {
        return show_err;
    }

    public void setShow_err(String show_err) {
        this.show_err = show_err;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getUser_login_status() {
        return user_login_status;
    }

    public void setUser_login_status(String user_login_status) {
        this.user_login_status = user_login_status;
    }

    /**
     * Named with "is" because user_address is a primitive boolean, which the JavaBeans rule reads
     * through an is-prefixed getter; it returns false until set.
     */
    public boolean isUser_address() {
        return user_address;
    }

    public void setUser_address(boolean user_address) {
        this.user_address = user_address;
    }

    public int getNeedscore() {
        return needscore;
    }

    public void setNeedscore(int needscore) {
        this.needscore = needscore;
    }

    public int getIs_address() {
        return is_address;
    }

    public void setIs_address(int is_address) {
        this.is_address = is_address;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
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

    /**
     * Static nested with only int fields, so both counters read 0 until set, and an instance needs
     * no enclosing JfscBuyInfoBean.
     */
    public static class GoodsBean {

        private int max_bought_format;
        private int user_can_buy_number;

        public int getMax_bought_format() {
            return max_bought_format;
        }

        public void setMax_bought_format(int max_bought_format) {
            this.max_bought_format = max_bought_format;
        }

        public int getUser_can_buy_number() {
            return user_can_buy_number;
        }

        public void setUser_can_buy_number(int user_can_buy_number) {
            this.user_can_buy_number = user_can_buy_number;
        }
    }
}
