/*
 * Robolectric tests that submit bad input on four screens and check the toast each submit leaves.
 * setUp starts the stub servers and logs in user 1. The submit helper types values into EditTexts
 * by id, clicks the button and compares the latest toast.
 */
package com.brilalio.payx;

import static com.brilalio.payx.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.brilalio.payx.activity.AddContactsActivity;
import com.brilalio.payx.activity.AddInsuranceActivity;
import com.brilalio.payx.activity.travel.BusActivity;
import com.brilalio.payx.activity.travel.CarpoolingActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The forms' own checks: the first failing one toasts, and nothing is sent or opened. */
@RunWith(RobolectricTestRunner.class)
public class FormChecksTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
        TestSupport.login(1, "13800000001");
    }

    /**
     * Values are paired with ids by index, so there must be one value per id; an empty ids array
     * just clicks.
     */
    private static void submit(Activity a, int button, String toast, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
        click(a.findViewById(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactFormChecksNameCardThenPhone() {
        AddContactsActivity a = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        int[] ids = {R.id.et_name, R.id.et_card, R.id.et_phone};
        // A name of a single space fails first even with a card number that is accepted elsewhere;
        // the card is checked next, then the phone, where a seven-digit number fails.
        submit(a, R.id.submit_btn, "请输入正确的姓名", ids, " ", "11010519491231002X", "");
        submit(a, R.id.submit_btn, "请输入正确的证件号", ids, "王五", "", "");
        submit(a, R.id.submit_btn, "请输入正确的手机号", ids, "王五", "11010519491231002X", "1380000");
        // No dialog of any kind appeared, so none of the three submits got past the checks.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void insuredPersonNeedsNameAndNumber() {
        AddInsuranceActivity a = Robolectric.buildActivity(AddInsuranceActivity.class).setup().get();
        int[] ids = {R.id.et_name, R.id.et_id_card};
        submit(a, R.id.btn_confirm, "请输入姓名！", ids, "", "11010519491231002X");
        submit(a, R.id.btn_confirm, "请输入身份证号！", ids, "王五", "");
        assertFalse(a.isFinishing());
        // After both refusals the stored insurance entry is still empty and the screen is still
        // open.
        assertEquals("", SharedPreferencesUtils.getString("insurance"));
    }

    @Test
    public void carpoolAndBusNeedAStartFirst() {
        for (Class<? extends FragmentActivity> cls : new Class[]{CarpoolingActivity.class, BusActivity.class}) {
            FragmentActivity a = Robolectric.buildActivity(cls).setup().get();
            for (int id : new int[]{R.id.rl_end_location, R.id.rl_time, R.id.btn_next}) {
                // With no start picked, the end, time and next buttons each give the same toast.
                submit(a, id, "请选择起点！", new int[0]);
            }
            // None of those clicks added a fragment.
            assertEquals(0, a.getSupportFragmentManager().getFragments().size());
        }
    }
}
