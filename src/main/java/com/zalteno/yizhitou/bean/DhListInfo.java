/*
 * Holds the user's exchange history: status and error text plus a list of OrderInfoBean records,
 * each a flat set of strings describing one exchanged item.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 我的兑换（c=uc_goods_order）
 */
public class DhListInfo {

    private String response_code;
    private String show_err;
    /**
     * Null until set, so callers must check it before reading its size or iterating.
     */
    private List<OrderInfoBean> order_info;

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

    public List<OrderInfoBean> getOrder_info() {
        return order_info;
    }

    public void setOrder_info(List<OrderInfoBean> order_info) {
        this.order_info = order_info;
    }

    /**
     * 一条兑换记录
     */
    public static class OrderInfoBean {

        /**
         * Image address as plain text; nothing here loads or checks it.
         */
        private String img;
        private String goods_name;
        private String ex_date;
        /**
         * Score spent, held as a String, so convert it before summing several records.
         */
        private String total_score;
        /**
         * One combined address string, unlike the separate name, phone, region and address fields
         * of the address beans.
         */
        private String delivery_addr;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getEx_date() {
            return ex_date;
        }

        public void setEx_date(String ex_date) {
            this.ex_date = ex_date;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getDelivery_addr() {
            return delivery_addr;
        }

        public void setDelivery_addr(String delivery_addr) {
            this.delivery_addr = delivery_addr;
        }
    }
}
