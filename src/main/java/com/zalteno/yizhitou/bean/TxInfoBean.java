/*
 * Holds one record of text and int values, a list of FeeConfigBean entries and an untyped item
 * list. Formatted and raw versions of the same name, such as ips_money and ips_money_format, are
 * stored side by side with no link between them. Values pass through the setters unchanged, so
 * rules about fees or limits have to be applied by whatever code reads fee_config.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

public class TxInfoBean {

    private String act;
    private String real_name;
    /**
     * ips_money_format and ips_money are set separately, so updating one leaves the other stale
     * unless both are set.
     */
    private String ips_money_format;
    private String ips_money;
    private String act_2;
    /**
     * ips_money_fee is an int while ips_money is a String, so combining them needs a parse of
     * ips_money first.
     */
    private int ips_money_fee;
    private int licai_open;
    private String idno;
    private String dw_url;
    private String session_id;
    private String program_title;
    private String response_code;
    private String user_name;
    /**
     * An int here, while TempInfoBean in SmInfoBean keeps user_id as text; unset, it reads 0.
     */
    private int user_id;
    private int open_ips;
    /**
     * Stores the given list reference without copying, and stays null until set.
     */
    private List<FeeConfigBean> fee_config;
    /**
     * As List<?>, item can be read only as Object, and nothing but null can be added through this
     * reference.
     */
    private List<?> item;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAct_2() {
        return act_2;
    }

    public void setAct_2(String act_2) {
        this.act_2 = act_2;
    }

    public String getIps_money_format() {
        return ips_money_format;
    }

    public void setIps_money_format(String ips_money_format) {
        this.ips_money_format = ips_money_format;
    }

    public String getIps_money() {
        return ips_money;
    }

    public void setIps_money(String ips_money) {
        this.ips_money = ips_money;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getDw_url() {
        return dw_url;
    }

    public void setDw_url(String dw_url) {
        this.dw_url = dw_url;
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

    public int getIps_money_fee() {
        return ips_money_fee;
    }

    public void setIps_money_fee(int ips_money_fee) {
        this.ips_money_fee = ips_money_fee;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getOpen_ips() {
        return open_ips;
    }

    public void setOpen_ips(int open_ips) {
        this.open_ips = open_ips;
    }

    public List<FeeConfigBean> getFee_config() {
        return fee_config;
    }

    public void setFee_config(List<FeeConfigBean> fee_config) {
        this.fee_config = fee_config;
    }

    public List<?> getItem() {
        return item;
    }

    public void setItem(List<?> item) {
        this.item = item;
    }

    /**
     * All values are text, so numeric use of fee, min_price or max_price needs parsing, and
     * nothing here checks that they parse.
     */
    public static class FeeConfigBean {

        /**
         * fee_format and fee are independent fields, and neither is derived from the other here.
         */
        private String fee_format;
        private String id;
        private String fee;
        private String name;
        private String vip_id;
        /**
         * min_price and max_price compare lexicographically as strings, so "9" counts as greater
         * than "10"; no code here checks that min_price is at most max_price.
         */
        private String min_price;
        private String fee_type;
        private String max_price;

        public String getFee_format() {
            return fee_format;
        }

        public void setFee_format(String fee_format) {
            this.fee_format = fee_format;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVip_id() {
            return vip_id;
        }

        public void setVip_id(String vip_id) {
            this.vip_id = vip_id;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getFee_type() {
            return fee_type;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }
    }
}
