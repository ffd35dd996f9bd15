/*
 * Investment list: status and error text plus ItemBean entries, one per deal. Each entry mixes
 * String fields with an int progress_point, so only progress can be used as a number without
 * parsing.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 投资列表（c=deals）
 */
public class TzListBean {

    private String response_code;
    private String show_err;
    /**
     * Null until set, so check it before iterating.
     */
    private List<ItemBean> item;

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

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * 一个标；deal_status 1 进行中、2 已满标、3 已流标、4 还款中、5 已还清、6 已过期
     */
    public static class ItemBean {

        private String id;
        private String name;
        /**
         * Rate as text, so parse it before comparing, because "10" sorts before "9" as a string.
         */
        private String rate;
        private String borrow_amount;
        private String repay_time;
        /**
         * A primitive int that is 0 when never set; nothing here clamps it, so a value above 100
         * passes through unchanged.
         */
        private int progress_point;
        /**
         * Stored as a String, so test codes with equals("1") and not ==; a code outside the listed
         * ones is kept as it is.
         */
        private String deal_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getBorrow_amount() {
            return borrow_amount;
        }

        public void setBorrow_amount(String borrow_amount) {
            this.borrow_amount = borrow_amount;
        }

        public String getRepay_time() {
            return repay_time;
        }

        public void setRepay_time(String repay_time) {
            this.repay_time = repay_time;
        }

        public int getProgress_point() {
            return progress_point;
        }

        public void setProgress_point(int progress_point) {
            this.progress_point = progress_point;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }
    }
}
