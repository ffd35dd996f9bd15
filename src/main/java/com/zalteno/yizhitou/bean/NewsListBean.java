/*
 * Message list response: status and error text plus ListBean entries, each with a title,
 * creation-date text and a detail-page address.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 消息列表（c=uc_news）
 */
public class NewsListBean {

    private String response_code;
    private String show_err;
    /**
     * Null until set, so check it before iterating.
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
     * 一条消息，wap_url 为详情页地址
     */
    public static class ListBean {

        private String title;
        /**
         * Preformatted date text, so ordering by it is string order, not time order.
         */
        private String create_date;
        /**
         * The address is kept as given; empty or null values are not filtered here.
         */
        private String wap_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getWap_url() {
            return wap_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }
    }
}
