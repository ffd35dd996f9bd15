/*
 * Carries the home screen's data in one response: a status code and error text, a single featured
 * deal, lists of adverts and notices, and the operation report's address. The three nested classes
 * are plain holders that don't refer to one another.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 首页（c=index）：推荐标、广告、公告、运营报告地址
 */
public class HomeInfoBean {

    private String response_code;
    private String show_err;
    /**
     * Report address as a String; no format is checked here.
     */
    private String ope_report;
    /**
     * A single object, not a list, and null when it was never set.
     */
    private DealBean deal;
    /**
     * Null until set, so check it before iterating.
     */
    private List<AdvListBean> adv_list;
    /**
     * Follows the same null rule as adv_list.
     */
    private List<NoticesBean> notices;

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

    public String getOpe_report() {
        return ope_report;
    }

    public void setOpe_report(String ope_report) {
        this.ope_report = ope_report;
    }

    public DealBean getDeal() {
        return deal;
    }

    public void setDeal(DealBean deal) {
        this.deal = deal;
    }

    public List<AdvListBean> getAdv_list() {
        return adv_list;
    }

    public void setAdv_list(List<AdvListBean> adv_list) {
        this.adv_list = adv_list;
    }

    public List<NoticesBean> getNotices() {
        return notices;
    }

    public void setNotices(List<NoticesBean> notices) {
        this.notices = notices;
    }

    /**
     * 推荐标
     */
    public static class DealBean {

        /**
         * Every deal field is a String, so amounts and rates need parsing before any arithmetic.
         */
        private String id;
        private String name;
        private String borrow_amount;
        private String repay_time;
        /**
         * Spelled as it stands; callers use getRate_foramt, so renaming it means updating them as
         * well.
         */
        private String rate_foramt;
        /**
         * A String, so test it with equals("1") rather than comparing to the number 1.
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

        public String getRate_foramt() {
            return rate_foramt;
        }

        public void setRate_foramt(String rate_foramt) {
            this.rate_foramt = rate_foramt;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }
    }

    /**
     * 广告：图片、点击打开的网址和标题
     */
    public static class AdvListBean {

        private String img;
        /**
         * Unvalidated text, so an empty or null value reaches whatever uses it unchanged.
         */
        private String data;
        private String name;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 公告
     */
    public static class NoticesBean {

        private String title;
        /**
         * Creation time as preformatted text, not a time type, so sorting by it follows string
         * order.
         */
        private String create_time;
        /**
         * Detail address as text; it is null when never set.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
