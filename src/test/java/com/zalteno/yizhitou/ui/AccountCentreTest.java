/*
 * Robolectric tests for the account centre: the ThirdFragment tab of the main screen, the profile
 * screen with avatar upload, the account-status screen, the three-step pay-password flow and email
 * binding. Each test signs in a seeded user and drives the screens. Shown text is checked against
 * the backend store, mostly through waitFor, because the screens fill in later. Changes made
 * directly in the store are picked up by a pause and resume of the activity, or by a freshly built
 * screen.
 */
package com.zalteno.yizhitou.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.ui.activity.BindEmailActivity;
import com.zalteno.yizhitou.ui.activity.CzActivity;
import com.zalteno.yizhitou.ui.activity.CzrzActivity;
import com.zalteno.yizhitou.ui.activity.InviteActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.ui.activity.MeDetailsActivity;
import com.zalteno.yizhitou.ui.activity.MyRedPacketActivity;
import com.zalteno.yizhitou.ui.activity.SetPayPwdActivity;
import com.zalteno.yizhitou.ui.activity.SetPayPwdActivity1;
import com.zalteno.yizhitou.ui.activity.SetPayPwdActivity2;
import com.zalteno.yizhitou.ui.activity.SmrzActivity;
import com.zalteno.yizhitou.ui.activity.TxActivity;
import com.zalteno.yizhitou.ui.activity.TxrzActivity;
import com.zalteno.yizhitou.ui.activity.TzjlActivity;
import com.zalteno.yizhitou.ui.activity.TztjActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.ui.activity.ZhmxActivity;
import com.zalteno.yizhitou.ui.activity.ZhrzActivity;
import com.zalteno.yizhitou.ui.activity.ZhztActivity;
import com.zalteno.yizhitou.ui.activity.ZzcActivity;
import com.zalteno.yizhitou.ui.fragment.ThirdFragment;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.view.NoPreloadViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab, the profile and the security settings, through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest extends Screens {

    /**
     * Finds the tab's view among the main screen's fragments and throws AssertionError instead of
     * returning null when ThirdFragment is not attached.
     */
    private static View thirdTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThirdFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    @Test
    public void meTabShowsTheAccountFollowsTheStoreAndOpensEachEntry() {
        String name = "me" + newPhone();
        String uid = signIn(name, "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Index 2 selects the ThirdFragment tab. The user name appearing there shows its data has
        // loaded.
        main.<TabLayout>findViewById(R.id.tablayout).getTabAt(2).select();
        waitFor(() -> name.equals(text(thirdTab(main), R.id.name)));
        View tab = thirdTab(main);
        assertEquals("未认证", text(tab, R.id.status));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.kaitong).getVisibility());
        assertEquals("0.00", text(tab, R.id.text_zzc));

        // 充 1000、投 500：可用 500，冻结 500，待收利息 11.25，总资产 1011.25
        invest(uid, 1000, "500", "");
        // The pause/resume cycle is what brings the totals after the investment onto the tab,
        // which the next waitFor then sees.
        controller.pause().resume();
        waitFor(() -> "1011.25".equals(text(tab, R.id.text_zzc)));
        assertEquals("500.00", text(tab, R.id.text_kyye));
        assertEquals("500.00", text(tab, R.id.text_wdtz));
        assertEquals("已认证", text(tab, R.id.status));
        assertEquals(View.GONE, tab.findViewById(R.id.kaitong).getVisibility());

        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. Both status
        // and kaitong lead to ZhztActivity, and both image_ewm and invite lead to InviteActivity.
        int[] ids = {R.id.status, R.id.kaitong, R.id.image_ewm, R.id.invite, R.id.header_img, R.id.zzc, R.id.wdhb,
                R.id.zhrz, R.id.text_cz, R.id.text_tx, R.id.tzxq, R.id.tztj, R.id.czrz, R.id.txrz, R.id.zhmx};
        Class<?>[] screens = {ZhztActivity.class, ZhztActivity.class, InviteActivity.class, InviteActivity.class,
                MeDetailsActivity.class, ZzcActivity.class, MyRedPacketActivity.class, ZhrzActivity.class, CzActivity.class,
                TxActivity.class, TzjlActivity.class, TztjActivity.class, CzrzActivity.class, TxrzActivity.class, ZhmxActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(tab, ids[i]);
            started(main, screens[i]);
        }
    }

    @Test
    public void meTabSendsAnExpiredSessionToLogin() {
        signIn("me" + newPhone(), "abc123");
        Backend.expireToken(cache().getAsString("token"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Discarding the activity started during setup and clearing the toasts leaves only the
        // tab's response to the expired token for the later checks.
        shadowOf(main).getNextStartedActivity();
        ShadowToast.reset();
        main.<TabLayout>findViewById(R.id.tablayout).getTabAt(2).select();
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        started(main, LoginActivity.class);
    }

    /** 从相册选一张 1200x900 的图：裁成 800x800、压缩后上传，之后 uc_info 给出新头像 */
    @Test
    public void profileShowsTheDetailsAndUploadsAnAvatarFromGalleryOrCamera() throws IOException {
        String name = "pf" + newPhone();
        String uid = signIn(name, "abc123");
        // The id number is built from the user's own mobile, so it differs for each test user.
        String idno = "110101" + user(uid).get("mobile") + "X";
        post("uc_credit_save", "real_name", "李四", "idno", idno);
        // Granting write access up front lets the gallery choice open the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeDetailsActivity a = Robolectric.setupActivity(MeDetailsActivity.class);
        waitFor(() -> name.equals(text(a, R.id.edit_username)));
        assertEquals(user(uid).get("mobile"), text(a, R.id.edit_phone));
        assertEquals("李四", text(a, R.id.edit_name));
        assertEquals(idno, text(a, R.id.edit_card));
        assertEquals(View.GONE, a.findViewById(R.id.shiming).getVisibility());

        // A 1200x900 PNG in the cache directory is the picked image. Its file Uri is returned as
        // the picker's result.
        File picked = new File(a.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(a, R.id.header_img);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView(), R.id.item_popupwindows_Photo);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ShadowToast.reset();
        // Handing the pick result back with RESULT_OK makes the screen process and upload the
        // image, ending in the success toast.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String icon = (String) user(uid).get("icon_img");
        // The stored icon URL must start with the upload prefix followed by this user's id.
        assertTrue(icon, icon.startsWith("https://api.lending.example/upload/icon_" + uid + "_"));

        MeDetailsActivity again = Robolectric.setupActivity(MeDetailsActivity.class);
        waitFor(() -> name.equals(text(again, R.id.edit_username)));
        SimpleDraweeView header = again.findViewById(R.id.header_img);
        // A fresh profile screen must pass the new icon URL to the image view's controller.
        assertTrue(String.valueOf(header.getController()).contains(icon));

        // 相机：把照片写进 FileProvider 地址（external 即外部存储根目录）所指的文件
        click(again, R.id.header_img);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.item_popupwindows_camera);
        ShadowActivity.IntentForResult capture = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalteno.yizhitou.fileprovider", output.getAuthority());
        // The photo is written to the output file before the result arrives, and the result
        // carries no data intent, so the screen can only read the photo from that file.
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().replace("/external/", ""));
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowToast.reset();
        shadowOf(again).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The camera upload must replace the icon stored by the gallery upload.
        assertTrue(!icon.equals(user(uid).get("icon_img")));
    }

    @Test
    public void profileFollowsTheRealNameStatusAndReportsRefusals() {
        String name = "pf" + newPhone();
        String uid = signIn(name, "abc123");
        MeDetailsActivity a = Robolectric.setupActivity(MeDetailsActivity.class);
        waitFor(() -> name.equals(text(a, R.id.edit_username)));
        // Without a credit record the entry offers real-name verification and opens that screen.
        assertEquals("去实名认证", text(a, R.id.shiming));
        click(a, R.id.shiming);
        started(a, SmrzActivity.class);

        click(a, R.id.header_img);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ShadowToast.reset();
        click(pop, R.id.item_popupwindows_Photo);
        // The permission request is answered by hand with a denial, which must end in the refusal
        // toast instead of a picker.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("文件读写或无法正常使用", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(pop, R.id.item_popupwindows_Photo);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // A cancelled pick shows the cancel toast and leaves icon_img empty.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertEquals("", user(uid).get("icon_img"));

        // A credit status of 2 must show the review-pending text on a fresh screen. After that,
        // expiring the token makes the next screen report the expired session.
        Backend.setCreditStatus(uid, 2);
        MeDetailsActivity pending = Robolectric.setupActivity(MeDetailsActivity.class);
        waitFor(() -> "实名审核中".equals(text(pending, R.id.shiming)));
        Backend.expireToken(ACache.get(a).getAsString("token"));
        ShadowToast.reset();
        Robolectric.setupActivity(MeDetailsActivity.class);
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountStatusFollowsTheStoreAndEachLinkOpensItsScreen() {
        String uid = signIn("zt" + newPhone(), "abc123");
        // The controller is kept so pause().resume() can refresh the same screen after each change
        // to the store.
        ActivityController<ZhztActivity> controller = Robolectric.buildActivity(ZhztActivity.class).setup();
        ZhztActivity a = controller.get();
        waitFor(() -> "尚未进行实名认证".equals(text(a, R.id.sm_status)));
        assertEquals("尚未开通第三方托管账户", text(a, R.id.tg_status));
        assertEquals("尚未设置支付密码", text(a, R.id.zf_status));
        assertEquals("尚未绑定邮箱", text(a, R.id.yx_status));
        // Before verification, opening the custody account is refused with a toast, while the
        // other links open their screens.
        assertEquals("您还未通过实名认证", clickForToast(a, R.id.ljkt));
        click(a, R.id.ljrz);
        started(a, SmrzActivity.class);
        click(a, R.id.ljsz);
        started(a, SetPayPwdActivity.class);
        click(a, R.id.ljbd);
        started(a, BindEmailActivity.class);

        // Statuses 2, 3 and 1 are checked in turn against the pending, failed and done texts.
        // Pending hides the verify link, and failed relabels it for another try.
        Backend.setCreditStatus(uid, 2);
        controller.pause().resume();
        waitFor(() -> "实名认证审核中".equals(text(a, R.id.sm_status)));
        assertEquals(View.GONE, a.findViewById(R.id.ljrz).getVisibility());
        Backend.setCreditStatus(uid, 3);
        controller.pause().resume();
        waitFor(() -> "实名认证失败，请重新认证".equals(text(a, R.id.sm_status)));
        assertEquals("重新认证", text(a, R.id.ljrz));

        Backend.setCreditStatus(uid, 1);
        controller.pause().resume();
        waitFor(() -> "您已完成实名认证".equals(text(a, R.id.sm_status)));
        click(a, R.id.ljkt);
        Intent web = started(a, WebActivity.class);
        // Once verification is done, the open-account link goes to a web page whose url carries
        // the pay_custody action and this user's id.
        assertEquals("富友绑定", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("c=pay_custody&user_id=" + uid));

        ready(uid);
        String email = uid + "@mail.example";
        // The email is bound by posting the send-code and save requests directly, with the code
        // read back through Backend.smsCode. ready leaves the custody account and the pay password
        // showing as set.
        post("send_reset_email_code", "email", email);
        post("save_reset_email", "email", email, "verify_code", Backend.smsCode(email));
        controller.pause().resume();
        waitFor(() -> "您已成功绑定邮箱".equals(text(a, R.id.yx_status)));
        assertEquals("您已成功开通第三方托管账户", text(a, R.id.tg_status));
        assertEquals("您已成功设置支付密码", text(a, R.id.zf_status));
        assertEquals(View.GONE, a.findViewById(R.id.ljkt).getVisibility());
    }

    @Test
    public void payPasswordIsSetInThreeStepsAndEndsOnTheMoreTab() {
        String uid = signIn("pp" + newPhone(), "abc123");
        String mobile = (String) user(uid).get("mobile");
        // The main screen is created first so its pager can be checked when the flow returns to it
        // at the end.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SetPayPwdActivity a = Robolectric.setupActivity(SetPayPwdActivity.class);
        // A number other than the user's own is refused before sending. After a code is sent, next
        // without a code is refused, and so is a three-digit number.
        type(a, R.id.clearEditText, "13900000000");
        assertEquals("请输入注册时的手机号码", clickForToast(a, R.id.get_again));
        type(a, R.id.clearEditText, mobile);
        assertEquals("验证码已发送", clickForToast(a, R.id.get_again));
        assertEquals("请填写验证码", clickForToast(a, R.id.text_next));
        type(a, R.id.clearEditText, "139");
        assertEquals("请输入正确的手机号码", clickForToast(a, R.id.text_next));
        type(a, R.id.clearEditText, mobile);
        type(a, R.id.text_yzm, Backend.smsCode(mobile));
        click(a, R.id.text_next);

        // Each step is built from the intent the previous step started, which carries its extras
        // forward.
        SetPayPwdActivity1 b = Robolectric.buildActivity(SetPayPwdActivity1.class, shadowOf(a).getNextStartedActivity()).setup().get();
        type(b, R.id.text_password, "12345678");
        // An all-digit password of the right length is refused for lacking letters.
        assertEquals("请输入8-16位数字与字母组合", clickForToast(b, R.id.text_next));
        type(b, R.id.text_password, "abc12345");
        click(b, R.id.text_next);

        SetPayPwdActivity2 c = Robolectric.buildActivity(SetPayPwdActivity2.class, shadowOf(b).getNextStartedActivity()).setup().get();
        type(c, R.id.text_password, "abc12346");
        // A second entry that differs from the first is refused locally.
        assertEquals("支付密码不一致！", clickForToast(c, R.id.text_next));
        // 验证码不在应答里，由服务器在最后一步核对
        SetPayPwdActivity2 wrong = Robolectric.buildActivity(SetPayPwdActivity2.class,
                new Intent(c.getIntent()).putExtra("yzm", "000000")).setup().get();
        // A copy of step three's intent with its yzm extra replaced by 000000 must be refused by
        // the server even when the passwords match.
        type(wrong, R.id.text_password, "abc12345");
        assertEquals("验证码错误", clickForToast(wrong, R.id.text_next));
        type(c, R.id.text_password, "abc12345");
        assertEquals("支付密码设置成功", clickForToast(c, R.id.text_next));
        assertEquals("abc12345", user(uid).get("pay_pwd"));
        started(c, MainActivity.class);
        // Finishing returns to MainActivity with the pager on page 3.
        assertEquals(3, main.<NoPreloadViewPager>findViewById(R.id.viewpager).getCurrentItem());
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() {
        String uid = signIn("em" + newPhone(), "abc123");
        String email = "u" + uid + "@mail.example";
        BindEmailActivity a = Robolectric.setupActivity(BindEmailActivity.class);
        // With no email typed, both buttons give the same toast. A malformed address is refused
        // before anything is sent.
        assertEquals("请输入邮箱", clickForToast(a, R.id.get_again));
        assertEquals("请输入邮箱", clickForToast(a, R.id.confirm_btn));
        type(a, R.id.edit_email, "not-an-email");
        assertEquals("邮箱格式不正确", clickForToast(a, R.id.get_again));
        type(a, R.id.edit_email, email);
        assertEquals("验证码已发送到邮箱", clickForToast(a, R.id.get_again));
        assertEquals("请输入验证码", clickForToast(a, R.id.confirm_btn));
        type(a, R.id.edit_yzm, "000000");
        assertEquals("验证码错误", clickForToast(a, R.id.confirm_btn));
        // The code sent to the email address is read back through Backend.smsCode, keyed by the
        // address.
        type(a, R.id.edit_yzm, Backend.smsCode(email));
        assertEquals("邮箱绑定成功", clickForToast(a, R.id.confirm_btn));
        assertTrue(a.isFinishing());
        assertEquals(email, user(uid).get("email"));
    }
}
