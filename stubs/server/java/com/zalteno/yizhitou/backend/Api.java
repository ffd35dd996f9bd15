// Part of the backend stand-in: the replies of its endpoints, written from this project's callers.
package com.zalteno.yizhitou.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.zalteno.yizhitou.backend.Store.*;

/** 应答都由 Store 与请求算出：成功 response_code 为 "1"（bean 读 int 的为 1），否则为错误码加中文 show_err */
final class Api {

    /** 接口拒绝：错误码与中文提示 */
    static final class Err extends RuntimeException {
        final String code;

        Err(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    // 这些接口的应答 bean 把 response_code 读作 int
    private static final List<String> INT_CODE = Arrays.asList("send_register_code", "register", "login",
            "send_reset_pwd_code", "save_reset_pwd", "uc_account_statue", "save_reset_icon", "send_reset_email_code", "uc_do_address");
    private static final int PAGE = 10;

    private final Map<String, String> in;
    private final Map<String, byte[]> files;

    Api(Map<String, String> in, Map<String, byte[]> files) {
        this.in = in;
        this.files = files;
    }

    String reply(String c) {
        Map<String, Object> r;
        try {
            r = call(c);
        } catch (Err e) {
            r = rec("response_code", e.code, "show_err", e.getMessage());
        }
        if (INT_CODE.contains(c)) {
            r.put("response_code", Integer.valueOf((String) r.get("response_code")));
        }
        return JSON.toJSONString(r, SerializerFeature.DisableCircularReferenceDetect);
    }

    private Map<String, Object> call(String c) {
        switch (c) {
            case "send_register_code": case "send_reset_pwd_code": return sendCode(c.equals("send_reset_pwd_code"));
            case "register": return register();
            case "login": return login();
            case "save_reset_pwd": return resetPwd();
            case "index": return index();
            case "uc_qrcode": return invite();
            case "uc_news": return news();
            case "deals": return deals();
            case "deal": return deal();
            case "deal_dobid": return bid();
            case "deal_welfare": case "uc_welfare": return welfare(c.equals("deal_welfare"));
            case "uc_credit_save": return realName();
            case "uc_invest": return invest();
            case "uc_financial_statistics": return statistics();
            case "uc_center": case "uc_info":
            case "uc_account_statue": case "uc_money_detail":
            case "uc_account_info": return account(c);
            case "save_reset_icon": return icon();
            case "send_reset_pay_code": case "send_reset_email_code": return userCode(c.equals("send_reset_pay_code"));
            case "save_pay_pwd": return payPwd();
            case "save_reset_email": return email();
            case "uc_incharge": case "uc_bank": return pay(c.equals("uc_incharge"));
            case "uc_incharge_log": case "uc_carry_money_log":
            case "uc_account_log": case "uc_scores_log": return logs(c);
            case "integral_mall": return mall();
            case "goods_exchange": case "doexchange": return exchange(c.equals("doexchange"));
            case "goods_address": return addresses();
            case "uc_del_address": return delAddress();
            case "uc_do_address": return saveAddress();
            case "uc_goods_order": return orders();
            case "signin": return signin();
            default: throw new Err("0", "接口不存在");
        }
    }

    private String p(String k) {
        String v = in.get(k);
        return v == null ? "" : v;
    }

    /** 条件不成立时以错误码 0 拒绝 */
    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Err("0", msg);
        }
    }

    private Map<String, Object> user() {
        return auth(p("token"), p("user_id"));
    }

    private static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> r = rec("response_code", "1", "show_err", msg);
        r.putAll(rec(kv));
        return r;
    }

    /** 第 page 页（从 1 起），每页 10 条 */
    private <T> List<T> page(List<T> l) {
        int pg = (int) amount(p("page"));
        int from = Math.min(l.size(), (Math.max(pg, 1) - 1) * PAGE);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    /** 新的在前（各表的 id 随时间增长） */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>(l);
        r.sort(Comparator.comparingDouble(m -> -d(m, "id")));
        return r;
    }

    private static Map<String, Object> byAccount(String acc) {
        for (Map<String, Object> u : all("users")) {
            if (acc.equals(s(u, "user_name")) || acc.equals(s(u, "mobile")) || acc.equals(s(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private static void password(String pwd, String confirm) {
        check(pwd.length() >= 6, "密码不能小于6位");
        check(pwd.equals(confirm), "两次密码不一致");
    }

    private static String date(Map<String, Object> m) {
        return s(m, "create_time").substring(0, 10);
    }

    private Map<String, Object> sendCode(boolean reset) {
        String mobile = p("mobile");
        check(mobile.matches("1\\d{10}"), "请输入正确的手机号码");
        check((find("users", "mobile", mobile) != null) == reset, reset ? "该手机号未注册" : "该手机号已注册");
        Sms.send(mobile);
        return ok("验证码已发送");
    }

    private Map<String, Object> register() {
        String name = p("user_name").trim(), mobile = p("mobile"), referer = p("referer").trim();
        Map<String, Object> ref = referer.isEmpty() ? null : byAccount(referer);
        check(!name.isEmpty(), "请输入用户名");
        check(byAccount(name) == null, "用户名已存在");
        password(p("user_pwd"), p("user_pwd_confirm"));
        check(find("users", "mobile", mobile) == null, "该手机号已注册");
        check(referer.isEmpty() || ref != null, "推荐人不存在");
        check(Sms.check(mobile, p("mobile_code")), "验证码错误");
        Map<String, Object> u = newUser(name, p("user_pwd"), mobile, ref == null ? "" : s(ref, "id"));
        return ok("注册成功", "token", token(u), "id", s(u, "id"), "user_name", name, "reg_welfare", "注册成功，获赠20元红包和1%加息券");
    }

    private Map<String, Object> login() {
        check(!p("email").isEmpty(), "账户名不能为空");
        check(!p("pwd").isEmpty(), "密码不能为空");
        Map<String, Object> u = byAccount(p("email"));
        check(u != null, "账户不存在");
        check(p("pwd").equals(s(u, "pwd")), "密码错误");
        return ok("登录成功", "token", token(u), "id", s(u, "id"), "user_name", s(u, "user_name"));
    }

    private Map<String, Object> resetPwd() {
        Map<String, Object> u = find("users", "mobile", p("mobile"));
        check(u != null, "该手机号未注册");
        password(p("user_pwd"), p("user_pwd_confirm"));
        check(Sms.check(p("mobile"), p("mobile_code")), "验证码错误");
        u.put("pwd", p("user_pwd"));
        return ok("密码修改成功");
    }

    private Map<String, Object> index() {
        List<Object> adv = new ArrayList<>(), notices = new ArrayList<>();
        for (Map<String, Object> a : all("adverts")) {
            adv.add(rec("name", s(a, "name"), "img", s(a, "img"), "data", BASE + "index.php?c=news_page&id=" + s(a, "news_id")));
        }
        for (Map<String, Object> n : newest(where("news", "type", "1"))) {
            if (notices.size() < 5) {
                notices.add(rec("title", s(n, "title"), "create_time", date(n), "url", BASE + "index.php?c=news_page&id=" + s(n, "id")));
            }
        }
        return ok("", "deal", dealMap(get("deals", s(root(), "featured"))), "adv_list", adv, "notices", notices,
                "ope_report", BASE + "index.php?c=news_page&id=" + s(root(), "ope_report"));
    }

    private Map<String, Object> invite() {
        Map<String, Object> u = user();
        double reward = 0;
        for (Map<String, Object> x : where("logs", "user_id", s(u, "id"))) {
            reward += "推荐奖励".equals(s(x, "title")) ? amount(s(x, "money")) : 0;
        }
        return ok("", "referral_user", String.valueOf(where("users", "referer", s(u, "id")).size()),
                "total_referral_money", fmt(reward), "share_url_img", BASE + "img/invite_" + s(u, "id") + ".png");
    }

    /** tab 0 全部，1 新闻公告，2 个人消息（要登录）；个人消息只给本人 */
    private Map<String, Object> news() {
        String tab = p("tab"), uid = "-";
        if ("2".equals(tab) || !p("token").isEmpty()) {
            try {
                uid = s(user(), "id");
            } catch (Err e) {
                if ("2".equals(tab)) {
                    throw e;
                }
            }
        }
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> n : newest(all("news"))) {
            boolean mine = s(n, "user_id").isEmpty() || s(n, "user_id").equals(uid);
            if (mine && ("1".equals(tab) || "2".equals(tab) ? tab.equals(s(n, "type")) : true)) {
                l.add(rec("id", s(n, "id"), "title", s(n, "title"), "create_date", date(n), "wap_url", BASE + "index.php?c=news_page&id=" + s(n, "id")));
            }
        }
        return ok("", "list", page(l));
    }

    private static Map<String, Object> dealMap(Map<String, Object> d) {
        double borrow = d(d, "borrow_amount"), load = d(d, "load_money");
        long left = (long) d(d, "end") - System.currentTimeMillis();
        String status = status(d);
        Map<String, Object> m = rec("id", s(d, "id"), "borrow_amount", fmt(borrow), "need_money", fmt(need(d)), "min_loan_money", fmt(d(d, "min_loan_money")),
                "rate", num(d(d, "rate")), "rate_foramt", num(d(d, "rate")), "repay_time_type", "0",
                "progress_point", (int) (load * 100 / borrow), "deal_status", status, "create_time", date(d),
                "remain_time_format", "1".equals(status) ? left / 86400000 + "天" + left / 3600000 % 24 + "时" + left / 60000 % 60 + "分" : "已结束",
                "deal_mortgage_infos_list", d.get("images"));
        for (String k : new String[]{"name", "deal_sn", "repay_time", "use_ecv", "use_interestrate", "risk_rank",
                "type_match_row", "interest_type", "repay_type", "withdraw_type"}) {
            m.put(k, s(d, k));
        }
        return m;
    }

    /** 筛选：interest 10/15/18 即年化 [10,15)、[15,18)、18 起；lefttime n 即剩余至多 n×30 天；months_type 1-5 即期限 ≤30、≤90、≤180、≤360、>360 天 */
    private Map<String, Object> deals() {
        String kw = p("keywords").trim(), st = p("deal_status");
        double lo = amount(p("interest")), lt = amount(p("lefttime")), monthsType = amount(p("months_type"));
        double[] term = {0, 0, 30, 90, 180, 360, 1e9};
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> d : all("deals")) {
            double rate = d(d, "rate"), days = d(d, "repay_time");
            String status = status(d);
            boolean match = s(d, "name").contains(kw) && (st.isEmpty() || "0".equals(st) || st.equals(status))
                    && !(lo > 0 && (rate < lo || rate >= (lo == 10 ? 15 : lo == 15 ? 18 : 1e9)))
                    && !(lt > 0 && !("1".equals(status) && d(d, "end") - System.currentTimeMillis() <= lt * 30 * 86400000L))
                    && !(monthsType >= 1 && monthsType <= 5 && (days <= term[(int) monthsType] || days > term[(int) monthsType + 1]));
            if (match) {
                l.add(dealMap(d));
            }
        }
        return ok("", "item", page(l));
    }

    private Map<String, Object> deal() {
        Map<String, Object> d = get("deals", p("id")), u = null;
        check(d != null, "借款不存在");
        try {
            u = user();
        } catch (Err e) {
            // 没登录也能看借款
        }
        List<Object> loads = new ArrayList<>();
        for (Map<String, Object> b : newest(where("bids", "deal_id", s(d, "id")))) {
            loads.add(rec("user_name", s(b, "user_name"), "money", fmt(d(b, "money")), "create_time", s(b, "create_time")));
        }
        Map<String, Object> r = ok("", "deal", dealMap(d), "load_list", loads, "status", u == null ? "0" : "1", "user_money", "0.00");
        if (u != null) {
            r.putAll(rec("user_money", fmt(d(u, "money")), "credit_status", (int) d(u, "credit_status"),
                    "ips_acct_no", s(u, "ips_acct_no"), "app_url", Pay.url("pay_custody", u, null),
                    "min_money_rs", d(u, "money") >= Math.min(d(d, "min_loan_money"), need(d)) ? 1 : 0));
        }
        return r;
    }

    /** 券可用：未用、未过期、借款允许这类券（红包 use_ecv，加息券 use_interestrate） */
    private static boolean usable(Map<String, Object> cp, Map<String, Object> d) {
        return "未使用".equals(couponStatus(cp)) && "1".equals(s(d, "1".equals(s(cp, "type")) ? "use_ecv" : "use_interestrate"));
    }

    private static String couponStatus(Map<String, Object> cp) {
        return "1".equals(s(cp, "used")) ? "已使用" : s(cp, "end").compareTo(today()) < 0 ? "已过期" : "未使用";
    }

    private static Map<String, Object> couponMap(Map<String, Object> cp) {
        return rec("id", s(cp, "id"), "type", s(cp, "type"), "money", num(d(cp, "money")), "name", s(cp, "name"),
                "status_format", couponStatus(cp), "limit_time", s(cp, "end"));
    }

    /** 投标：查支付密码、余额、可投额与券，再扣款冻结、记投资与日志、用掉券；满标时冻结款转为待收 */
    private Map<String, Object> bid() {
        Map<String, Object> u = user(), d = get("deals", p("id"));
        check(d != null, "借款不存在");
        check("1".equals(status(d)), "该借款当前不可投标");
        check(d(u, "credit_status") == 1, "请先完成实名认证");
        check(!s(u, "ips_acct_no").isEmpty(), "请先开通托管账户");
        check(!s(u, "pay_pwd").isEmpty(), "请先设置支付密码");
        check(s(u, "pay_pwd").equals(p("bid_paypassword")), "支付密码错误");
        double amt = amount(p("bid_money")), left = need(d), rate = d(d, "rate"), ecv = 0;
        check(amt > 0, "请输入正确的投资金额");
        check(amt <= left, "投资金额超过可投金额");
        check(amt >= Math.min(d(d, "min_loan_money"), left), "投资金额不能低于起投金额");
        String cid = p("ecv_id").isEmpty() ? p("interestrate_id") : p("ecv_id");
        Map<String, Object> cp = cid.isEmpty() ? null : get("coupons", cid);
        if (!cid.isEmpty()) {
            check(cp != null && s(cp, "user_id").equals(s(u, "id")) && usable(cp, d), "该优惠券不可用");
            check(amt >= d(cp, "use_limit"), "投资金额未达到该优惠券的使用条件");
            ecv = "1".equals(s(cp, "type")) ? Math.min(amt, d(cp, "money")) : 0;
            rate += "1".equals(s(cp, "type")) ? 0 : d(cp, "money");
        }
        check(amt - ecv <= d(u, "money"), "可用余额不足");
        if (cp != null) {
            cp.put("used", "1");
        }
        String name = s(d, "name");
        Map<String, Object> b = add("bids", "deal_id", s(d, "id"), "user_id", s(u, "id"), "user_name", s(u, "user_name"),
                "money", amt, "ecv_money", ecv, "ecv_id", ecv > 0 ? cid : "", "interestrate_id", cp != null && ecv == 0 ? cid : "",
                "rate", rate, "interest", amt * rate * d(d, "repay_time") / 36000, "settled", "0");
        b.put("contract_id", s(d, "deal_sn") + "-" + s(b, "id"));
        move(u, 0, -(amt - ecv), "投标冻结", "投资" + name + (ecv > 0 ? "，红包抵扣" + fmt(ecv) + "元" : ""));
        move(u, 1, amt, "投标冻结", "投资" + name);
        d.put("load_money", d(d, "load_money") + amt);
        if (need(d) < 0.005) {
            d.put("deal_status", "2");
            for (Map<String, Object> x : where("bids", "deal_id", s(d, "id"))) {
                if ("0".equals(s(x, "settled"))) {
                    move(get("users", s(x, "user_id")), 1, -d(x, "money"), "满标放款", name + "满标，投资款转为待收本金");
                    x.put("settled", "1");
                }
            }
        }
        if (amt >= 100) {
            move(u, 3, Math.floor(amt / 100), "投资奖励", "投资" + name + "，每100元奖励1积分");
        }
        Map<String, Object> ref = get("users", s(u, "referer"));
        if (ref != null) {
            move(ref, 0, Math.floor(amt * 0.5) / 100, "推荐奖励", "好友" + s(u, "user_name") + "投资" + fmt(amt) + "元");
        }
        message(u, "投资成功", "您已成功投资" + name + " " + fmt(amt) + "元。");
        return ok("投标成功");
    }

    /** deal_welfare：本借款可用的券；uc_welfare：tab 0 全部，1 红包，2 加息券 */
    private Map<String, Object> welfare(boolean forDeal) {
        Map<String, Object> u = user(), d = forDeal ? get("deals", p("id")) : null;
        check(!forDeal || d != null, "借款不存在");
        String tab = p("tab");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> cp : newest(where("coupons", "user_id", s(u, "id")))) {
            if (forDeal ? usable(cp, d) : !"1".equals(tab) && !"2".equals(tab) || tab.equals(s(cp, "type"))) {
                l.add(couponMap(cp));
            }
        }
        return ok("", "list", page(l));
    }

    /** 实名认证：真实姓名与 18 位身份证号，当即通过 */
    private Map<String, Object> realName() {
        Map<String, Object> u = user();
        String name = p("real_name").trim(), idno = p("idno").trim().toUpperCase();
        check(d(u, "credit_status") != 1, "您已通过实名认证");
        check(!name.isEmpty(), "请输入真实姓名");
        check(idno.matches("\\d{17}[\\dX]"), "请输入正确的身份证号");
        Map<String, Object> other = find("users", "idno", idno);
        check(other == null || other == u, "该身份证号已被认证");
        u.putAll(rec("real_name", name, "idno", idno, "credit_status", 1));
        message(u, "实名认证成功", "您已通过实名认证。");
        return ok("实名认证成功", "status", "1");
    }

    /** status 0 全部，1 进行中，2 还款中，3 已还清，4 满标，5 流标 */
    private Map<String, Object> invest() {
        Map<String, Object> u = user();
        int st = (int) amount(p("status"));
        String want = st >= 1 && st <= 5 ? "14523".substring(st - 1, st) : "";
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> b : newest(where("bids", "user_id", s(u, "id")))) {
            Map<String, Object> d = get("deals", s(b, "deal_id"));
            String status = status(d);
            if (want.isEmpty() || want.equals(status)) {
                double ecv = d(b, "ecv_money");
                l.add(rec("id", s(d, "id"), "name", s(d, "name"), "deal_status", status, "u_load_money_format", fmt(d(b, "money")),
                        "rate_money", fmt(d(b, "interest")), "ecv_money", ecv > 0 ? fmt(ecv) : "", "contract_id", s(b, "contract_id"),
                        "url", BASE + "index.php?c=contract_page&id=" + s(b, "id"), "dl_date", date(b)));
            }
        }
        return ok("", "item", page(l));
    }

    /** 合计：0 投资额，1 笔数，2 已赚利息，3 待收利息，4 已回款，5 待收本金，6 其中已放款的，7 未用红包，8 充值，9 提现 */
    private static double[] figures(Map<String, Object> u) {
        double[] f = new double[10];
        for (Map<String, Object> b : where("bids", "user_id", s(u, "id"))) {
            boolean repaid = "5".equals(status(get("deals", s(b, "deal_id"))));
            double m = d(b, "money"), i = d(b, "interest");
            f[0] += m;
            f[1]++;
            f[repaid ? 2 : 3] += i;
            f[4] += repaid ? m + i : 0;
            f[5] += repaid ? 0 : m;
            f[6] += repaid || "0".equals(s(b, "settled")) ? 0 : m;
        }
        for (Map<String, Object> cp : where("coupons", "user_id", s(u, "id"))) {
            f[7] += "1".equals(s(cp, "type")) && "未使用".equals(couponStatus(cp)) ? d(cp, "money") : 0;
        }
        for (Map<String, Object> x : where("incharges", "user_id", s(u, "id"))) {
            f[8] += d(x, "amt");
        }
        for (Map<String, Object> x : where("carries", "user_id", s(u, "id"))) {
            f[9] += d(x, "amt");
        }
        return f;
    }

    private Map<String, Object> statistics() {
        double[] f = figures(user());
        return ok("", "incharge_count", fmt(f[8]), "carry_money", fmt(f[9]), "user_statistics", rec("load_money", fmt(f[0]),
                "load_count", num(f[1]), "load_earnings", fmt(f[2]), "load_wait_earnings", fmt(f[3]),
                "load_repay_money", fmt(f[4]), "load_wait_repay_money", fmt(f[5])));
    }

    /** 总资产 = 可用余额 + 冻结 + 待收本息（已放款的本金加全部待收利息） */
    private Map<String, Object> account(String c) {
        Map<String, Object> u = user();
        double[] f = figures(u);
        double money = d(u, "money"), lock = d(u, "lock"), wait = f[6] + f[3], total = money + lock + wait;
        int cs = (int) d(u, "credit_status");
        Map<String, Object> r = ok("", "user_name", s(u, "user_name"), "credit_status", cs,
                "credit_show", new String[]{"未认证", "已认证", "审核中", "认证失败"}[cs]);
        switch (c) {
            case "uc_center":
                r.putAll(rec("icon_img", s(u, "icon_img"), "money_format", fmt(money), "total_money_format", fmt(total),
                        "lock_money_format", fmt(lock)));
                break;
            case "uc_info":
                r.putAll(rec("mobile", s(u, "mobile"), "real_name", s(u, "real_name"), "idno", s(u, "idno"), "icon_img", s(u, "icon_img")));
                break;
            case "uc_account_statue":
                r.putAll(rec("email_status", s(u, "email").isEmpty() ? "0" : "1", "ips_acct_no", s(u, "ips_acct_no"),
                        "acct_url", Pay.url("pay_custody", u, null), "paypassword", s(u, "pay_pwd").isEmpty() ? "" : "1"));
                break;
            case "uc_money_detail":
                r.putAll(rec("total_user_money", fmt(total), "money", fmt(money), "lock_money", fmt(lock), "total_repay_money", fmt(wait),
                        "total_ecv_money", fmt(f[7])));
                break;
            default:
                r.putAll(rec("ips_balance_format", fmt(money), "ips_lock_format", fmt(lock), "ips_needstl_format", fmt(wait)));
        }
        return r;
    }

    private Map<String, Object> icon() {
        Map<String, Object> u = user();
        byte[] b = files.get("file");
        check(b != null && b.length > 0, "请选择头像图片");
        String name = "icon_" + s(u, "id") + "_" + (map("files").size() + 1) + ".jpg";
        map("files").put(name, b);
        u.put("icon_img", BASE + "upload/" + name);
        return ok("头像修改成功");
    }

    /** 支付密码的短信验证码或绑定邮箱的验证码；应答不带验证码，由 save_pay_pwd、save_reset_email 核对 */
    private Map<String, Object> userCode(boolean pay) {
        Map<String, Object> u = user();
        if (pay) {
            check(p("mobile").equals(s(u, "mobile")), "请输入注册时的手机号码");
            Sms.send(s(u, "mobile"));
            return ok("验证码已发送");
        }
        String email = p("email").trim();
        check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
        Map<String, Object> other = find("users", "email", email);
        check(other == null || other == u, "该邮箱已被其他账户绑定");
        Sms.send(email);
        return ok("验证码已发送到邮箱");
    }

    private Map<String, Object> payPwd() {
        Map<String, Object> u = user();
        String pwd = p("pay_pwd");
        check(pwd.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{8,16}"), "请输入8-16位数字与字母组合");
        check(pwd.equals(p("pay_pwd_confirm")), "支付密码不一致");
        check(Sms.check(s(u, "mobile"), p("mobile_code")), "验证码错误");
        u.put("pay_pwd", pwd);
        return ok("支付密码设置成功");
    }

    private Map<String, Object> email() {
        Map<String, Object> u = user();
        String email = p("email").trim();
        check(Sms.check(email, p("verify_code").trim()), "验证码错误");
        u.put("email", email);
        return ok("邮箱绑定成功");
    }

    /** 充值（dp_url）或提现（dw_url）：给出托管方页面；idno 为空表示未实名，"2" 表示审核中 */
    private Map<String, Object> pay(boolean incharge) {
        Map<String, Object> u = user();
        int cs = (int) d(u, "credit_status");
        double amt = amount(p("pTrdAmt")), money = d(u, "money");
        Map<String, Object> r = ok("", "idno", cs == 1 ? s(u, "idno") : cs == 2 ? "2" : "", "ips_acct_no", s(u, "ips_acct_no"),
                "acct_url", Pay.url("pay_custody", u, null));
        if (incharge) {
            check(amt >= 1, "充值金额不能小于1元");
            r.put("dp_url", Pay.url("pay_incharge", u, fmt(amt)));
            return r;
        }
        r.putAll(rec("ips_money", fmt(money), "ips_money_format", fmt(money)));
        if (!p("pTrdAmt").isEmpty()) {
            check(amt > 0 && amt <= money, "提现金额超出可用余额");
            check(!s(u, "ips_acct_no").isEmpty(), "请先开通托管账户");
            r.put("dw_url", Pay.url("pay_carry", u, fmt(amt)));
        }
        return r;
    }

    /** 充值记录、提现记录、账户日志（status 0 资金，1 冻结资金，3 积分）、积分记录 */
    private Map<String, Object> logs(String c) {
        Map<String, Object> u = user();
        String uid = s(u, "id");
        List<Object> l = new ArrayList<>();
        if (c.equals("uc_incharge_log")) {
            for (Map<String, Object> x : newest(where("incharges", "user_id", uid))) {
                l.add(rec("pTrdAmt", fmt(d(x, "amt")), "pMerFee", fmt(d(x, "fee")), "pTrdDate", s(x, "create_time"), "description", s(x, "desc")));
            }
            return ok("", "list", page(l));
        }
        if (c.equals("uc_carry_money_log")) {
            for (Map<String, Object> x : newest(where("carries", "user_id", uid))) {
                l.add(rec("amt", fmt(d(x, "amt")), "fee", fmt(d(x, "fee")), "create_time", s(x, "create_time"), "carry_rs", s(x, "rs")));
            }
            return ok("", "item", page(l));
        }
        String kind = c.equals("uc_scores_log") ? "3" : p("status");
        for (Map<String, Object> x : newest(where("logs", "user_id", uid))) {
            if (kind.equals(s(x, "kind"))) {
                l.add(rec("money", s(x, "money"), "score_show", s(x, "money"), "title", s(x, "title"), "memo", s(x, "memo"),
                        "create_time_format", s(x, "create_time"), "create_time_ymd", date(x), "account_money", s(x, "after")));
            }
        }
        return ok("", c.equals("uc_scores_log") ? "list" : "item", page(l));
    }

    /** sort 0 默认（编号），1 最新，2 热门（兑换人数），3 积分从低到高 */
    private Map<String, Object> mall() {
        List<Map<String, Object>> g = new ArrayList<>(all("goods"));
        int sort = (int) amount(p("sort"));
        g.sort(sort == 1 ? Comparator.comparing((Map<String, Object> m) -> s(m, "create_time")).reversed()
                : Comparator.comparingDouble((Map<String, Object> m) -> sort == 2 ? -d(m, "buy_number") : sort == 3 ? d(m, "score") : d(m, "id")));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> x : g) {
            l.add(rec("id", s(x, "id"), "name", s(x, "name"), "score", s(x, "score"), "buy_number", s(x, "buy_number"),
                    "img", s(x, "img"), "info_url", BASE + "index.php?c=goods_page&id=" + s(x, "id")));
        }
        return ok("", "goods_list", page(l));
    }

    private static Map<String, Object> addressMap(Map<String, Object> a) {
        Map<String, Object> m = rec("id", s(a, "id"));
        for (String k : new String[]{"name", "phone", "provinces_cities", "address", "zip_code", "is_default"}) {
            m.put(k, s(a, k));
        }
        return m;
    }

    /** goods_exchange：商品、数量与默认地址；doexchange：扣积分、减库存、记订单 */
    private Map<String, Object> exchange(boolean doIt) {
        Map<String, Object> u = user(), g = get("goods", p(doIt ? "goods_id" : "id")), a = null;
        check(g != null, "商品不存在");
        int num = Math.max(1, (int) amount(p("number")));
        double need = d(g, "score") * num;
        if (!doIt) {
            for (Map<String, Object> x : where("addresses", "user_id", s(u, "id"))) {
                a = "1".equals(s(x, "is_default")) ? x : a;
            }
            Map<String, Object> r = ok("", "goods", rec("id", s(g, "id"), "name", s(g, "name"), "score", s(g, "score"),
                    "cate_name", s(g, "cate_name"), "img", s(g, "img")), "number", num, "is_address", a == null ? 0 : 1);
            if (a != null) {
                r.put("user_address", addressMap(a));
            }
            return r;
        }
        a = get("addresses", p("address_id"));
        check(a != null && s(a, "user_id").equals(s(u, "id")), "请选择收货地址");
        check(d(g, "stock") >= num, "库存不足");
        check(d(u, "score") >= need, "积分不足");
        move(u, 3, -need, "积分兑换", "兑换" + s(g, "name") + " x" + num);
        g.put("stock", d(g, "stock") - num);
        g.put("buy_number", d(g, "buy_number") + num);
        add("orders", "user_id", s(u, "id"), "goods_id", s(g, "id"), "goods_name", s(g, "name"), "img", s(g, "img"),
                "number", num, "total_score", need, "addr", s(a, "name") + " " + s(a, "phone") + " " + s(a, "provinces_cities") + s(a, "address"));
        message(u, "兑换成功", "您已用" + num(need) + "积分兑换" + s(g, "name") + " x" + num + "。");
        return ok("兑换成功");
    }

    private Map<String, Object> addresses() {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> a : where("addresses", "user_id", s(user(), "id"))) {
            l.add(addressMap(a));
        }
        return ok("", "user_address", page(l));
    }

    private Map<String, Object> delAddress() {
        Map<String, Object> u = user(), a = get("addresses", p("address_id"));
        check(a != null && s(a, "user_id").equals(s(u, "id")), "地址不存在");
        all("addresses").remove(a);
        return ok("删除成功");
    }

    /** 无 id 为新增（第一个即默认），有 id 为修改；is_default 1 设为唯一的默认 */
    private Map<String, Object> saveAddress() {
        Map<String, Object> u = user(), a = null;
        check(!p("user_name").trim().isEmpty(), "请输入收货人姓名");
        check(p("user_phone").matches("\\d{11}"), "请输入正确的手机号码");
        check(!p("user_provinces_cities").isEmpty(), "请选择所在城市");
        check(!p("user_address").trim().isEmpty(), "请输入详细地址");
        List<Map<String, Object>> mine = where("addresses", "user_id", s(u, "id"));
        check(p("id").isEmpty() || (a = get("addresses", p("id"))) != null && mine.contains(a), "地址不存在");
        if (a == null) {
            a = add("addresses", "user_id", s(u, "id"), "is_default", mine.isEmpty() ? "1" : "0");
        }
        a.putAll(rec("name", p("user_name").trim(), "phone", p("user_phone"), "provinces_cities", p("user_provinces_cities"),
                "address", p("user_address").trim(), "zip_code", p("user_zip_code")));
        if ("1".equals(p("is_default"))) {
            for (Map<String, Object> x : mine) {
                x.put("is_default", "0");
            }
            a.put("is_default", "1");
        } else if ("0".equals(p("is_default")) && !p("id").isEmpty()) {
            a.put("is_default", "0");
        }
        return ok("保存成功");
    }

    private Map<String, Object> orders() {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> o : newest(where("orders", "user_id", s(user(), "id")))) {
            l.add(rec("img", s(o, "img"), "goods_name", s(o, "goods_name"), "ex_date", s(o, "create_time"),
                    "total_score", s(o, "total_score"), "delivery_addr", s(o, "addr")));
        }
        return ok("", "order_info", page(l));
    }

    /** 每天签到一次，得 10 积分 */
    private Map<String, Object> signin() {
        Map<String, Object> u = user();
        check(!today().equals(s(u, "last_sign")), "今天已经签到过了，明天再来吧");
        u.put("last_sign", today());
        move(u, 3, 10, "每日签到", "签到奖励10积分");
        return ok("签到成功，获得10积分", "sign_rs", "10", "result", rec("status", 1, "info", "签到成功"));
    }

    /** 平台自己的网页：news_page 资讯，contract_page 合同，goods_page 商品详情 */
    static String page(String c, Map<String, String> q) {
        Map<String, Object> m = get(c.equals("news_page") ? "news" : c.equals("contract_page") ? "bids" : "goods", q.getOrDefault("id", ""));
        if (m == null) {
            return Pay.html("页面不存在", "");
        }
        Map<String, Object> d = get("deals", s(m, "deal_id"));
        return c.equals("news_page") ? Pay.html(s(m, "title"), s(m, "content"))
                : d == null ? Pay.html(s(m, "name"), s(m, "cate_name") + "，" + s(m, "score") + " 积分，库存 " + s(m, "stock") + " 件")
                : Pay.html("借款合同 " + s(m, "contract_id"), "出借人 " + s(m, "user_name") + " 向「" + s(d, "name") + "」出借 "
                + fmt(d(m, "money")) + " 元，年化 " + num(d(m, "rate")) + "%，期限 " + s(d, "repay_time") + " 天。");
    }
}
