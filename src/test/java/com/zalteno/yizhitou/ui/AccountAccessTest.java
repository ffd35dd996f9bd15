/*
 * Robolectric tests that drive the sign-in, three-step sign-up, forgotten-password and
 * change-password screens by typing into fields and clicking buttons. Each test checks the toast
 * text, whether the screen finishes, which screen it starts, the cached session values and the
 * rows in the backend store. Users are seeded with Backend.addUser. Verification codes are read
 * back with Backend.smsCode after a screen requests them. type, clickForToast, started, row, cache
 * and signIn are inherited from Screens.
 */
package com.zalteno.yizhitou.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.ui.activity.ChangePasswordActivity;
import com.zalteno.yizhitou.ui.activity.ForgetPasswordActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.ui.activity.RegisterActivity;
import com.zalteno.yizhitou.ui.activity.RegisterActivity1;
import com.zalteno.yizhitou.ui.activity.RegisterActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Signing in, signing up, a forgotten password and changing the login password, through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAccessTest extends Screens {

    /**
     * Builds a fresh sign-in screen and fills both fields without submitting, so each caller
     * decides when to click and what to assert.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.account, account);
        type(a, R.id.password, password);
        return a;
    }

    /** Asks for a code on a screen with edit_phone and get_again; returns the code the SMS gateway sent. */
    private static String requestCode(Activity a, String phone) {
        type(a, R.id.edit_phone, phone);
        // Besides the sent toast, the button label changing to a countdown suffix shows that the
        // request went through. The code is then read back from the backend for the screen to be
        // checked against.
        assertEquals("验证码已发送", clickForToast(a, R.id.get_again));
        assertTrue(text(a, R.id.get_again).endsWith("s后重新获取"));
        return Backend.smsCode(phone);
    }

    @Test
    public void signInStoresSessionAndCloses() {
        // A slice of a fresh phone number keeps the user name unique for each run.
        String name = "login" + newPhone().substring(5);
        String id = Backend.addUser(name, "secret1", newPhone());

        LoginActivity a = login(name, "secret1");
        assertEquals("登录成功！", clickForToast(a, R.id.login_btn));

        assertTrue(a.isFinishing());
        // A successful sign-in leaves the user id, the name and a non-empty token in the cache,
        // and the id matches the users row for that name.
        assertEquals(id, cache().getAsString("user_id"));
        assertEquals(name, cache().getAsString("user_name"));
        assertEquals(id, row("users", "user_name", name).get("id").toString());
        assertFalse(cache().getAsString("token").isEmpty());
    }

    @Test
    public void signInRefusals() {
        String phone = newPhone();
        Backend.addUser("refuse" + phone.substring(5), "secret1", phone);

        assertEquals("账户名不能为空", clickForToast(login("", "secret1"), R.id.login_btn));
        assertEquals("密码不能为空", clickForToast(login(phone, ""), R.id.login_btn));
        // A wrong password must keep the screen open, unlike a successful sign-in.
        LoginActivity a = login(phone, "wrong12");
        assertEquals("密码错误", clickForToast(a, R.id.login_btn));
        assertFalse(a.isFinishing());
        assertEquals("账户不存在", clickForToast(login("nobody" + phone, "secret1"), R.id.login_btn));
    }

    @Test
    public void signUpInThreeSteps() {
        String phone = newPhone();
        String name = "reg" + phone.substring(5);
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("tjr", "");
        RegisterActivity step1 = Robolectric.buildActivity(RegisterActivity.class, fromLogin).setup().get();
        type(step1, R.id.edit_yzm, requestCode(step1, phone));
        click(step1, R.id.text_next);

        // Building step two from the intent step one started carries step one's extras forward
        // instead of rebuilding them by hand.
        Intent next = started(step1, RegisterActivity1.class);
        RegisterActivity1 step2 = Robolectric.buildActivity(RegisterActivity1.class, next).setup().get();
        type(step2, R.id.edit_account, name);
        type(step2, R.id.edit_password, "secret1");
        type(step2, R.id.edit_confirm_password, "secret1");
        assertEquals("注册成功", clickForToast(step2, R.id.btn_register));
        assertTrue(step2.isFinishing());

        // Registration both creates the users row for this phone and signs the new user in, so the
        // cache holds the new id, name and token.
        Map<String, Object> u = row("users", "mobile", phone);
        assertEquals(name, u.get("user_name"));
        assertEquals(u.get("id").toString(), cache().getAsString("user_id"));
        assertEquals(name, cache().getAsString("user_name"));
        assertFalse(cache().getAsString("token").isEmpty());

        next = started(step2, RegisterActivity2.class);
        RegisterActivity2 step3 = Robolectric.buildActivity(RegisterActivity2.class, next).setup().get();
        // The last step only confirms the reward text and leads to the main screen.
        assertEquals("注册成功，获赠20元红包和1%加息券", text(step3, R.id.text_desc));
        click(step3, R.id.home_btn);
        started(step3, MainActivity.class);
    }

    @Test
    public void signUpRefusals() {
        String phone = newPhone();
        RegisterActivity step1 = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("tjr", "")).setup().get();
        // A seven-digit number is refused before any code is sent, and next with empty fields is
        // refused locally.
        type(step1, R.id.edit_phone, "1390000");
        assertEquals("请输入正确的手机号码", clickForToast(step1, R.id.get_again));
        assertEquals("请完善信息！", clickForToast(step1, R.id.text_next));
        String code = requestCode(step1, phone);

        // 第二步：本地检查，然后服务器拒绝错误的验证码
        Intent next = new Intent().putExtra("mobile", phone).putExtra("yzm", code.equals("123456") ? "654321" : "123456")
                .putExtra("tjr", "");
        // The code in the intent is chosen to differ from the one actually sent: if 123456 was
        // sent, 654321 is used, and otherwise 123456. The local checks then pass and only the
        // server refuses it.
        RegisterActivity1 step2 = Robolectric.buildActivity(RegisterActivity1.class, next).setup().get();
        // The local checks run in order: name, password, matching confirmation, then length. Each
        // case fixes the earlier fields before it reaches the next message.
        assertEquals("请输入账户名", clickForToast(step2, R.id.btn_register));
        type(step2, R.id.edit_account, "bad" + phone.substring(5));
        assertEquals("请输入密码", clickForToast(step2, R.id.btn_register));
        type(step2, R.id.edit_password, "secret1");
        type(step2, R.id.edit_confirm_password, "secret2");
        assertEquals("两次密码不一致", clickForToast(step2, R.id.btn_register));
        type(step2, R.id.edit_password, "abc");
        type(step2, R.id.edit_confirm_password, "abc");
        assertEquals("密码长度不能小于6位", clickForToast(step2, R.id.btn_register));
        type(step2, R.id.edit_password, "secret1");
        type(step2, R.id.edit_confirm_password, "secret1");
        assertEquals("验证码错误", clickForToast(step2, R.id.btn_register));
        // The refusal keeps the screen open and must leave no user row for the phone.
        assertFalse(step2.isFinishing());
        assertNull(row("users", "mobile", phone));

        // 已注册的手机号拿不到注册验证码
        String taken = newPhone();
        Backend.addUser("taken" + taken.substring(5), "secret1", taken);
        type(step1, R.id.edit_phone, taken);
        assertEquals("该手机号已注册", clickForToast(step1, R.id.get_again));
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() {
        String phone = newPhone();
        Backend.addUser("forget" + phone.substring(5), "secret1", phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password screen is reached from the sign-in screen's button and is built
        // from the intent that button started.
        click(login, R.id.btn_forgetpwd);
        Intent next = started(login, ForgetPasswordActivity.class);

        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        type(a, R.id.edit_yzm, requestCode(a, phone));
        type(a, R.id.edit_password, "newpass1");
        type(a, R.id.edit_confirm_password, "newpass1");
        assertEquals("密码修改成功", clickForToast(a, R.id.submit));
        assertTrue(a.isFinishing());

        // The new password signs in and the old one is refused, which shows that the reset was
        // written to the store.
        LoginActivity again = login(phone, "newpass1");
        assertEquals("登录成功！", clickForToast(again, R.id.login_btn));
        assertTrue(again.isFinishing());
        assertEquals("密码错误", clickForToast(login(phone, "secret1"), R.id.login_btn));
    }

    @Test
    public void changePasswordFromMoreTab() {
        // signIn seeds and signs in a user and returns its id. The phone is then read from that
        // user's row.
        String id = signIn("change" + newPhone().substring(5), "secret1");
        String phone = user(id).get("mobile").toString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        click(main, R.id.change_pwd);
        Intent next = started(main, ChangePasswordActivity.class);

        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        type(a, R.id.edit_yzm, requestCode(a, phone));
        type(a, R.id.edit_password, "changed1");
        type(a, R.id.edit_confirm_password, "changed1");
        assertEquals("密码修改成功", clickForToast(a, R.id.submit));
        assertTrue(a.isFinishing());
        // The row's pwd is compared directly with the typed text.
        assertEquals("changed1", user(id).get("pwd"));
    }

    @Test
    public void resetPasswordRefusals() {
        // Both reset screens share field ids and messages, so one loop runs the same sequence
        // against each of them.
        for (Class<? extends Activity> screen : new Class[]{ForgetPasswordActivity.class, ChangePasswordActivity.class}) {
            String phone = newPhone();
            Activity a = Robolectric.buildActivity(screen).setup().get();
            type(a, R.id.edit_phone, phone);
            // An unregistered phone is refused a code. Seeding the user afterwards lets the next
            // request succeed on the same screen.
            assertEquals("该手机号未注册", clickForToast(a, R.id.get_again));
            Backend.addUser("reset" + phone.substring(5), "secret1", phone);
            String code = requestCode(a, phone);

            // With a real code in hand, each local check is reached by changing one field at a
            // time.
            type(a, R.id.edit_phone, "1390");
            assertEquals("请输入正确的手机号码", clickForToast(a, R.id.get_again));
            assertEquals("手机号格式不正确！", clickForToast(a, R.id.submit));
            type(a, R.id.edit_phone, phone);
            type(a, R.id.edit_password, "abc");
            type(a, R.id.edit_confirm_password, "abc");
            assertEquals("密码不能小于6位！", clickForToast(a, R.id.submit));
            type(a, R.id.edit_password, "newpass1");
            type(a, R.id.edit_confirm_password, "newpass2");
            assertEquals("两次密码不一致！", clickForToast(a, R.id.submit));
            type(a, R.id.edit_confirm_password, "newpass1");
            // As in sign-up, a code different from the one sent is typed, so only the server
            // refuses it, and the stored password must stay secret1.
            type(a, R.id.edit_yzm, code.equals("123456") ? "654321" : "123456");
            assertEquals("验证码错误", clickForToast(a, R.id.submit));
            assertFalse(a.isFinishing());
            assertEquals("secret1", row("users", "mobile", phone).get("pwd"));
        }
    }
}
