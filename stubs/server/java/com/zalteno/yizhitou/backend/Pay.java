// Plain stand-in for the custody account (富友托管) and payment service (not the real service), part of the backend stand-in.
package com.zalteno.yizhitou.backend;

import java.util.Map;

import static com.zalteno.yizhitou.backend.Store.*;

/**
 * Its pages, for opening the custody account, recharging and withdrawing, show what was asked and answer
 * that it is not paid or not done. Money moves only when a test calls Backend.credit or Backend.debit,
 * and the account opens only through Backend.openCustody.
 */
final class Pay {

    private Pay() {
    }

    /** 托管方页面的地址：pay_custody 开户，pay_incharge 充值，pay_carry 提现 */
    static String url(String page, Map<String, Object> u, String amount) {
        return BASE + "index.php?c=" + page + "&user_id=" + s(u, "id") + (amount == null ? "" : "&amount=" + amount);
    }

    static String page(String c, Map<String, String> q) {
        Map<String, Object> u = get("users", q.getOrDefault("user_id", ""));
        if (u == null) {
            return html("托管服务", "用户不存在");
        }
        String who = "用户 " + s(u, "user_name"), amount = fmt(amount(q.getOrDefault("amount", "")));
        return c.equals("pay_custody") ? html("开通托管账户", who + (s(u, "ips_acct_no").isEmpty() ? " 的托管账户：未开通" : " 的托管账户已开通"))
                : c.equals("pay_incharge") ? html("充值", who + " 充值 " + amount + " 元：未支付") : html("提现", who + " 提现 " + amount + " 元：未完成");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static Map<String, Object> user(String userId) {
        Map<String, Object> u = get("users", userId);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return u;
    }

    /** 充值到账：余额增加，记资金日志与充值记录 */
    static void credit(String userId, double amount) {
        move(user(userId), 0, amount, "充值", "托管账户充值到账");
        add("incharges", "user_id", userId, "amt", amount, "fee", 0.0, "desc", "充值成功");
    }

    /** 提现完成：余额减少，记资金日志与提现记录 */
    static void debit(String userId, double amount) {
        Map<String, Object> u = user(userId);
        if (amount > d(u, "money")) {
            throw new IllegalArgumentException("可用余额不足");
        }
        move(u, 0, -amount, "提现", "提现到银行卡");
        add("carries", "user_id", userId, "amt", amount, "fee", 0.0, "rs", "提现成功");
    }

    static String openCustody(String userId) {
        Map<String, Object> u = user(userId);
        if (s(u, "ips_acct_no").isEmpty()) {
            u.put("ips_acct_no", String.format("FY%010d", Integer.parseInt(userId)));
        }
        return s(u, "ips_acct_no");
    }
}
