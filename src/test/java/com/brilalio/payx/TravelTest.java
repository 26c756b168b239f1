// Travel tab bookings through the app's own screens and dialogs, with the stub servers up.
package com.brilalio.payx;

import static com.brilalio.payx.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alipay.sdk.app.PayTask;
import com.brilalio.payx.activity.AddInsuranceActivity;
import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.activity.PayActivity;
import com.brilalio.payx.activity.PaySuccessActivity;
import com.brilalio.payx.activity.SearchActivity;
import com.brilalio.payx.activity.SelectCarpoolingCarActivity;
import com.brilalio.payx.activity.travel.BusActivity;
import com.brilalio.payx.activity.travel.CarpoolingActivity;
import com.brilalio.payx.activity.travel.CharterActivity;
import com.brilalio.payx.activity.travel.ChoosePeopleCountActivity;
import com.brilalio.payx.activity.travel.DistributionActivity;
import com.brilalio.payx.net.API;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.SelectPhotoDialog;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import rx.Observable;
import rx.functions.Action1;

/**
 * Each test drives real activities under Robolectric and drains the main looper by hand. Screens
 * started through start() are collected in open so that tearDown can destroy them. Follow-up
 * screens are never launched on their own: a test reads the intent a screen asked to start and
 * builds that screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    /** Screens started here; destroyed after each test so none keeps listening on the RxBus. */
    static final List<ActivityController<?>> open = new ArrayList<>();

    /**
     * The servers are started before every test. Any Alipay answer left by an earlier test is
     * cleared, so payV2 falls back to its default 6001 until a test sets one.
     */
    @Before
    public void setUp() {
        TestSupport.startServers();
        PayTask.setTestAnswer(null);
    }

    @After
    public void tearDown() {
        // testAnswer is a static field, so it is cleared again here; otherwise a 9000 set by one
        // test would turn payments into successes in the next test run in the same JVM.
        PayTask.setTestAnswer(null);
        // Controllers are destroyed in the order they were started. The list is static, so it has
        // to be cleared afterwards or it would keep every controller of every earlier test.
        for (ActivityController<?> c : open) c.destroy();
        open.clear();
    }

    /**
     * Starts cls with a bare explicit intent, for screens that need no extras.
     */
    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is
     * fully laid out. The controller is kept for tearDown.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        open.add(c);
        return c.get();
    }

    /**
     * Drains the looper after the click, so work posted by the handler and any toast it shows
     * exist before the next assertion.
     */
    static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs the main-looper tasks that are already due; delayed tasks stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only the most recent toast. If a click shows none, the text of an earlier toast from
     * the same test comes back instead.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gives null while no fragment has that tag, so callers can poll for a dialog that is still
     * being shown. The cast assumes the fragment built a support AlertDialog.
     */
    static AlertDialog dialog(FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    /** Taps the first entry of the dialog's list that starts with text, once the list has it. */
    static void pick(final FragmentActivity a, final String tag, final String text) throws Exception {
        // Polls because the entries may arrive from the server after the dialog opens. The match
        // is by prefix and stops at the first hit, so a text of "2" would also pick an entry such
        // as "20" if that came first.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = dialog(a, tag);
                ListView lv = d == null ? null : d.getListView();
                for (int i = 0; lv != null && i < lv.getCount(); i++) {
                    if (lv.getItemAtPosition(i).toString().startsWith(text)) {
                        // With a null view this still calls the list's item-click listener, with
                        // both the position and the id set to i. Returning true ends the poll.
                        lv.performItemClick(null, i, i);
                        return true;
                    }
                }
                return false;
            }
        });
        // One more drain, so work posted by the item handler has run before the caller asserts.
        idle();
    }

    /** Sets the date picker (and its time) and confirms. */
    static void pickDate(FragmentActivity a, int y, int m, int d, int hour) throws Exception {
        // The dialog must already be showing, since its result is used without a null check. m is
        // 1-based and turned into the 0-based month that DatePicker wants, so (2030, 1, 15) sets
        // January 15. The minute is always 30, which is why the charter test expects "2030-01-15
        // 09:30" for hour 9.
        AlertDialog dialog = dialog(a, "DatePickerDialog");
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(y, m - 1, d);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(hour);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentMinute(30);
        // Confirming with the positive button is what hands the chosen date and time to the
        // screen; idle then lets it update its fields.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Pops the next recorded start from the shadow's queue, so two calls give two successive
     * starts. The target activity is not created.
     */
    static ShadowActivity.IntentForResult next(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Hands the result a started screen set back to the screen that started it. */
    static void back(Activity from, ShadowActivity.IntentForResult started, Activity done) throws Exception {
        // The started screen must already have called finish(). Its result code and data are then
        // delivered to from's onActivityResult under the request code recorded with
        // started.intent.
        assertTrue(done.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /**
     * Subscribes straight to an HttpManager call and idles until the data arrives. Only non-null
     * data ends the wait, so an empty list must come back as an empty JsonArray and not as null.
     */
    static JsonArray server(Observable<ResultData<JsonArray>> call) throws Exception {
        // A one-element array, because the anonymous subscriber can write only through a final
        // capture.
        final JsonArray[] out = new JsonArray[1];
        call.subscribe(new Action1<ResultData<JsonArray>>() {
            @Override
            public void call(ResultData<JsonArray> r) {
                out[0] = r.getData();
            }
        });
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return out[0] != null;
            }
        });
        return out[0];
    }

    /** The first entry of a list call, once the server has one. */
    static JsonObject awaitFirst(final Observable<ResultData<JsonArray>> call) throws Exception {
        // Each poll calls server() again and subscribes afresh. This is for lists the screen fills
        // with a request that may still be running when Next returns.
        final JsonArray[] out = new JsonArray[1];
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                out[0] = server(call);
                return out[0].size() > 0;
            }
        });
        return first(out[0]);
    }

    /**
     * Works for any TextView subclass, so EditText fields can be read too.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The id must name an EditText, or the cast throws. setText fires any text watchers, but no
     * key events.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Registers only a package record under the Alipay client's package name in Robolectric's
     * package manager. Code that checks whether that app is installed sees it from now on; before
     * this call, payment taps give the "install first" toast.
     */
    static void installAlipay() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /**
     * On an empty array, get(0) throws IndexOutOfBoundsException.
     */
    static JsonObject first(JsonArray a) {
        return a.get(0).getAsJsonObject();
    }

    /**
     * Waits for an exact count, so a list that grows past n never ends the wait.
     */
    static void awaitCount(final ListView lv, final int n) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getCount() == n;
            }
        });
    }

    /**
     * Waits until the pager's adapter reports two pages, so a caller's setCurrentItem(1) has a
     * page to go to.
     */
    static ViewPager pager(Activity a) throws Exception {
        final ViewPager vp = a.findViewById(R.id.mViewPager);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vp.getAdapter().getCount() == 2;
            }
        });
        return vp;
    }

    static File jpeg() throws Exception {
        File f = File.createTempFile("goods", ".jpg");
        // A black 16x12 image written as a real JPEG file, so upload code gets a valid picture.
        // Its first two bytes are the FFD8 start marker that the delivery test reads back.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /**
     * Walks a carpool booking from route and departure time through car, seat count and insurance
     * to Alipay. With no test answer set, the payment fails, yet the server must already hold an
     * order of 50.0 and every screen in the chain must stay open.
     */
    @Test
    public void carpoolBookingCreatesTheOrderWhenPaying() throws Exception {
        TestSupport.login(1, "13800000001");
        CarpoolingActivity c = start(CarpoolingActivity.class);
        click(c, R.id.rl_start_location);
        pick(c, "SelectAddressDialog", "蓬安汽车站");
        click(c, R.id.rl_end_location);
        pick(c, "SelectAddressDialog", "南充北站");
        click(c, R.id.rl_time);
        pick(c, "SelectTimeDialog", "08:30");
        assertEquals("08:30", text(c, R.id.tv_time));
        assertEquals("￥25.00/人", text(c, R.id.tv_price));
        click(c, R.id.btn_next);
        // The car screen is built here from the intent that Next asked to start.
        SelectCarpoolingCarActivity s = start(SelectCarpoolingCarActivity.class, next(c).intent);
        ListView cars = s.findViewById(R.id.lv_cars);
        awaitCount(cars, 2);
        assertEquals("王师傅　大众朗逸 川R12345　余座3", cars.getItemAtPosition(0));
        // Next with no car and then with no count checks the two validation toasts, in that order.
        click(s, R.id.btn_next);
        assertEquals("请选择车辆", toast());
        cars.performItemClick(null, 0, 0);
        click(s, R.id.btn_next);
        assertEquals("请选择人数", toast());
        click(s, R.id.rl_number);
        // The count list fills asynchronously; three entries are expected, the same as the seat
        // figure 3 in the chosen car's line.
        awaitCount(dialog(s, "SelectNumberDialog").getListView(), 3);
        pick(s, "SelectNumberDialog", "2人");
        click(s, R.id.rl_insurance);
        AddInsuranceActivity ins = start(AddInsuranceActivity.class, next(s).intent);
        type(ins, R.id.et_name, "王五");
        type(ins, R.id.et_id_card, "11010519491231002X");
        click(ins, R.id.btn_confirm);
        click(s, R.id.btn_next);
        Intent payIntent = next(s).intent;
        // The extras joined into one string: takeNumber 2, shiftId 11, type 1, price 25.0 (a
        // double, so it prints with ".0"), driverId 1 and carId 1.
        assertEquals("2 11 1 25.0 1 1", payIntent.getIntExtra("takeNumber", 0) + " " + payIntent.getIntExtra("shiftId", 0) + " "
                + payIntent.getIntExtra("type", 0) + " " + payIntent.getDoubleExtra("price", 0) + " "
                + payIntent.getIntExtra("driverId", 0) + " " + payIntent.getIntExtra("carId", 0));
        PayActivity pay = start(PayActivity.class, payIntent);
        // The total is the price times the count, 25.00 × 2 = 50.00. The amount is the second
        // child of the tt_price group.
        assertEquals("￥50.00", ((TextView) ((ViewGroup) pay.findViewById(R.id.tt_price)).getChildAt(1)).getText().toString());
        // Installed only now, so that this tap gets past the installed-app check.
        installAlipay();
        click(pay, R.id.rl_alipay);
        // PayTask answers 6001 when no test answer is set, so the screen must report a failed
        // payment.
        waitToast("支付失败");
        // The orders for user 1 are read straight from the server, and only the first one is
        // checked.
        JsonObject order = first(server(HttpManager.getOrders(1, "5")));
        assertEquals("蓬安汽车站-南充北站", order.get("start").getAsString() + "-" + order.get("end").getAsString());
        assertEquals(50.0, order.get("orderMoney").getAsDouble(), 0);
        assertEquals(1, order.get("state").getAsInt());
        assertFalse(pay.isFinishing() || s.isFinishing() || c.isFinishing());
        // The insurance contact typed earlier stays in preferences after a failed payment;
        // alipayAnswersAndMissingApps shows that a success clears it.
        assertTrue(SharedPreferencesUtils.getString("insurance").contains("王五"));
    }

    @Test
    public void alipayAnswersAndMissingApps() throws Exception {
        TestSupport.login(1, "13800000001");
        // The insurance contact is seeded as a JSON name-to-ID map, the form the carpool booking
        // leaves behind.
        SharedPreferencesUtils.save("insurance", "{\"王五\":\"11010519491231002X\"}");
        CarpoolingActivity c = start(CarpoolingActivity.class);
        // The carpool, car and pay screens are started directly with the extras the booking would
        // pass, so all three exist for the finishing check at the end.
        SelectCarpoolingCarActivity s = start(SelectCarpoolingCarActivity.class,
                new Intent(c, SelectCarpoolingCarActivity.class).putExtra("shiftId", 11));
        PayActivity pay = start(PayActivity.class, new Intent(c, PayActivity.class).putExtra("takeNumber", 1)
                .putExtra("shiftId", 11).putExtra("type", 1).putExtra("price", 25.0).putExtra("driverId", 1).putExtra("carId", 1));
        // Neither app is installed yet, so each tap only gives its toast.
        click(pay, R.id.rl_alipay);
        assertEquals("请先安装支付宝！或选择其他支付方式！", toast());
        click(pay, R.id.rl_weixin);
        assertEquals("请先安装微信！或选择其他支付方式！", toast());
        installAlipay();
        // 8000 leaves the payment pending: the screen shows a waiting toast and stays open.
        PayTask.setTestAnswer("8000");
        click(pay, R.id.rl_alipay);
        waitToast("支付结果确认中");
        assertFalse(pay.isFinishing());
        PayTask.setTestAnswer("9000");
        click(pay, R.id.rl_alipay);
        waitToast("支付成功");
        // The extra drain lets the finishing of all three screens run after the success toast.
        idle();
        assertTrue(pay.isFinishing() && s.isFinishing() && c.isFinishing());
        // A successful payment leaves the insurance key as an empty string.
        assertEquals("", SharedPreferencesUtils.getString("insurance"));
    }

    @Test
    public void busBookingPaysTheServerOrder() throws Exception {
        // Built by hand rather than with start(), because the controller is needed later to pause
        // and resume the screen.
        ActivityController<BusActivity> ctrl = Robolectric.buildActivity(BusActivity.class).setup();
        open.add(ctrl);
        final BusActivity bus = ctrl.get();
        click(bus, R.id.rl_start_location);
        pick(bus, "SelectAddressDialog", "蓬安汽车站");
        click(bus, R.id.rl_end_location);
        pick(bus, "SelectAddressDialog", "南充北站");
        click(bus, R.id.rl_time);
        pick(bus, "SelectTimeDialog", "14:00");
        click(bus, R.id.rl_number);
        awaitCount(dialog(bus, "SelectNumberDialog").getListView(), 5);
        pick(bus, "SelectNumberDialog", "2");
        // Nobody is logged in yet, so Next must ask for LoginActivity under request code 103.
        click(bus, R.id.btn_next);
        ShadowActivity.IntentForResult login = next(bus);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(103, login.requestCode);
        TestSupport.login(1, "13800000001");
        // The login happens outside the screen, and no result is delivered for code 103. Pause and
        // resume are the only lifecycle calls the screen gets before Next is tapped again.
        ctrl.pause().resume();
        click(bus, R.id.btn_next);
        // The start of the pay screen is waited for with peek, which leaves the entry queued for
        // next() to pop.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(bus).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult started = next(bus);
        assertEquals(1, started.requestCode);
        // Unlike the carpool flow, the pay intent here carries an existing orderNum and orderMoney
        // 50.0, with type 100 and request code 1.
        assertEquals(100, started.intent.getIntExtra("type", 0));
        JsonObject order = first(server(HttpManager.getOrders(1, "4")));
        assertEquals(order.get("orderNum").getAsString(), started.intent.getStringExtra("orderNum"));
        assertEquals(50.0, started.intent.getDoubleExtra("orderMoney", 0), 0);
        assertEquals(50.0, order.get("orderMoney").getAsDouble(), 0);
        PayActivity pay = start(PayActivity.class, started.intent);
        // Back only asks for confirmation, and the negative button must leave the pay screen open.
        pay.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("超过支付时效后订单将被取消，请尽快完成支付", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(pay.isFinishing());
        installAlipay();
        PayTask.setTestAnswer("9000");
        click(pay, R.id.rl_alipay);
        waitToast("支付成功");
        idle();
        // Paying with 9000 finishes PayActivity. Its result is handed back to the bus screen,
        // which must then finish with RESULT_OK itself.
        back(bus, started, pay);
        assertEquals(Activity.RESULT_OK, shadowOf(bus).getResultCode());
        assertTrue(bus.isFinishing());
    }

    @Test
    public void paySuccessBooksAgainOrShowsOrders() throws Exception {
        TestSupport.login(1, "13800000001");
        MainActivity main = start(MainActivity.class);
        // Runs twice, leaving the success screen by tv_back and then by tv_order. Each round goes
        // from main to the bus screen (request 20), fakes its RESULT_OK, and expects main to start
        // PaySuccessActivity (request 21).
        for (int id : new int[]{R.id.tv_back, R.id.tv_order}) {
            click(main, R.id.tv_bus);
            ShadowActivity.IntentForResult bus = next(main);
            assertEquals(BusActivity.class.getName(), bus.intent.getComponent().getClassName());
            assertEquals(20, bus.requestCode);
            // The bus screen is never built; its successful return is delivered directly.
            shadowOf(main).receiveResult(bus.intent, Activity.RESULT_OK, null);
            idle();
            ShadowActivity.IntentForResult success = next(main);
            assertEquals(21, success.requestCode);
            PaySuccessActivity ps = start(PaySuccessActivity.class, success.intent);
            click(ps, id);
            back(main, success, ps);
        }
        // The last round left by tv_order, which must leave main's pager on page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void charterDemandIsStored() throws Exception {
        TestSupport.login(1, "13800000001");
        CharterActivity ch = start(CharterActivity.class);
        // Switches to page 1 of the pager once both pages exist.
        pager(ch).setCurrentItem(1);
        click(ch, R.id.iv_start_location);
        ShadowActivity.IntentForResult search = next(ch);
        SearchActivity sa = start(SearchActivity.class, search.intent);
        // The spaces around the name are typed on purpose: the start field must show the trimmed
        // name.
        type(sa, R.id.et_search, " 蓬安县政府 ");
        click(sa, R.id.btn_confirm);
        back(ch, search, sa);
        assertEquals("蓬安县政府", text(ch, R.id.tv_start_location));
        type(ch, R.id.tv_end_location, "阆中古城");
        click(ch, R.id.rl_start_time);
        pickDate(ch, 2030, 1, 15, 9);
        assertEquals("2030-01-15 09:30", text(ch, R.id.tv_start_time));
        click(ch, R.id.rl_end_time);
        pick(ch, "SelectDayDialog", "3");
        assertEquals("3天", text(ch, R.id.tv_end_time));
        click(ch, R.id.rl_people_num);
        ShadowActivity.IntentForResult people = next(ch);
        // The charter screen caps the people counter at 18.
        assertEquals(18, people.intent.getIntExtra("max", 0));
        ChoosePeopleCountActivity cp = start(ChoosePeopleCountActivity.class, people.intent);
        // The counter starts at 1 adult and 0 children (see peopleCountKeepsItsLimits), so one
        // plus on each gives 2 + 1 = 3 people.
        click(cp, R.id.btn_adult_plus);
        click(cp, R.id.btn_child_plus);
        click(cp, R.id.btn_confirm);
        back(ch, people, cp);
        assertEquals("3人", text(ch, R.id.tv_people_num));
        click(ch, R.id.btn_next);
        // Sending runs asynchronously, so the demand list is polled until it holds an entry.
        JsonObject d = awaitFirst(HttpManager.getBagDemands(1));
        // The stored time keeps only the date part of "2030-01-15 09:30". The car type 中巴车 is
        // stored although the test never chooses one.
        assertEquals("蓬安县政府 阆中古城 2030-01-15 中巴车", d.get("start").getAsString() + " " + d.get("end").getAsString() + " "
                + d.get("time").getAsString() + " " + d.get("car").getAsString());
        // These fields are read with toString, so they must be JSON numbers; a string would print
        // with quotes and fail. peopleNum holds the 2 adults only, and the child is counted
        // separately, even though the screen showed 3.
        assertEquals("3 2 1", d.get("day") + " " + d.get("peopleNum") + " " + d.get("child"));
    }

    @Test
    public void charterChecksEachFieldBeforeSending() throws Exception {
        CharterActivity ch = start(CharterActivity.class);
        pager(ch);
        // Each round taps Next with one more field filled, so the toasts must appear in exactly
        // this order.
        String[] toasts = {"出发地不能为空", "目的地不能为空", "请先选择出发日期！", "请先选择包车天数！", "请选择出发人数"};
        for (int i = 0; i < toasts.length; i++) {
            click(ch, R.id.btn_next);
            assertEquals(toasts[i], toast());
            if (i == 0) type(ch, R.id.tv_start_location, "蓬安");
            if (i == 1) type(ch, R.id.tv_end_location, "南充");
            if (i == 2) {
                click(ch, R.id.rl_start_time);
                pickDate(ch, 2030, 1, 15, 9);
            }
            if (i == 3) {
                click(ch, R.id.rl_end_time);
                pick(ch, "SelectDayDialog", "1");
            }
        }
        click(ch, R.id.rl_people_num);
        ShadowActivity.IntentForResult people = next(ch);
        ChoosePeopleCountActivity cp = start(ChoosePeopleCountActivity.class, people.intent);
        // Confirming the counter untouched returns its defaults, which fills the last required
        // field.
        click(cp, R.id.btn_confirm);
        back(ch, people, cp);
        // With nobody logged in, a complete form goes to LoginActivity and nothing is stored for
        // user 1.
        click(ch, R.id.btn_next);
        assertEquals(LoginActivity.class.getName(), next(ch).intent.getComponent().getClassName());
        assertEquals(0, server(HttpManager.getBagDemands(1)).size());
    }

    @Test
    public void deliveryUploadsThePictureAndStoresTheDemand() throws Exception {
        TestSupport.login(1, "13800000001");
        DistributionActivity d = start(DistributionActivity.class);
        pager(d).setCurrentItem(1);
        type(d, R.id.tv_start_location, "蓬安汽车站");
        type(d, R.id.tv_end_location, "南充北站");
        click(d, R.id.rl_start_time);
        // Delivery shows only the date, so the hour given to the picker does not appear.
        pickDate(d, 2030, 2, 1, 0);
        assertEquals("2030-02-01", text(d, R.id.tv_start_time));
        click(d, R.id.rl_goods_type);
        pick(d, "GoodsTypeDialog", "家电");
        click(d, R.id.rl_goods_pic);
        ShadowActivity.IntentForResult photo = next(d);
        // The photo dialog starts a picker of its own. That picker's result is faked with the temp
        // JPEG's file Uri, and the dialog then returns its result to the delivery screen.
        SelectPhotoDialog ph = start(SelectPhotoDialog.class, photo.intent);
        shadowOf(ph).receiveResult(next(ph).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        back(d, photo, ph);
        click(d, R.id.rl_need_carry);
        pick(d, "CarrySelectorDialog", "需要");
        assertEquals("需要", text(d, R.id.tv_need_carry));
        click(d, R.id.btn_next);
        // A successful submit toasts and finishes the delivery screen.
        waitToast("提交成功");
        assertTrue(d.isFinishing());
        JsonObject g = first(server(HttpManager.getGiveDemands(1)));
        // 需要 is stored as carry 1. The car type 厢式货车 is stored although the test never picks one.
        assertEquals("南充北站 2030-02-01 家电 1 厢式货车", g.get("end").getAsString() + " " + g.get("time").getAsString() + " "
                + g.get("goodsType").getAsString() + " " + g.get("carry").getAsInt() + " " + g.get("car").getAsString());
        String img = g.get("img").getAsString();
        // The image must have been uploaded into the server's upload folder and served back from
        // there.
        assertTrue(img.startsWith(API.BASE_URL + "upload/"));
        InputStream in = new URL(img).openStream();
        // The first two bytes are combined as high << 8 | low, which must give 0xFFD8, the JPEG
        // start marker of the uploaded file.
        assertEquals(0xFFD8, in.read() << 8 | in.read());
        in.close();
    }

    @Test
    public void deliveryChecksEachFieldBeforeSending() throws Exception {
        DistributionActivity d = start(DistributionActivity.class);
        pager(d);
        String[] toasts = {"起送地不能为空", "目的地不能为空", "请选择用车时间！", "请选择货物类型！", "请选择货物图片！", "请选择是否搬运！"};
        for (int i = 0; i < toasts.length; i++) {
            click(d, R.id.btn_next);
            assertEquals(toasts[i], toast());
            if (i == 0) type(d, R.id.tv_start_location, "蓬安");
            if (i == 1) type(d, R.id.tv_end_location, "南充");
            if (i == 2) {
                click(d, R.id.rl_start_time);
                pickDate(d, 2030, 2, 1, 0);
            }
            if (i == 3) {
                click(d, R.id.rl_goods_type);
                pick(d, "GoodsTypeDialog", "其他");
            }
            if (i == 4) {
                click(d, R.id.rl_goods_pic);
                // Here the picture result goes straight to the delivery screen as a path extra
                // instead of a data Uri, without SelectPhotoDialog.
                shadowOf(d).receiveResult(next(d).intent, Activity.RESULT_OK, new Intent().putExtra("path", jpeg().getPath()));
                idle();
            }
        }
        click(d, R.id.rl_need_carry);
        // The carry dialog opens with position 0 already checked, yet the screen still asked for a
        // choice in the round before.
        assertEquals(0, dialog(d, "CarrySelectorDialog").getListView().getCheckedItemPosition());
        pick(d, "CarrySelectorDialog", "不需要");
        assertEquals("不需要", text(d, R.id.tv_need_carry));
        // With nobody logged in, a complete form goes to LoginActivity and no demand is stored.
        click(d, R.id.btn_next);
        assertEquals(LoginActivity.class.getName(), next(d).intent.getComponent().getClassName());
        assertEquals(0, server(HttpManager.getGiveDemands(1)).size());
    }

    @Test
    public void searchNeedsAPlace() throws Exception {
        SearchActivity sa = start(SearchActivity.class);
        // Blank input counts as no address: the screen toasts and stays open.
        type(sa, R.id.et_search, "  ");
        click(sa, R.id.btn_confirm);
        assertEquals("请输入地址", toast());
        assertFalse(sa.isFinishing());
    }

    @Test
    public void peopleCountKeepsItsLimits() throws Exception {
        // max 3 caps adults plus children together.
        ChoosePeopleCountActivity cp = start(ChoosePeopleCountActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChoosePeopleCountActivity.class).putExtra("max", 3).putExtra("carType", "商务车").putExtra("luggage", 4));
        assertEquals("商务车 4件 1 0", text(cp, R.id.tv_car_type) + " " + text(cp, R.id.tv_luggage) + " "
                + text(cp, R.id.tv_adult) + " " + text(cp, R.id.tv_child));
        // Minus does nothing at the floor of 1 adult and 0 children, so after one plus on each the
        // counts read 2 1.
        click(cp, R.id.btn_adult_minus);
        click(cp, R.id.btn_child_minus);
        click(cp, R.id.btn_adult_plus);
        click(cp, R.id.btn_child_plus);
        assertEquals("2 1", text(cp, R.id.tv_adult) + " " + text(cp, R.id.tv_child));
        // 2 + 1 is already 3, so one more adult would make 4 and is refused with a toast.
        click(cp, R.id.btn_adult_plus);
        assertEquals("人数不能超过3人", toast());
        // Removing the child frees a place, so the adult plus now works and confirms 3 adults and
        // 0 children.
        click(cp, R.id.btn_child_minus);
        click(cp, R.id.btn_adult_plus);
        click(cp, R.id.btn_confirm);
        Intent r = shadowOf(cp).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cp).getResultCode());
        // The child count is read with a default of -1, so a missing extra would not pass as 0.
        assertEquals("3 0", r.getIntExtra("adult", 0) + " " + r.getIntExtra("child", -1));
    }
}
