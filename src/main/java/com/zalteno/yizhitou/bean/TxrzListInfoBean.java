/*
 * Withdrawal history: status and error text plus ItemBean entries, each holding an amount, fee,
 * time and result as strings.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 提现记录（c=uc_carry_money_log）
 */
public class TxrzListInfoBean {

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
     * 一条提现
     */
    public static class ItemBean {

        /**
         * Amount and fee are text, so any arithmetic needs parsing first;
         * Double.parseDouble("100.00") gives 100.0.
         */
        private String amt;
        private String fee;
        private String create_time;
        /**
         * Result as text, so compare it with equals.
         */
        private String carry_rs;

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCarry_rs() {
            return carry_rs;
        }

        public void setCarry_rs(String carry_rs) {
            this.carry_rs = carry_rs;
        }
    }
}
