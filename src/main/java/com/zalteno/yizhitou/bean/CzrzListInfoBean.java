/*
 * Holds a paged list result made of top-level status strings, a PageBean with the paging counters,
 * and a list of ListBean entries whose values are all text. Setters store references unchanged and
 * getters return them. No code here checks that page lies within page_total or that list holds at
 * most page_size entries.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

public class CzrzListInfoBean {

    private String act;
    private String show_err;
    private String session_id;
    private String program_title;
    private String response_code;
    private String act_2;
    private String user_name;
    /**
     * Stays null until setPage is called, so readers of getPage must handle null before reading
     * the counters.
     */
    private PageBean page;
    private int licai_open;
    private List<ListBean> list;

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

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A separate type from the PageBean nested in TzjlListInfoBean, even though both have the same
     * three fields, so an instance of one cannot be passed where the other is expected.
     */
    public static class PageBean {

        private int page_total;
        /**
         * page_size is a String while page and page_total are ints, so arithmetic with it needs a
         * parse first, and that parse throws on non-numeric text.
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

    public static class ListBean {

        private String description;
        /**
         * pTrdAmt, pMerFee and pTrdDate keep raw text, so sorting or comparing them as strings is
         * lexicographic: "9" sorts after "10".
         */
        private String pTrdAmt;
        private String name;
        private String pMerFee;
        private String pTrdDate;
        private String card;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Under the JavaBeans naming rule, getPTrdAmt maps to a property named PTrdAmt, because
         * its first two letters are capitals, while the field is pTrdAmt. Mapping by field and
         * mapping by property therefore see different names, and the same holds for getPMerFee and
         * getPTrdDate.
         */
        public String getPTrdAmt() {
            return pTrdAmt;
        }

        public void setPTrdAmt(String pTrdAmt) {
            this.pTrdAmt = pTrdAmt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPMerFee() {
            return pMerFee;
        }

        public void setPMerFee(String pMerFee) {
            this.pMerFee = pMerFee;
        }

        public String getPTrdDate() {
            return pTrdDate;
        }

        public void setPTrdDate(String pTrdDate) {
            this.pTrdDate = pTrdDate;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }
}
