/*
 * Points-mall product listing: status and error text plus a list of GoodsListBean entries. Each
 * entry gives one product's id, name, image, purchase count, required score and detail-page
 * address.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 积分商城商品列表（c=integral_mall）
 */
public class JfListInfoBean {

    private String response_code;
    private String show_err;
    /**
     * Null until set, so guard it before iterating.
     */
    private List<GoodsListBean> goods_list;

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

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * 一件商品
     */
    public static class GoodsListBean {

        /**
         * All fields are Strings, so counts and scores need parsing, which throws
         * NumberFormatException on non-numeric text.
         */
        private String id;
        private String name;
        private String img;
        /**
         * A count as text: Integer.parseInt("12") gives 12, but any non-digit text would make it
         * throw.
         */
        private String buy_number;
        private String score;
        /**
         * Detail-page address, which is not validated here.
         */
        private String info_url;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBuy_number() {
            return buy_number;
        }

        public void setBuy_number(String buy_number) {
            this.buy_number = buy_number;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getInfo_url() {
            return info_url;
        }

        public void setInfo_url(String info_url) {
            this.info_url = info_url;
        }
    }
}
