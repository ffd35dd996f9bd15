/*
 * Holds one shipping-address list response: a status code, an optional error text, and a list of
 * UserAddressBean entries, each a flat record of strings with no behaviour of its own.
 */
package com.zalteno.yizhitou.bean;

import java.util.List;

/**
 * 收货地址列表（c=goods_address）
 */
public class AddressListInfoBean {

    /**
     * A String here, not an int as in some other responses, so test it with equals rather than ==.
     */
    private String response_code;
    /**
     * Error text that goes with response_code; it stays null until set.
     */
    private String show_err;
    /**
     * Null until set, because no empty list is created, so check for null before iterating.
     */
    private List<UserAddressBean> user_address;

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

    public List<UserAddressBean> getUser_address() {
        return user_address;
    }

    public void setUser_address(List<UserAddressBean> user_address) {
        this.user_address = user_address;
    }

    /**
     * 一个收货地址，is_default 为 "1" 是默认地址
     */
    public static class UserAddressBean {

        /**
         * Every field is a String, including is_default and zip_code, so any numeric or flag
         * meaning depends on the caller's string comparisons.
         */
        private String id;
        private String name;
        private String phone;
        private String provinces_cities;
        private String address;
        private String zip_code;
        private String is_default;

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

        public String getZip_code() {
            return zip_code;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
