/*
 * Logs in against the stub servers through HttpManager, with a ResultDataSubscriber whose
 * overrides copy the outcome into the user and error fields, and idles the main looper until one
 * of them is set. The first test expects a good password to reach onSuccess and close the dialog
 * shown before the call. The second expects a wrong password, and then an Observable that fails at
 * once, to reach onError with a toast. JUnit makes a new instance for each test, so both fields
 * start each test as null.
 */
package com.brilalio.payx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.entity.User;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.util.ResultDataSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/** ResultDataSubscriber's routing of the server's answers and of a failed connection. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * Built in setUp and handed to every subscriber; the tests call its showDialog so they can
     * check afterwards that the subscriber closed the dialog.
     */
    private LoginActivity activity;
    private User user;
    private String error;

    @Before
    public void setUp() {
        TestSupport.startServers();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private ResultDataSubscriber<User> subscriber() {
        return new ResultDataSubscriber<User>(activity) {
            @Override
            public void onSuccess(String msg, User data) {
                user = data;
            }

            @Override
            protected void onError(int code, String msg) {
                // The base call comes first so the base class still raises the toast and closes
                // the dialog, which the second test asserts; the field is only set after it.
                super.onError(code, msg);
                // Joining code and message lets one assertion check both, e.g. code 1 with the
                // stub's message gives "1:" followed by that message.
                error = code + ":" + msg;
            }
        };
    }

    private Callable<Boolean> answered() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either field ends the wait, so an answer routed to the wrong callback stops the
                // wait and fails on the assertions instead of timing out.
                return user != null || error != null;
            }
        };
    }

    @Test
    public void codeZeroReachesOnSuccessAndDismissesTheDialog() throws Exception {
        activity.showDialog();
        HttpManager.login("13800000001", "123456").subscribe(subscriber());
        TestSupport.idleUntil(answered());
        assertEquals("张三", user.getNickname());
        assertNull(error);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherCodesAndFailuresReachOnErrorWithAToast() throws Exception {
        activity.showDialog();
        HttpManager.login("13800000001", "wrong").subscribe(subscriber());
        TestSupport.idleUntil(answered());
        assertEquals("1:手机号或密码错误", error);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(user);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Observable.error has no scheduler, so onError runs inside subscribe and the assertions
        // below need no idling; the failure is expected to map to code -1 and NET_ERROR.
        Observable.<ResultData<User>>error(new IOException("refused")).subscribe(subscriber());
        assertEquals("-1:" + ResultDataSubscriber.NET_ERROR, error);
        assertEquals(ResultDataSubscriber.NET_ERROR, ShadowToast.getTextOfLatestToast());
    }
}
