/*
 * The user's own red packets and rate coupons: status and error text and a list of ListBean
 * entries. Its ListBean matches ChooseHbBean.ListBean except that it has no id.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 我的红包和加息券（c=uc_welfare）
 */
public class RedPacketInfoBean {

    private String response_code;
    private String show_err;
    /**
     * Null until set, so guard it before iterating.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * type 为 "1" 是红包，否则是加息券
     */
    public static class ListBean {

        private String type;
        /**
         * Amount as text, so parse it before summing.
         */
        private String money;
        private String name;
        /**
         * Display text for the status.
         */
        private String status_format;
        /**
         * Time limit kept as text, not as a date type.
         */
        private String limit_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus_format() {
            return status_format;
        }

        public void setStatus_format(String status_format) {
            this.status_format = status_format;
        }

        public String getLimit_time() {
            return limit_time;
        }

        public void setLimit_time(String limit_time) {
            this.limit_time = limit_time;
        }
    }
}
