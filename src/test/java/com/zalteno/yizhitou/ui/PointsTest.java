/*
 * Robolectric tests that drive the points shop, the exchange flow, the address screens and the
 * daily sign-in against the backend that Screens starts. Most tests first call signIn, which makes
 * a new user and puts its session in ACache for the screens to read. Replies arrive on a worker
 * thread, so every check on loaded data first goes through Screens.waitFor. The helpers here fill
 * the five address fields, lay out a screen so its RecyclerView rows exist, and read backend rows
 * to check what was stored. Data a screen must show, such as an address or points, is created
 * before that screen is opened.
 */
package com.zalteno.yizhitou.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.ui.activity.AddAddressActivity;
import com.zalteno.yizhitou.ui.activity.AddressListActivity;
import com.zalteno.yizhitou.ui.activity.AddressListActivity1;
import com.zalteno.yizhitou.ui.activity.ChangeAddressActivity;
import com.zalteno.yizhitou.ui.activity.ConfirmOrderActivity;
import com.zalteno.yizhitou.ui.activity.DhSuccessActivity;
import com.zalteno.yizhitou.ui.activity.JfjlActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.ui.activity.PointShopActivity;
import com.zalteno.yizhitou.ui.activity.PointShopDetailsActivity;
import com.zalteno.yizhitou.ui.activity.SignSuccessActivity;
import com.zalteno.yizhitou.ui.activity.WddhActivity;
import com.zalteno.yizhitou.ui.fragment.JfShopFragment1;
import com.zalteno.yizhitou.ui.fragment.JfShopFragment2;
import com.zalteno.yizhitou.ui.fragment.JfShopFragment3;
import com.zalteno.yizhitou.ui.fragment.JfShopFragment4;
import com.zalteno.yizhitou.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 积分商城、兑换、收货地址与每日签到 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends Screens {

    /**
     * The order here sets the order of the arguments to fill and of the hints in checkEachField:
     * name, phone, zip code, city, detailed address.
     */
    private static final int[] FIELDS = {R.id.edit_name, R.id.edit_phone, R.id.edit_zip_code, R.id.city, R.id.edit_address};
    private static final String CITY = "直辖市北京东城区";

    @Test
    public void shopListsGoodsInFourOrdersAndOpensAnItem() {
        // setupActivity takes the shop through create, start and resume, so its four page
        // fragments are attached before they are looked up.
        PointShopActivity shop = Robolectric.setupActivity(PointShopActivity.class);
        TabLayout tabs = shop.findViewById(R.id.tablayout);
        layout(shop);
        // Tab index 2 is the "hot" ordering, the third of the four pages.
        assertEquals("热门", tabs.getTabAt(2).getText().toString());
        Class<?>[] pages = {JfShopFragment1.class, JfShopFragment2.class, JfShopFragment3.class, JfShopFragment4.class};
        RecyclerView[] lists = new RecyclerView[4];
        // The fragment manager's list need not follow tab order, so each page's list goes into the
        // slot of its fragment class. A fragment of any other class gives index -1 and the
        // assignment throws.
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            lists[Arrays.asList(pages).indexOf(f.getClass())] = f.getView().findViewById(R.id.recyclerview);
        }
        for (RecyclerView list : lists) {
            // Each page loads on its own request; all five goods fit on one page, so every list
            // must reach exactly five items.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        }
        // The four pages hold the same five goods in four different orders. The third page is
        // checked only for its first title.
        assertEquals(Arrays.asList("定制保温杯", "蓝牙耳机", "10元话费充值卡", "品牌雨伞", "移动电源"), titles(shop, lists[0]));
        assertEquals(Arrays.asList("品牌雨伞", "蓝牙耳机", "10元话费充值卡", "定制保温杯", "移动电源"), titles(shop, lists[1]));
        assertEquals("10元话费充值卡", titles(shop, lists[2]).get(0));
        assertEquals(Arrays.asList("10元话费充值卡", "定制保温杯", "品牌雨伞", "移动电源", "蓝牙耳机"), titles(shop, lists[3]));
        // findViewByPosition returns only laid-out children; titles() above already ran layout, so
        // row 0 of the fourth page exists here.
        View first = lists[3].getLayoutManager().findViewByPosition(0);
        assertEquals("100积分", text(first, R.id.text_score));

        // The fourth page's first item, shown at 100 points, has goods id 3, so the details screen
        // gets id 3 both as an extra and in its page url.
        first.findViewById(R.id.content).performClick();
        Intent details = started(shop, PointShopDetailsActivity.class);
        assertEquals("3", details.getStringExtra("goods_id"));
        assertTrue(details.getStringExtra("url").endsWith("c=goods_page&id=3"));
        click(shop, R.id.jfjl);
        started(shop, JfjlActivity.class);
    }

    @Test
    public void signsInOnceADayFromTheMoreTab() {
        // Each run gets a new user with a new phone, so its score starts from what this test adds.
        String uid = signIn("签到用户", "abc12345");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // getNextStartedActivity removes each start it returns, so this empty loop empties the
        // queue and started() below sees only the sign-in's start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // 丢掉首页开始时的权限请求
        }
        click(main, R.id.qiandao);
        // Sign-in waits for a backend reply, so the success screen starts only after the looper
        // has run the reply.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        started(main, SignSuccessActivity.class);
        assertEquals(10.0, ((Number) user(uid).get("score")).doubleValue(), 0);

        // A second sign-in on the same day is refused by toast, starts nothing and leaves the
        // score at 10.
        assertEquals("今天已经签到过了，明天再来吧", clickForToast(main, R.id.qiandao));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(10.0, ((Number) user(uid).get("score")).doubleValue(), 0);

        click(main, R.id.address);
        started(main, AddressListActivity.class);
        click(main, R.id.wddh);
        started(main, WddhActivity.class);

        // The success screen is set up on its own, not from the started intent; only its button
        // that opens the log is under test.
        SignSuccessActivity done = Robolectric.setupActivity(SignSuccessActivity.class);
        click(done, R.id.watch_jl);
        // Building from the intent the button started gives the log screen whatever extras that
        // button put in.
        JfjlActivity log = Robolectric.buildActivity(JfjlActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        View row = rows(log, 1).getLayoutManager().findViewByPosition(0);
        assertEquals("每日签到", text(row, R.id.text_title));
        assertEquals("+10", text(row, R.id.text_score));
        // %tF formats the date as yyyy-MM-dd in the default time zone, so the entry must carry
        // today's date.
        assertEquals(String.format("%tF", new Date()), text(row, R.id.text_time));
    }

    @Test
    public void addsAnAddressAfterCheckingEachField() {
        String uid = signIn("地址用户", "abc12345");
        AddressListActivity list = Robolectric.setupActivity(AddressListActivity.class);
        // A new user has no addresses: the empty image shows and the submit button stays hidden.
        waitFor(() -> list.findViewById(R.id.image_no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.btn_submit).getVisibility());
        click(list, R.id.text_next);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        checkEachField(add);
        // A name of only spaces gets past the screen's empty-field check; the refusal comes back
        // as a different text from the hint in checkEachField, and the screen stays open.
        fill(add, "  ", "13800138000", "100010", CITY, "幸福路1号");
        assertEquals("请输入收货人姓名", clickForToast(add, R.id.submit));
        assertFalse(add.isFinishing());
        // City left blank so that it is filled through the picker dialog below instead of typed.
        fill(add, "李四", "13800138000", "100010", "", "幸福路1号");
        click(add, R.id.city);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the dialog's click posted, so the city view shows the picked text before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CITY, text(add.getWindow().getDecorView(), R.id.city));
        assertEquals("保存成功", clickForToast(add, R.id.submit));
        assertTrue(add.isFinishing());
        List<Map<String, Object>> mine = addresses(uid);
        assertEquals(1, mine.size());
        // The user's first address is stored as the default, "1", with every field as entered.
        assertEquals(Arrays.asList("李四", "13800138000", CITY, "幸福路1号", "100010", "1"), Arrays.asList(mine.get(0).get("name"),
                mine.get(0).get("phone"), mine.get(0).get("provinces_cities"), mine.get(0).get("address"), mine.get(0).get("zip_code"), mine.get(0).get("is_default")));
    }

    @Test
    public void managesAddressesSetsDefaultEditsAndDeletes() {
        String uid = signIn("地址管理", "abc12345");
        // Two addresses go through the add screen; the first one saved becomes the default.
        addAddress("甲", CITY);
        addAddress("乙", CITY);
        AddressListActivity list = Robolectric.setupActivity(AddressListActivity.class);
        RecyclerView rv = rows(list, 2);
        // Row 0 is 甲, the default, and row 1 is 乙, matching the order the store keeps them in.
        assertTrue(((CheckBox) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.checkbox)).isChecked());
        assertEquals("收货人：乙", text(rv.getLayoutManager().findViewByPosition(1), R.id.text_shr));

        // Checking 乙's box and submitting moves the default: 甲 becomes "0" and 乙 "1", so there is
        // one default.
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.checkbox).performClick();
        assertEquals("保存成功", clickForToast(list, R.id.btn_submit));
        assertEquals("0", addresses(uid).get(0).get("is_default"));
        assertEquals("1", addresses(uid).get(1).get("is_default"));

        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.text_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The edit intent carries the row's current default flag, which is now "0" for 甲.
        assertEquals("0", edit.getStringExtra("is_default"));
        ChangeAddressActivity change = Robolectric.buildActivity(ChangeAddressActivity.class, edit).setup().get();
        assertEquals("甲", text(change.getWindow().getDecorView(), R.id.edit_name));
        checkEachField(change);
        fill(change, "甲", "13900139000", "100010", CITY, "和平路2号");
        assertEquals("保存成功", clickForToast(change, R.id.submit));
        assertTrue(change.isFinishing());
        // Editing changes phone and address but keeps the default flag the intent carried, "0".
        assertEquals(Arrays.asList("13900139000", "和平路2号", "0"), Arrays.asList(addresses(uid).get(0).get("phone"),
                addresses(uid).get(0).get("address"), addresses(uid).get(0).get("is_default")));

        // Lays the list out again after returning from the edit screen, so row 1 has a view to
        // click.
        layout(list);
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.text_delete).performClick();
        // Deletion waits for the list to shrink to one row before checking the toast and the
        // store.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses(uid).size());
        assertEquals("甲", addresses(uid).get(0).get("name"));
    }

    @Test
    public void orderTakesAnAddressChosenFromTheList() {
        String uid = signIn("选地址", "abc12345");
        ConfirmOrderActivity order = confirm("1");
        // With no address yet, the order screen offers the add-address entry and refuses to
        // confirm with a toast.
        assertEquals(View.VISIBLE, order.findViewById(R.id.add_address).getVisibility());
        assertEquals("请选择收货地址！", clickForToast(order, R.id.confirm));
        // The address is added while the order screen is already open, so it shows up only once
        // picked from the list below.
        addAddress("王五", CITY);

        click(order, R.id.add_address);
        AddressListActivity1 list = Robolectric.buildActivity(AddressListActivity1.class, shadowOf(order).getNextStartedActivity()).setup().get();
        RecyclerView rv = rows(list, 1);
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.text_edit).performClick();
        // The only address is the default, so its edit intent carries "1".
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("is_default"));
        // Picking a row closes the chooser and fills the order screen, which then hides the add
        // entry and shows name and address.
        rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.content).performClick();
        assertTrue(list.isFinishing());
        assertEquals(View.VISIBLE, order.findViewById(R.id.choose_address).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.add_address).getVisibility());
        assertEquals("收货人：王五", text(order.getWindow().getDecorView(), R.id.text_shr));
        assertEquals("收货地址：" + CITY + "幸福路1号", text(order.getWindow().getDecorView(), R.id.text_address));

        // Goods 1 costs 200 points, as the exchange test shows, so 200 points are exactly enough
        // for one.
        Backend.addScore(uid, 200);
        assertEquals("兑换成功！", clickForToast(order, R.id.confirm));
        // On confirm, the chosen address's id is kept in the app cache under address_id, and it
        // matches the stored row's id.
        assertEquals(s(addresses(uid).get(0), "id"), ACache.get(order).getAsString("address_id"));
    }

    @Test
    public void exchangeDeductsPointsAndRecordsTheOrder() {
        String uid = signIn("兑换用户", "abc12345");
        // 300 points cover one unit of goods 1 at 200 but not a second.
        Backend.addScore(uid, 300);
        addAddress("赵六", CITY);
        // The same two extras the shop row sends to the details screen.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PointShopDetailsActivity.class)
                .putExtra("goods_id", "1").putExtra("url", "https://api.lending.example/index.php?c=goods_page&id=1");
        PointShopDetailsActivity details = Robolectric.buildActivity(PointShopDetailsActivity.class, in).setup().get();
        click(details, R.id.btn_dh);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // The screen fills once the goods reply arrives; the default address comes with it, so no
        // picking is needed.
        waitFor(() -> text(order.getWindow().getDecorView(), R.id.goods_name).equals("定制保温杯"));
        View v = order.getWindow().getDecorView();
        assertEquals(Arrays.asList("生活用品", "200/积分", "收货人：赵六"), Arrays.asList(text(v, R.id.goods_type),
                text(v, R.id.total_score), text(v, R.id.text_shr)));
        click(order, R.id.jia);
        // Two units double the total: 2 × 200 = 400 points.
        assertEquals(Arrays.asList("2", "x2", "400/积分"), Arrays.asList(text(v, R.id.quantity), text(v, R.id.goods_quantity), text(v, R.id.total_score)));
        click(order, R.id.jian);
        // From one unit, a further decrease is refused by toast.
        assertEquals("数量不能小于1", clickForToast(order, R.id.jian));
        // Stock is read before the exchange so the drop can be checked as exactly one unit.
        double stock = ((Number) row("goods", "id", "1").get("stock")).doubleValue();

        assertEquals("兑换成功！", clickForToast(order, R.id.confirm));
        started(order, DhSuccessActivity.class);
        // 300 − 200 leaves 100 points.
        assertEquals(100.0, ((Number) user(uid).get("score")).doubleValue(), 0);
        assertEquals(stock - 1, ((Number) row("goods", "id", "1").get("stock")).doubleValue(), 0);
        // The same order needs 200 more points while 100 remain, so it is refused and nothing is
        // deducted.
        assertEquals("积分不足", clickForToast(order, R.id.confirm));
        assertEquals(100.0, ((Number) user(uid).get("score")).doubleValue(), 0);

        // 库存只有 1 件的商品换 2 件
        Backend.addScore(uid, 100);
        // Goods 3 costs 100 points, so two units need 200, exactly the 100 left plus the 100 just
        // added; the refusal can come only from stock.
        ConfirmOrderActivity card = confirm("3");
        click(card, R.id.jia);
        assertEquals("库存不足", clickForToast(card, R.id.confirm));
        assertEquals(200.0, ((Number) user(uid).get("score")).doubleValue(), 0);

        DhSuccessActivity done = Robolectric.setupActivity(DhSuccessActivity.class);
        // "Buy again" opens the shop and closes the success screen.
        click(done, R.id.buy_again);
        started(done, PointShopActivity.class);
        assertTrue(done.isFinishing());

        WddhActivity mine = Robolectric.setupActivity(WddhActivity.class);
        // One order row: only the first exchange succeeded.
        View row = rows(mine, 1).getLayoutManager().findViewByPosition(0);
        // The delivery line is name, phone and city, then the detailed address with no space
        // between them.
        assertEquals(Arrays.asList("定制保温杯", "花费积分：200", "配送地址：赵六 13800138000 " + CITY + "幸福路1号"),
                Arrays.asList(text(row, R.id.text_title), text(row, R.id.score), text(row, R.id.address)));
    }

    @Test
    public void expiredSessionIsRefusedOnTheLists() {
        signIn("过期用户", "abc12345");
        WddhActivity empty = Robolectric.setupActivity(WddhActivity.class);
        // A new user's order list comes back empty, which shows the no-content image.
        waitFor(() -> empty.findViewById(R.id.image_no_content).getVisibility() == View.VISIBLE);

        // Only the token kept in the cache is expired; the cached user id still points at the same
        // user.
        Backend.expireToken(cache().getAsString("token"));
        // The toast count is read first, so the wait below sees the new toast and not an older
        // one.
        int shown = ShadowToast.shownToastCount();
        JfjlActivity log = Robolectric.setupActivity(JfjlActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        // The log screen answers an expired session with a failed-query toast and without the
        // empty image.
        assertEquals("查询失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, log.findViewById(R.id.image_no_content).getVisibility());

        WddhActivity orders = Robolectric.setupActivity(WddhActivity.class);
        // The orders screen answers the same session by sending the user to login and blanking the
        // cached token.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(orders, LoginActivity.class);
        assertEquals("", ACache.get(orders).getAsString("token"));
    }

    /** 各栏依次留空：提示对应的那一栏，不发请求 */
    private static void checkEachField(Activity a) {
        // Each hint sits at the index of the field it names in FIELDS.
        String[] hints = {"请输入您的姓名", "请输入正确的手机号码", "请填写您的邮编", "请选择您所在的城市", "请输入您的详细地址"};
        for (int i = 0; i < FIELDS.length; i++) {
            // A fresh array on each pass, so only field i is blank and the other four hold valid
            // values.
            String[] values = {"某人", "13800138000", "100010", CITY, "某路"};
            values[i] = "";
            fill(a, values);
            // The hint must appear and the screen must stay open, whatever values the earlier
            // passes left in the fields.
            assertEquals(hints[i], clickForToast(a, R.id.submit));
            assertFalse(a.isFinishing());
        }
    }

    /**
     * At least five values are needed; fewer makes values[i] throw.
     */
    private static void fill(Activity a, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) a.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /** 经新增地址页存一个地址 */
    private static void addAddress(String name, String city) {
        // Uses the session that signIn stored, so it only works after signIn.
        AddAddressActivity add = Robolectric.setupActivity(AddAddressActivity.class);
        fill(add, name, "13800138000", "100010", city, "幸福路1号");
        click(add, R.id.submit);
        // The add screen closes only after a successful save, so waiting for it means the address
        // is stored.
        waitFor(add::isFinishing);
    }

    private static ConfirmOrderActivity confirm(String goodsId) {
        // Opens the order screen for one unit of the given goods, as the details screen does.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("goods_id", goodsId);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, in).setup().get();
        // An empty goods name means the goods reply has not arrived yet.
        waitFor(() -> !text(order.getWindow().getDecorView(), R.id.goods_name).isEmpty());
        return order;
    }

    /** 等列表有 n 行，并排好版 */
    private static RecyclerView rows(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Waits for exactly n items; a list that settles at a different count fails after the
        // ten-second limit.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        layout(a);
        return rv;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 1080 × 1920 pass makes the RecyclerView create and bind the rows that fit, so
        // findViewByPosition finds them. Rows below 1920 px would still be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static List<String> titles(Activity a, RecyclerView rv) {
        layout(a);
        List<String> l = new ArrayList<>();
        // Reads every item by position, so every item must fit on the laid-out screen.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            l.add(text(rv.getLayoutManager().findViewByPosition(i), R.id.text_title));
        }
        return l;
    }

    private static String s(Map<String, Object> m, String k) {
        // String.valueOf turns a missing key into "null" and a number into its text, so ids and
        // flags compare as strings.
        return String.valueOf(m.get(k));
    }

    private static List<Map<String, Object>> addresses(String uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        // Keeps the store's order, which for one user is the order the addresses were added.
        for (Map<String, Object> a : Backend.rows("addresses")) {
            if (uid.equals(s(a, "user_id"))) {
                l.add(a);
            }
        }
        return l;
    }

    @Test
    public void leavingTheShopWithinTheRefreshDelayIsSafe() {
        // setup() returns the controller, which refreshThenLeave needs to pause, stop and destroy
        // the shop before the refresh delay runs out.
        refreshThenLeave(Robolectric.buildActivity(PointShopActivity.class).setup());
    }
}
