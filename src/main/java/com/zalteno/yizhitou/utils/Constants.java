/*
 * Shared constants: response codes, a cache directory on external storage, string keys for user,
 * red-packet and status values, and a nested API class of endpoint URLs. Every endpoint in API
 * appends a "c=" action parameter to one base URL, so the action chosen is the only part that
 * differs between them. All values are static and are fixed when the class first loads, except
 * that Save_RootFile and CACHE_SAVE_IMG_PATH are not final and can be reassigned.
 */
package com.zalteno.yizhitou.utils;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 * 
 */
public class Constants {

    /**
     * Same value as the HTTP OK status code.
     */
    public static final int RESPONSE_OK = 200;

    /**
     * Same value as the HTTP 302 Found status code.
     */
    public static final int TOKEN_OUT = 302;

    /**
     * 缓存目录
     */
    public static String Save_RootFile = "XSS";
    /**
     * Built once when the class loads, for example external storage root + "/XSS/Files/".
     * Reassigning Save_RootFile later does not change this path. The trailing slash lets a file
     * name be appended directly.
     */
    public static String CACHE_SAVE_IMG_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + Save_RootFile
            + File.separator + "Files/";


    /**
     * 用户id
     */
    public static final String USER_ID = "user_id";

    public static final String USER_NAME = "user_name";

    /**
     * token
     */
    public static final String TOKEN = "token";


    /**
     * 手机号
     */
    public static final String PHONE = "phone";

    /**
     * 密码
     */
    public static final String PASSWORD = "password";

    /**
     * 是否有更新
     */
    public static final String UPDATE = "update";
    /**
     * Keys for one red packet's id, amount, type and name.
     */
    public static final String HONGBAO_ID = "hongbao_id";
    public static final String HONGBAO_MONEY = "hongbao_money";
    public static final String HONGBAO_TYPE = "hongbao_type";
    public static final String HONGBAO_NAME="hongbao_name";
    /**
     * 返回结构
     */
    public static final String STATUS="status";
    /**
     * Keys for a bid item's id and status.
     */
    public static final String BIAO_ID="biao_id";
    public static final String BIAO_STATUS="biao_status";
    /**
     * 数据
     */
    public static final String CONTENT="content";
    /**
     * BASE_URL already ends in "?", so extra query parameters after an endpoint must be joined
     * with "&". For example, a page parameter would give LOGIN + "&page=1".
     */
    public static class API {
        /**
         * 地址
         */
        public static final String BASE_URL = "https://api.lending.example/index.php?";

        /**
         * BASE_URL is a compile-time constant, so these concatenations are inlined into the
         * classes that use them. Changing BASE_URL means recompiling those classes.
         */
        public static final String LOGIN = BASE_URL + "c=login"; // 登录
        public static final String REGISTER = BASE_URL + "c=register"; // 注册
        public static final String RESET_PWD = BASE_URL + "c=save_reset_pwd"; // 重置密码
        public static final String ACCOUNT_INFO = BASE_URL + "c=uc_center"; // 用户中心账户信息
        /**
         * Differs from ACCOUNT_INFO only by its action value, uc_account_info instead of
         * uc_center.
         */
        public static final String ACCOUNT_INFO1 = BASE_URL + "c=uc_account_info"; // 用户中心账户信息1
        public static final String HOME_INFO = BASE_URL + "c=index"; // 主页信息
        public static final String TZ_LIST = BASE_URL + "c=deals"; //投资列表
        public static final String PERSONAL_INFO = BASE_URL + "c=uc_info"; // 个人信息
        public static final String SCORE_GOODS_LIST = BASE_URL + "c=integral_mall"; // 积分商品列表
        public static final String TZ_LOG = BASE_URL + "c=uc_invest"; // 投资记录
        public static final String ACCOUNT_LOG = BASE_URL + "c=uc_account_log"; // 账户变动记录
        public static final String SCORE_LOG = BASE_URL + "c=uc_scores_log"; // 积分记录
        public static final String TZ_STATISTICS = BASE_URL + "c=uc_financial_statistics"; // 理财统计
        public static final String ACCOUNT_STATUS = BASE_URL + "c=uc_account_statue"; // 账户状况
        public static final String RED_PACKET_LIST = BASE_URL + "c=deal_welfare"; // 可用红包列表
        public static final String RED_PACKET_LIST1 = BASE_URL + "c=uc_welfare"; // 全部红包列表
        public static final String GET_YZM = BASE_URL + "c=send_register_code"; // 获取注册验证码
        public static final String GET_YZM1 = BASE_URL + "c=send_reset_pwd_code"; // 获取重置密码验证码
        public static final String TZ = BASE_URL + "c=deal_dobid"; // 投标
        public static final String TX = BASE_URL + "c=uc_bank"; // 提现
        public static final String TX_LIST = BASE_URL + "c=uc_carry_money_log"; // 提现列表
        public static final String CZ = BASE_URL + "c=uc_incharge"; // 充值
        public static final String CZ_LIST = BASE_URL + "c=uc_incharge_log"; // 充值列表
        public static final String ADD_ADDRESS = BASE_URL + "c=uc_do_address"; //编辑添加地址
        public static final String ADD_ADDRESS1 = BASE_URL + "c=goods_address";
        public static final String GOODS_EXCHANGE = BASE_URL + "c=goods_exchange"; //商品兑换列表
        public static final String DO_EXCHANGE = BASE_URL + "c=doexchange"; //兑换商品
        public static final String DEL_ADDRESS = BASE_URL + "c=uc_del_address"; //删除地址
        public static final String INVITE = BASE_URL + "c=uc_qrcode"; //邀请
        public static final String SEND_PAY_YZM = BASE_URL + "c=send_reset_pay_code"; //获取支付密码验证码
        public static final String SET_PAY_PWD = BASE_URL + "c=save_pay_pwd"; //设置支付密码
        public static final String NEWS_LIST = BASE_URL + "c=uc_news"; //资讯列表
        public static final String SAVE_CREDIT = BASE_URL + "c=uc_credit_save"; //保存资产信息
        public static final String BIND_EMAIL = BASE_URL + "c=save_reset_email"; //绑定邮箱
        public static final String GET_EMAIL_YZM = BASE_URL + "c=send_reset_email_code"; //获取绑定邮箱验证码
        public static final String CHANGE_HEAD_IMG = BASE_URL + "c=save_reset_icon"; //修改头像
        public static final String GOODS_ORDER = BASE_URL + "c=uc_goods_order"; //商品兑换记录
        public static final String TOTAL_MONEY = BASE_URL + "c=uc_money_detail"; //总资产
        public static final String SIGN_IN = BASE_URL + "c=signin"; //签到
        public static final String DEAL = BASE_URL + "c=deal"; //标的详情

    }

}
