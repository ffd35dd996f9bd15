/*
 * Holds one parsed reply for an investment statistics screen: the common reply fields (action
 * names, error text, response code, session and user name) plus a nested UserStatisticsBean of
 * running totals. Values are stored exactly as received and nothing here derives or checks them.
 * The getter and setter names copy the snake_case keys, which lets a JSON binder that works
 * through bean accessors fill both levels. Money figures and counts are Strings, so code that
 * reads them must parse them before doing any arithmetic.
 */
package com.zalteno.yizhitou.bean;

public class TztjInfoBean {
    private String act;
    private String show_err;
    private String user_login_status;
    /**
     * Nested object that stays null when a reply has no statistics block, so callers must check it
     * before they read any total.
     */
    private UserStatisticsBean user_statistics;
    private String session_id;
    private String program_title;
    /**
     * Kept as a String in this bean, so comparing it with a numeric code needs a parse or a string
     * comparison.
     */
    private String response_code;
    private String act_2;
    private String user_name;
    private String carry_money;
    private String incharge_count;
    /**
     * Only primitive field here: when the key is missing it reads 0, which looks the same as an
     * explicit 0.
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

    public String getUser_login_status() {
        return user_login_status;
    }

    public void setUser_login_status(String user_login_status) {
        this.user_login_status = user_login_status;
    }

    public UserStatisticsBean getUser_statistics() {
        return user_statistics;
    }

    public void setUser_statistics(UserStatisticsBean user_statistics) {
        this.user_statistics = user_statistics;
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

    public String getCarry_money() {
        return carry_money;
    }

    public void setCarry_money(String carry_money) {
        this.carry_money = carry_money;
    }

    public String getIncharge_count() {
        return incharge_count;
    }

    public void setIncharge_count(String incharge_count) {
        this.incharge_count = incharge_count;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    /**
     * Declared static so it can be built without an enclosing TztjInfoBean, which a binder needs
     * when it creates the statistics block by itself.
     */
    public static class UserStatisticsBean {
        private String load_count;//累计投资笔数
        private String load_earnings;//累计赚取收益
        private String load_money;//累计出借金额
        private String load_wait_earnings;//待收收益
        private String load_wait_repay_money;//待收本金
        /**
         * Like the other totals, this is a String and nothing here checks that it holds a number,
         * so parsing is left to the caller.
         */
        private String load_repay_money;//共回款金额

        public String getLoad_repay_money() {
            return load_repay_money;
        }

        public void setLoad_repay_money(String load_repay_money) {
            this.load_repay_money = load_repay_money;
        }

        public String getLoad_earnings() {
            return load_earnings;
        }

        public void setLoad_earnings(String load_earnings) {
            this.load_earnings = load_earnings;
        }

        public String getLoad_money() {
            return load_money;
        }

        public void setLoad_money(String load_money) {
            this.load_money = load_money;
        }

        public String getLoad_wait_earnings() {
            return load_wait_earnings;
        }

        public void setLoad_wait_earnings(String load_wait_earnings) {
            this.load_wait_earnings = load_wait_earnings;
        }

        public String getLoad_wait_repay_money() {
            return load_wait_repay_money;
        }

        public void setLoad_wait_repay_money(String load_wait_repay_money) {
            this.load_wait_repay_money = load_wait_repay_money;
        }

        public String getLoad_count() {
            return load_count;
        }

        public void setLoad_count(String load_count) {
            this.load_count = load_count;
        }
    }
}
