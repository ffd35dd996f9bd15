// Plain stand-in for the SMS and e-mail gateway (not the real service), part of the backend stand-in.
package com.zalteno.yizhitou.backend;

import java.util.Random;

/**
 * It sends nothing: each code it makes is recorded per phone number (or e-mail address), and a test
 * reads it with Backend.smsCode(phone). A code is used up once it has been accepted.
 */
final class Sms {

    private static final Random RANDOM = new Random();

    private Sms() {
    }

    /** 给手机号（或邮箱）发一个 6 位验证码，首位不为 0 */
    static String send(String to) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        Store.map("codes").put(to, code);
        return code;
    }

    static String code(String to) {
        Object c = Store.map("codes").get(to);
        return c == null ? null : c.toString();
    }

    /** 验证码对上时用掉它 */
    static boolean check(String to, String code) {
        if (code.isEmpty() || !code.equals(code(to))) {
            return false;
        }
        Store.map("codes").remove(to);
        return true;
    }
}
