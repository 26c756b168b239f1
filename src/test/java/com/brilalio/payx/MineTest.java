// The profile tab and the screens it opens, with the stub servers up and user 1 logged in.
package com.brilalio.payx;

import static com.brilalio.payx.MainFlowTest.fragment;
import static com.brilalio.payx.MainFlowTest.launch;
import static com.brilalio.payx.MainFlowTest.started;
import static com.brilalio.payx.MainFlowTest.type;
import static com.brilalio.payx.MainFlowTest.waitFinished;
import static com.brilalio.payx.TestSupport.click;
import static com.brilalio.payx.TestSupport.start;
import static com.brilalio.payx.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.payx.activity.AddContactsActivity;
import com.brilalio.payx.activity.AddInsuranceActivity;
import com.brilalio.payx.activity.ContactsActivity;
import com.brilalio.payx.activity.MoreActivity;
import com.brilalio.payx.activity.mine.*;
import com.brilalio.payx.fragment.MineFragment;
import com.brilalio.payx.net.API;
import com.google.gson.Gson;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Each test starts the stub servers and logs in user 1; the helpers read view text or poll through
 * TestSupport.idleUntil for data that loads asynchronously.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
        TestSupport.login(1, "13800000001");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The value of a row layout is its second child, index 1, read as text.
     */
    private static String rightText(Activity a, int id) {
        return text(((ViewGroup) a.findViewById(id)).getChildAt(1));
    }

    /**
     * The URL that the page's web view, id xld_web_view, loaded last, as Robolectric's shadow
     * records it.
     */
    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.xld_web_view)).getLastLoadedUrl();
    }

    /** The list once it holds this many rows. */
    private static ListView rows(final Activity a, final int count) throws Exception {
        final ListView list = a.findViewById(R.id.list);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a count of 0 it also waits for the empty view, because an empty adapter is
                // also what the list shows before any reply arrives.
                return list.getAdapter().getCount() == count
                        && (count > 0 || a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
            }
        });
        return list;
    }

    private static void waitText(final View view, final String text) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(view));
            }
        });
    }

    /**
     * Reads the static MainActivity.isRead directly rather than through a view.
     */
    private static void waitUnread(final int count) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.isRead == count;
            }
        });
    }

    /**
     * Builds the row at this position afresh, with no view to reuse, and joins its text1 and text2
     * with "|".
     */
    private static String row(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        return text(v.findViewById(android.R.id.text1)) + "|" + text(v.findViewById(android.R.id.text2));
    }

    @Test
    public void profileTabShowsCachedThenServerUserAndOpensItsScreens() throws Exception {
        // The cached name set here shows first; the server's name replaces it once the load
        // returns.
        SharedPreferencesUtils.save("userName", "旧名");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.ct_tab.getChildAt(2).performClick();
        View view = fragment(main, MineFragment.class).getView();
        assertEquals("旧名", text(view.findViewById(R.id.tv_name)));
        waitText(view.findViewById(R.id.tv_name), "张三");
        assertEquals("出行愉快", text(view.findViewById(R.id.tv_signature)));

        // ids and screens are parallel arrays: clicking ids[i] must start screens[i], and started
        // consumes each intent so the next check sees the next start.
        int[] ids = {R.id.rl_info, R.id.tt_my_charter_bus, R.id.tt_my_designated, R.id.tt_my_coupons, R.id.tt_my_contacts,
                R.id.tt_share, R.id.tt_feedback, R.id.tt_more, R.id.right_btn};
        Class<?>[] screens = {PersonalInfoActivity.class, MyCharterBusListActivity.class, MyDistributionActivity.class,
                CouponsListActivity.class, ContactsActivity.class, InviteFriendsActivity.class, AdviceFeedback.class,
                MoreActivity.class, MessageCenterActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(view.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started(main));
        }
        // The stored adCode becomes the areaCode query on API.SPECIAL_CAR, so 511323 gives
        // SPECIAL_CAR + "?areaCode=511323".
        SharedPreferencesUtils.save("adCode", "511323");
        click(view.findViewById(R.id.tt_pay_rule));
        Intent rules = shadowOf(main).getNextStartedActivity();
        assertEquals(API.SPECIAL_CAR + "?areaCode=511323", rules.getStringExtra("url"));
        AccountingRulesActivity page = start(AccountingRulesActivity.class, rules);
        assertEquals(rules.getStringExtra("url"), url(page));
        assertEquals("计价规则", text(page.findViewById(R.id.xld_title)));
        controller.destroy();
    }

    @Test
    public void moreShowsVersionAndMaskedPhoneAndOpensItsPages() {
        // The stored 11-digit phone keeps its first three and last four digits, and its middle
        // four show as asterisks.
        MoreActivity more = start(MoreActivity.class, null);
        assertEquals("V1.0.0", rightText(more, R.id.tt_current_version));
        assertEquals("138****0001", rightText(more, R.id.tt_bind_phone));
        click(more.findViewById(R.id.tt_bind_phone));
        assertEquals(ChangeMobilePhoneActivity.class.getName(), started(more));
        int[] ids = {R.id.tt_plat, R.id.tt_about_us};
        // Parallel arrays: each row opens its page, which loads the matching API URL and shows the
        // matching title.
        String[] urls = {API.PLATFORM, API.ABOUT_US}, titles = {"平台协议", "关于我们"};
        Class<?>[] screens = {PlatformAgreementActivity.class, AboutUsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(more.findViewById(ids[i]));
            Intent intent = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity page = start(screens[i].asSubclass(Activity.class), intent);
            assertEquals(urls[i], url(page));
            assertEquals(titles[i], text(page.findViewById(R.id.xld_title)));
        }
        // A freshly started screen shows a stored seven-digit phone as an empty string.
        SharedPreferencesUtils.save("userPhone", "1380000");
        assertEquals("", rightText(start(MoreActivity.class, null), R.id.tt_bind_phone));
    }

    @Test
    public void contactsAddCheckedAndRefusedThenEdit() throws Exception {
        // The stub server holds one contact for user 1, so the list settles at one row.
        ContactsActivity contacts = start(ContactsActivity.class, new Intent().putExtra("canEdit", true));
        ListView list = rows(contacts, 1);
        assertEquals("王五  13800000003|11010519491231002X", row(list, 0));

        click(((ViewGroup) contacts.findViewById(R.id.xld_title_right)).getChildAt(0));
        IntentForResult add = shadowOf(contacts).getNextStartedActivityForResult();
        AddContactsActivity form = start(AddContactsActivity.class, add.intent);
        type(form, R.id.et_name, "赵六");
        // This card number differs from the one accepted below only in its last character; the
        // refusal comes as a toast that has to be awaited, and the form stays open.
        type(form, R.id.et_card, "110105194912310021");
        click(form.findViewById(R.id.submit_btn));
        waitToast("身份证号码校验失败");
        assertFalse(form.isFinishing());
        type(form, R.id.et_card, "11010519491231002X");
        type(form, R.id.et_phone, "13800000004");
        click(form.findViewById(R.id.submit_btn));
        waitFinished(form);
        // The form's own result code is passed back, and the list reloads to two rows with the new
        // contact last.
        shadowOf(contacts).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        assertEquals("赵六  13800000004|11010519491231002X", row(rows(contacts, 2), 1));

        // Clicking row 0 opens the same form for editing, with type 1 and the fields filled in
        // from that contact.
        list.performItemClick(null, 0, 0);
        IntentForResult edit = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(1, edit.intent.getIntExtra("type", 0));
        AddContactsActivity editForm = start(AddContactsActivity.class, edit.intent);
        assertEquals("王五", ((EditText) editForm.findViewById(R.id.et_name)).getText().toString());
        type(editForm, R.id.et_name, "王五五");
        click(editForm.findViewById(R.id.submit_btn));
        waitFinished(editForm);
        shadowOf(contacts).receiveResult(edit.intent, Activity.RESULT_OK, null);
        // The reload after RESULT_OK is asynchronous, so the test polls for the renamed first row.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, 0).startsWith("王五五");
            }
        });
    }

    @Test
    public void insuredPeopleAreStoredAsAJsonMap() {
        // Two people are added through two separate form screens, each of which finishes on
        // confirm.
        String[][] people = {{"张三", "11010519491231002X"}, {"李四", "110105194912310021"}};
        for (String[] p : people) {
            AddInsuranceActivity a = start(AddInsuranceActivity.class, null);
            type(a, R.id.et_name, p[0]);
            type(a, R.id.et_id_card, p[1]);
            click(a.findViewById(R.id.btn_confirm));
            assertTrue(a.isFinishing());
        }
        Map<String, String> expected = new HashMap<>();
        for (String[] p : people) expected.put(p[0], p[1]);
        // insurance holds a JSON object from name to ID number; Gson reads it back as a Map, and
        // map equality ignores entry order.
        assertEquals(expected, new Gson().fromJson(SharedPreferencesUtils.getString("insurance"), Map.class));
    }

    @Test
    public void profileFormsSaveOnTheServerAndInPreferences() throws Exception {
        ChangeMobilePhoneActivity phone = start(ChangeMobilePhoneActivity.class, null);
        // A seven-digit number is refused at once with a toast; an eleven-digit one is saved to
        // userPhone after the server replies.
        type(phone, R.id.et_phone, "1390000");
        click(phone.findViewById(R.id.btn_submit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "13800000009");
        click(phone.findViewById(R.id.btn_submit));
        waitFinished(phone);
        assertEquals("13800000009", SharedPreferencesUtils.getString("userPhone"));

        // Saved from the profile tab's header, whose result brings the new name back to the tab.
        SharedPreferencesUtils.save("userName", "张三");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        click(main.ct_tab.getChildAt(2));
        View header = fragment(main, MineFragment.class).getView();
        // Waits for the tab's first load to show the name before the edit starts.
        waitText(header.findViewById(R.id.tv_name), "张三");
        click(header.findViewById(R.id.rl_info));
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PersonalInfoActivity info = start(PersonalInfoActivity.class, request.intent);
        // The info form opens filled in with the current name.
        assertEquals("张三", ((EditText) info.findViewById(R.id.et_nickname)).getText().toString());
        type(info, R.id.et_nickname, "小张");
        type(info, R.id.et_signa, "常出门");
        click(info.findViewById(R.id.btn_submit));
        waitFinished(info);
        assertEquals(104, shadowOf(info).getResultCode());
        assertEquals("小张", SharedPreferencesUtils.getString("userName"));
        assertEquals("常出门", SharedPreferencesUtils.getString("userSigna"));
        // Passing 104 back to main on the header's request makes the tab show the new name and
        // signature.
        shadowOf(main).receiveResult(request.intent, 104, null);
        waitText(header.findViewById(R.id.tv_name), "小张");
        assertEquals("常出门", text(header.findViewById(R.id.tv_signature)));
        controller.destroy();

        AdviceFeedback feedback = start(AdviceFeedback.class, null);
        // Empty feedback is refused locally; once there is text, it is sent and the screen
        // finishes when the reply comes.
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "很方便");
        click(feedback.findViewById(R.id.btn_submit));
        waitFinished(feedback);
    }

    @Test
    public void openingMessagesZeroesTheUnreadCount() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // The main screen's own load brings isRead to 2, matching the two messages listed next.
        waitUnread(2);
        MessageCenterActivity messages = start(MessageCenterActivity.class, null);
        assertTrue(row(rows(messages, 2), 0).startsWith("系统通知"));
        // Opening the message center has already set the count to 0.
        assertEquals(0, MainActivity.isRead);
        // Any nonzero value works here: the wait shows that refresh rewrote it to 0 after the
        // messages were opened.
        MainActivity.isRead = 5;
        controller.get().refresh();
        waitUnread(0);
        controller.destroy();
    }

    @Test
    public void couponsDemandsAndInvitation() throws Exception {
        CouponsListActivity coupons = start(CouponsListActivity.class, new Intent().putExtra("type", 1));
        // Type 1 coupons give two rows; the first shows name, two spaces, ¥ and the amount, then
        // the expiry line.
        assertEquals("班线立减券  ¥5.0|有效期至 2026-12-31", row(rows(coupons, 2), 0));
        for (Class<? extends Activity> cls : new Class[]{MyCharterBusListActivity.class, MyDistributionActivity.class}) {
            // Both lists settle empty with their empty view shown.
            rows(start(cls, null), 0);
        }

        InviteFriendsActivity invite = start(InviteFriendsActivity.class, null);
        click(invite.findViewById(R.id.btn_share));
        // Sharing goes through a chooser that wraps a plain-text ACTION_SEND with non-empty text.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
    }
}
