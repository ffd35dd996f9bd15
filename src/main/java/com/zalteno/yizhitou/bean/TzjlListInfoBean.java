/*
 * Holds a paged list of ItemBean entries with top-level status values and a PageBean of paging
 * counters. The outer object owns the page and item references it is given and returns them
 * unchanged. Every ItemBean value is text, including flags and numbers, so callers decide how to
 * parse and compare them. No code here relates page to page_total or the item count to page_size.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

public class TzjlListInfoBean {

    private String act;
    private String show_err;
    /**
     * A String here but an int in SmInfoBean, so shared code that reads user_login_status must
     * handle both types.
     */
    private String user_login_status;
    /**
     * status is an int here, while PayYzmInfo and SmInfoBean keep status as a String, so the same
     * check cannot be reused as written.
     */
    private int status;
    private String program_title;
    private String response_code;
    private String act_2;
    private String user_name;
    /**
     * Stays null until setPage is called, so readers of getPage must handle null.
     */
    private PageBean page;
    private int licai_open;
    private List<ItemBean> item;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public int getLicai_open() {
        return licai_open;
    }

    public void setLicai_open(int licai_open) {
        this.licai_open = licai_open;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * A separate type from the PageBean in CzrzListInfoBean with the same fields, so the two are
     * not interchangeable even though their contents match.
     */
    public static class PageBean {

        private int page_total;
        /**
         * Kept as a String beside two int counters, so computing something like the number of
         * pages from it requires parsing first.
         */
        private String page_size;
        private int page;

        public int getPage_total() {
            return page_total;
        }

        public void setPage_total(int page_total) {
            this.page_total = page_total;
        }

        public String getPage_size() {
            return page_size;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    public static class ItemBean {
        private String contract_id; //合同号
        private String url; // 查看合同地址
        /**
         * Held as text, so any arithmetic with interestrate_rate or rate_money needs a parse,
         * which throws on non-numeric content.
         */
        private String interestrate_rate; //预期利率
        private String interestrate_id; //加息券ID
        private String dl_date;
        /**
         * Because deal_status is a String, deal_status.equals(1) is false even when the value is
         * "1", since it compares a String with an Integer; compare against "1" instead.
         */
        private String deal_status; // 交易完成后1 否则0
        private String rate_money; //预期收益
        /**
         * ecv_id and ecv_money are independent fields, and nothing here ties a money value to an
         * id being present.
         */
        private String ecv_id;
        /**
         * u_load_money_format and u_load_money are set separately, so updating one leaves the
         * other unchanged.
         */
        private String u_load_money_format;
        private String u_load_money;
        private String name;
        /**
         * id is text, so "07" and "7" are treated as different ids by string equality.
         */
        private String id;
        /**
         * start_time_format is stored as given, with no parsing into a date type, so ordering by
         * it is lexicographic.
         */
        private String start_time_format;
        private String ecv_money;

        public String getContract_id() {
            return contract_id;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInterestrate_rate() {
            return interestrate_rate;
        }

        public void setInterestrate_rate(String interestrate_rate) {
            this.interestrate_rate = interestrate_rate;
        }

        public String getInterestrate_id() {
            return interestrate_id;
        }

        public void setInterestrate_id(String interestrate_id) {
            this.interestrate_id = interestrate_id;
        }

        public String getDl_date() {
            return dl_date;
        }

        public void setDl_date(String dl_date) {
            this.dl_date = dl_date;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }

        public String getRate_money() {
            return rate_money;
        }

        public void setRate_money(String rate_money) {
            this.rate_money = rate_money;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEcv_id() {
            return ecv_id;
        }

        public void setEcv_id(String ecv_id) {
            this.ecv_id = ecv_id;
        }

        public String getU_load_money_format() {
            return u_load_money_format;
        }

        public void setU_load_money_format(String u_load_money_format) {
            this.u_load_money_format = u_load_money_format;
        }

        public String getU_load_money() {
            return u_load_money;
        }

        public void setU_load_money(String u_load_money) {
            this.u_load_money = u_load_money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getStart_time_format() {
            return start_time_format;
        }

        public void setStart_time_format(String start_time_format) {
            this.start_time_format = start_time_format;
        }

        public String getEcv_money() {
            return ecv_money;
        }

        public void setEcv_money(String ecv_money) {
            this.ecv_money = ecv_money;
        }
    }
}
