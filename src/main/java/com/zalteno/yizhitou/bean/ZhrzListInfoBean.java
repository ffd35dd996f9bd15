/*
 * Account log: status and error text plus ItemBean entries, each a money change with its title,
 * formatted time, memo and an account_money value.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 账户日志（c=uc_account_log）
 */
public class ZhrzListInfoBean {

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
     * 一条资金变动
     */
    public static class ItemBean {

        /**
         * Signed amount as text; Double.parseDouble handles a leading "-", so "-50.00" gives
         * -50.0.
         */
        private String money;
        private String title;
        /**
         * Time already formatted as text.
         */
        private String create_time_format;
        private String memo;
        /**
         * Kept as text, so parse it before any arithmetic.
         */
        private String account_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time_format() {
            return create_time_format;
        }

        public void setCreate_time_format(String create_time_format) {
            this.create_time_format = create_time_format;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getAccount_money() {
            return account_money;
        }

        public void setAccount_money(String account_money) {
            this.account_money = account_money;
        }
    }
}
