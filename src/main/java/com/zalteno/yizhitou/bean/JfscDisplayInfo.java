/*
 * Confirmation data for an exchange: a String status, an int flag and count, the default shipping
 * address and the product. The address holder is a nested class of its own, separate from
 * AddressListInfoBean.UserAddressBean and without zip_code or is_default, so values must be copied
 * between the two field by field.
 */
package com.zalteno.yizhitou.bean;

/**
 * 确认兑换（c=goods_exchange）：商品、数量和默认地址；is_address 为 1 时才有 user_address
 */
public class JfscDisplayInfo {

    private String response_code;
    /**
     * A primitive int, so it is 0 when never set; compare it with == 1, not equals.
     */
    private int is_address;
    /**
     * Quantity, which is 0 when never set.
     */
    private int number;
    /**
     * Check for null even when is_address is 1, because nothing here ties the two fields together.
     */
    private UserAddressBean user_address;
    /**
     * Null until set.
     */
    private GoodsBean goods;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public int getIs_address() {
        return is_address;
    }

    public void setIs_address(int is_address) {
        this.is_address = is_address;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public UserAddressBean getUser_address() {
        return user_address;
    }

    public void setUser_address(UserAddressBean user_address) {
        this.user_address = user_address;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /**
     * 默认收货地址
     */
    public static class UserAddressBean {

        private String id;
        private String name;
        private String phone;
        private String provinces_cities;
        private String address;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvinces_cities() {
            return provinces_cities;
        }

        public void setProvinces_cities(String provinces_cities) {
            this.provinces_cities = provinces_cities;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * 商品，score 为所需积分
     */
    public static class GoodsBean {

        private String name;
        /**
         * Score as text; for a total, parse it and multiply by number, so "200" with a number of 3
         * gives 600.
         */
        private String score;
        /**
         * Category name, kept as display text.
         */
        private String cate_name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
