// The main screen as the app joins it: the login gate, login, exit, forced offline and logout.
package com.brilalio.payx;

import static com.brilalio.payx.TestSupport.click;
import static com.brilalio.payx.TestSupport.start;
import static com.brilalio.payx.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.activity.MoreActivity;
import com.brilalio.payx.dialog.ForcedOfflineDialog;
import com.brilalio.payx.fragment.MineFragment;
import com.brilalio.payx.net.API;
import com.brilalio.payx.netty.CoreService;
import com.brilalio.payx.utils.RxBus;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Each test starts the stub servers; only the tests that call TestSupport.login begin logged in as
 * user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * setup() takes the MainActivity through create, start, resume and visible.
     */
    static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call sees a later start; it
     * fails with a null pointer if none is left.
     */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Repeats the finishing check through TestSupport.idleUntil, for screens that finish only
     * after a reply comes back.
     */
    static void waitFinished(final Activity a) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * Returns the first attached fragment of that class, and fails with the class's simple name
     * when there is none.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void loggedOutOrderAndProfileTabsOpenLogin() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        IntentForResult login = null;
        // While logged out, tabs 1 and 2 each ask for LoginActivity with request code 12 and leave
        // both the pager and the tab strip on page 0.
        for (int tab : new int[]{1, 2}) {
            click(main.ct_tab.getChildAt(tab));
            login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(12, login.requestCode);
            assertEquals(0, main.vp.getCurrentItem());
            assertEquals(0, main.ct_tab.getCurrentTab());
        }
        // The request used is the one from tab 2; a result code of 7 moves the pager to page 1.
        shadowOf(main).receiveResult(login.intent, 7, null);
        assertEquals(1, main.vp.getCurrentItem());
        // Result 104, the code a successful login finishes with, makes MainActivity finish and
        // start a new MainActivity.
        shadowOf(main).receiveResult(login.intent, 104, null);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), started(main));
        controller.destroy();
        // The relaunched screen takes over the bus; the old one no longer follows it.
        RxBus.get().post("exit_action", "");
        assertEquals(1, main.vp.getCurrentItem());
    }

    @Test
    public void loginChecksFieldsThenServerAndStoresIdentity() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // An empty phone and then an empty password are refused locally, with a toast and no
        // dialog at all.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.et_password, "000000");
        click(login.findViewById(R.id.btn_login));
        // The stub server refuses the wrong password, so the toast has to be awaited; the screen
        // stays open and userId still reads -1.
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals(-1, SharedPreferencesUtils.getInt("userId"));

        type(login, R.id.et_password, "123456");
        click(login.findViewById(R.id.btn_login));
        // The right password finishes the screen with 104 and stores the id, phone, name and
        // signature from the reply.
        waitFinished(login);
        assertEquals(104, shadowOf(login).getResultCode());
        assertEquals(1, SharedPreferencesUtils.getInt("userId"));
        assertEquals("13800000001", SharedPreferencesUtils.getString("userPhone"));
        assertEquals("张三", SharedPreferencesUtils.getString("userName"));
        assertEquals("出行愉快", SharedPreferencesUtils.getString("userSigna"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Idling 2100 ms lets the two-second window lapse, so the next press toasts again instead
        // of exiting, and the third press, right after it, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        controller.destroy();
    }

    @Test
    public void aSecondLoginElsewhereForcesThisOneOffline() throws Exception {
        // The service below reads userId 1 from preferences and signs in with it.
        TestSupport.login(1, "13800000001");
        ActivityController<MainActivity> controller = launch();
        final MainActivity main = controller.get();
        click(main.ct_tab.getChildAt(2));
        assertEquals(2, main.vp.getCurrentItem());
        // startCommand(0, 1) runs onStartCommand once, which queues the connect and the write of
        // "1".
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        try (Socket other = new Socket(API.PUSH_HOST, API.PUSH_PORT)) {
            final OutputStream out = other.getOutputStream();
            TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Signs in as user 1 until that takes over the service's connection.
                    out.write("1\n".getBytes("UTF-8"));
                    out.flush();
                    // peek leaves the intent queued, so getNextStartedActivity below can still
                    // take it.
                    Intent next = shadowOf(main).peekNextStartedActivity();
                    return next != null && ForcedOfflineDialog.class.getName().equals(next.getComponent().getClassName());
                }
            });
        }
        // The dialog is started from the same intent that main sent.
        ForcedOfflineDialog dialog = start(ForcedOfflineDialog.class, shadowOf(main).getNextStartedActivity());
        // Re-login clears the stored identity, puts the pager back on page 0, opens LoginActivity
        // and closes the dialog.
        click(dialog.findViewById(R.id.btn_relogin));
        assertEquals(-1, SharedPreferencesUtils.getInt("userId"));
        assertEquals("", SharedPreferencesUtils.getString("userPhone"));
        assertEquals(0, main.vp.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), started(dialog));
        assertTrue(dialog.isFinishing());
        // Destroying the service closes its socket, which ends its reader thread.
        service.destroy();
        controller.destroy();
    }

    @Test
    public void logoutFromMoreClearsIdentityAndOpensLogin() throws Exception {
        TestSupport.login(1, "13800000001");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        // The path runs through the profile tab, then its more entry (started for a result), then
        // the exit row, whose confirm dialog is a DialogFragment tagged "MessageDialog".
        click(main.ct_tab.getChildAt(2));
        MineFragment mine = fragment(main, MineFragment.class);
        click(mine.getView().findViewById(R.id.tt_more));
        IntentForResult more = shadowOf(main).getNextStartedActivityForResult();
        MoreActivity moreActivity = start(MoreActivity.class, more.intent);
        click(moreActivity.findViewById(R.id.tv_exit));
        DialogFragment dialog = (DialogFragment) moreActivity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        click(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(moreActivity.isFinishing());
        assertEquals(30, shadowOf(moreActivity).getResultCode());

        // Feeding 30 back to main on the more request clears userId and userName, returns the
        // pager to page 0 and starts LoginActivity.
        shadowOf(main).receiveResult(more.intent, 30, null);
        assertEquals(-1, SharedPreferencesUtils.getInt("userId"));
        assertEquals("", SharedPreferencesUtils.getString("userName"));
        assertEquals(0, main.vp.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), started(main));
        controller.destroy();
    }
}
