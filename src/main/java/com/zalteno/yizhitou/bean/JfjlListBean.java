/*
 * Points history: a status code and a list of ListBean entries, with no show_err field, unlike
 * most sibling responses.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 积分记录（c=uc_scores_log）
 */
public class JfjlListBean {

    private String response_code;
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条积分变动，score_show 带 "+" 为收入
     */
    public static class ListBean {

        private String title;
        /**
         * Date already formatted as text, not a time value.
         */
        private String create_time_ymd;
        /**
         * Integer.parseInt accepts a leading sign, so "+20" parses to 20 and "-5" to -5.
         */
        private String score_show;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time_ymd() {
            return create_time_ymd;
        }

        public void setCreate_time_ymd(String create_time_ymd) {
            this.create_time_ymd = create_time_ymd;
        }

        public String getScore_show() {
            return score_show;
        }

        public void setScore_show(String score_show) {
            this.score_show = score_show;
        }
    }
}
