/*
 * Carries one detail result as a tree of plain holders. The top level has its own fields plus one
 * DealBean, a list of WelfareListBean and a list of LoadListBean, and DealBean in turn holds a
 * list of DealMortgageInfosListBean. No method does more than read or write its own field. Every
 * class in the tree implements Serializable, so the whole tree can go through Java serialization,
 * as long as the list objects placed in it are serializable as well.
 */
package com.zalteno.yizhitou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and data written before that change then fails to deserialize.
 */
public class BiaoDetailsInfoBean implements Serializable {

    private String act;
    private String show_err;
    /**
     * An int, while ips_acct_no is a String, so the two are read and compared differently.
     */
    private int ips_bill_no;
    private String app_url;
    private String act_2;
    /**
     * Null until setDeal is called, and getDeal returns it unchecked. Callers that read deal
     * values must handle null first.
     */
    private DealBean deal;
    /**
     * min_money_rs is an int but user_money is a String. Comparing them means parsing user_money
     * first, and Integer.parseInt throws NumberFormatException on text that is not a plain
     * integer.
     */
    private int min_money_rs;
    private int credit_status;
    private int licai_open;
    private String user_money;
    /**
     * status and response_code are Strings, so compare them with equals, not ==.
     */
    private String status;
    private String session_id;
    private String program_title;
    private String response_code;
    private String user_name;
    private String ips_acct_no;
    /**
     * open_ips and paypwd_status are ints and read 0 when never set. That 0 cannot be told apart
     * from a real 0.
     */
    private int open_ips;
    private int paypwd_status;
    /**
     * Both lists are stored and returned by reference with no copy. A change a caller makes to a
     * returned list shows through this bean, and getters return null before their setter runs.
     */
    private List<WelfareListBean> welfare_list;
    private List<LoadListBean> load_list;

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

    public int getIps_bill_no() {
        return ips_bill_no;
    }

    public void setIps_bill_no(int ips_bill_no) {
        this.ips_bill_no = ips_bill_no;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getAct_2() {
        return act_2;
    }

    public void setAct_2(String act_2) {
        this.act_2 = act_2;
    }

    public DealBean getDeal() {
        return deal;
    }

    public void setDeal(DealBean deal) {
        this.deal = deal;
    }

    public int getMin_money_rs() {
        return min_money_rs;
    }

    public void setMin_money_rs(int min_money_rs) {
        this.min_money_rs = min_money_rs;
    }

    public int getCredit_status() {
        return credit_status;
    }

    public void setCredit_status(int credit_status) {
        this.credit_status = credit_status;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIps_acct_no() {
        return ips_acct_no;
    }

    public void setIps_acct_no(String ips_acct_no) {
        this.ips_acct_no = ips_acct_no;
    }

    public int getOpen_ips() {
        return open_ips;
    }

    public void setOpen_ips(int open_ips) {
        this.open_ips = open_ips;
    }

    public int getPaypwd_status() {
        return paypwd_status;
    }

    public void setPaypwd_status(int paypwd_status) {
        this.paypwd_status = paypwd_status;
    }

    public List<WelfareListBean> getWelfare_list() {
        return welfare_list;
    }

    public void setWelfare_list(List<WelfareListBean> welfare_list) {
        this.welfare_list = welfare_list;
    }

    /**
     * Returns the same list object passed to setLoad_list.
     */
    public List<LoadListBean> getLoad_list() {
        return load_list;
    }

    public void setLoad_list(List<LoadListBean> load_list) {
        this.load_list = load_list;
    }

    /**
     * Static nested type, so it needs no outer instance and serializing it does not pull in a
     * BiaoDetailsInfoBean. All its fields except progress_point are Strings, including amounts and
     * times, so arithmetic or ordering on them needs parsing first.
     */
    public static class DealBean implements Serializable {

        private String borrow_amount_format;
        private String deal_status;
        private String need_money;
        private String interest_type;
        private String use_interestrate;
        private String id;
        private String load_money;
        private String name;
        private String risk_rank;
        private String repay_type;
        private String use_ecv;
        private String deal_sn;
        /**
         * The field and its accessors keep the rate_foramt spelling. Renaming one changes the
         * property name that name-based mapping sees.
         */
        private String rate_foramt;
        private String create_time;
        private String borrow_amount;
        /**
         * The only numeric field in DealBean, an int that reads 0 when unset.
         */
        private int progress_point;
        /**
         * Null until setDeal_mortgage_infos_list runs. Iterating it unchecked throws
         * NullPointerException.
         */
        private List<DealMortgageInfosListBean> deal_mortgage_infos_list;
        private String repay_time_type;
        private String min_loan_money;
        private String remain_time_format;
        private String type_match_row;
        private String repay_time;
        private String withdraw_type;

        /**
         * Accessors are not in field order. Their position has no effect on behaviour.
         */
        public int getProgress_point() {
            return progress_point;
        }

        public void setProgress_point(int progress_point) {
            this.progress_point = progress_point;
        }

        public String getRepay_time_type() {
            return repay_time_type;
        }

        public void setRepay_time_type(String repay_time_type) {
            this.repay_time_type = repay_time_type;
        }

        public String getMin_loan_money() {
            return min_loan_money;
        }

        public void setMin_loan_money(String min_loan_money) {
            this.min_loan_money = min_loan_money;
        }

        public String getRemain_time_format() {
            return remain_time_format;
        }

        public void setRemain_time_format(String remain_time_format) {
            this.remain_time_format = remain_time_format;
        }

        public String getType_match_row() {
            return type_match_row;
        }

        public void setType_match_row(String type_match_row) {
            this.type_match_row = type_match_row;
        }

        public String getRepay_time() {
            return repay_time;
        }

        public void setRepay_time(String repay_time) {
            this.repay_time = repay_time;
        }

        public String getWithdraw_type() {
            return withdraw_type;
        }

        public void setWithdraw_type(String withdraw_type) {
            this.withdraw_type = withdraw_type;
        }

        public String getBorrow_amount_format() {
            return borrow_amount_format;
        }

        public void setBorrow_amount_format(String borrow_amount_format) {
            this.borrow_amount_format = borrow_amount_format;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }

        public String getNeed_money() {
            return need_money;
        }

        public void setNeed_money(String need_money) {
            this.need_money = need_money;
        }

        public String getInterest_type() {
            return interest_type;
        }

        public void setInterest_type(String interest_type) {
            this.interest_type = interest_type;
        }

        public String getUse_interestrate() {
            return use_interestrate;
        }

        public void setUse_interestrate(String use_interestrate) {
            this.use_interestrate = use_interestrate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoad_money() {
            return load_money;
        }

        public void setLoad_money(String load_money) {
            this.load_money = load_money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRisk_rank() {
            return risk_rank;
        }

        public void setRisk_rank(String risk_rank) {
            this.risk_rank = risk_rank;
        }

        public String getRepay_type() {
            return repay_type;
        }

        public void setRepay_type(String repay_type) {
            this.repay_type = repay_type;
        }

        public String getUse_ecv() {
            return use_ecv;
        }

        public void setUse_ecv(String use_ecv) {
            this.use_ecv = use_ecv;
        }

        public String getDeal_sn() {
            return deal_sn;
        }

        public void setDeal_sn(String deal_sn) {
            this.deal_sn = deal_sn;
        }

        public String getRate_foramt() {
            return rate_foramt;
        }

        public void setRate_foramt(String rate_foramt) {
            this.rate_foramt = rate_foramt;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getBorrow_amount() {
            return borrow_amount;
        }

        public void setBorrow_amount(String borrow_amount) {
            this.borrow_amount = borrow_amount;
        }


        /**
         * Returns the stored list itself, so changes made through it alter this DealBean.
         */
        public List<DealMortgageInfosListBean> getDeal_mortgage_infos_list() {
            return deal_mortgage_infos_list;
        }

        public void setDeal_mortgage_infos_list(List<DealMortgageInfosListBean> deal_mortgage_infos_list) {
            this.deal_mortgage_infos_list = deal_mortgage_infos_list;
        }

        /**
         * Holds one name and image value pair. It implements Serializable so the list in DealBean
         * can be serialized.
         */
        public static class DealMortgageInfosListBean implements Serializable {

            private String name;
            private String img;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }

    /**
     * Every field is a String, including money, rate and the begin and end times. Ordering them as
     * text is not numeric: "10".compareTo("9") is negative, so "10" sorts before "9" unless the
     * values are parsed.
     */
    public static class WelfareListBean implements Serializable {

        private String name;
        private String type;
        private String money;
        private String ecv_type_id;
        private String begin_time;
        private String end_time;
        private String use_limit;
        private String sn;

        private String id;
        private String use_count;
        private String user_id;

        /**
         * rate and rate_format are set separately, and nothing here keeps rate_format in step with
         * rate.
         */
        private String rate;
        private String rate_format;
        private String to_user_id;
        private String password;

        /**
         * Its accessors come first but read and write the last declared field, like any other.
         */
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEcv_type_id() {
            return ecv_type_id;
        }

        public void setEcv_type_id(String ecv_type_id) {
            this.ecv_type_id = ecv_type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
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

        public String getUse_count() {
            return use_count;
        }

        public void setUse_count(String use_count) {
            this.use_count = use_count;
        }

        public String getUse_limit() {
            return use_limit;
        }

        public void setUse_limit(String use_limit) {
            this.use_limit = use_limit;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }

        public String getRate_format() {
            return rate_format;
        }

        public void setRate_format(String rate_format) {
            this.rate_format = rate_format;
        }
    }

    /**
     * Holds one entry of load_list. Its deal_id is a String, as is DealBean's id, so matching an
     * entry to its deal uses equals.
     */
    public static class LoadListBean implements Serializable {

        /**
         * Held as a String rather than a boolean, so a check on it compares text with equals.
         */
        private String is_auto;//是否为自动投标

        private String deal_id;
        /**
         * A String, so totalling the entries of load_list means parsing each money value. A null
         * or non-numeric entry would throw while parsing.
         */
        private String money;
        private String user_name;
        private String user_id;
        /**
         * Kept as text, so sorting entries by time depends on the text format the value arrives
         * in.
         */
        private String create_time;

        public String getIs_auto() {
            return is_auto;
        }

        public void setIs_auto(String is_auto) {
            this.is_auto = is_auto;
        }

        public String getDeal_id() {
            return deal_id;
        }

        public void setDeal_id(String deal_id) {
            this.deal_id = deal_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
