// Orders through the app's own screens: the orders tab, order detail states, cash payment, rating, complaint, driver and cost.
package com.brilalio.payx;

import static com.brilalio.payx.PublicBusTest.next;
import static com.brilalio.payx.TestSupport.click;
import static com.brilalio.payx.TestSupport.idleUntil;
import static com.brilalio.payx.TestSupport.start;
import static com.brilalio.payx.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brilalio.payx.activity.ComplaintsActivity;
import com.brilalio.payx.activity.CostDetailActivity;
import com.brilalio.payx.activity.DriverInfoActivity;
import com.brilalio.payx.activity.OrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
        // Stores user 1 as the logged-in identity before any screen starts, so the order requests
        // below are made for that user's seeded orders.
        TestSupport.login(1, "13800000001");
    }

    /**
     * Opens the detail screen for one order and waits until the driver name is filled in, taken as
     * the sign that the stub's answer has been bound; "type" is passed through unchanged.
     */
    static OrderDetailActivity detail(int orderId, int type) throws Exception {
        final OrderDetailActivity a = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("orderId", orderId).putExtra("type", type));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_name).length() > 0;
            }
        });
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String right(Activity a, int id) {
        // Reads the second child of a row layout, taken as the value column; it throws if that
        // child is not a TextView.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /**
     * Sends a full back key press, down then up, and reports true when the activity did not start
     * finishing, i.e. leaving was refused.
     */
    static boolean backRefused(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return !a.isFinishing();
    }

    @Test
    public void ordersTabListsEachKindAndOpensAnOrder() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The second child of the bottom tab bar is clicked to switch MainActivity to the orders
        // page.
        click(((ViewGroup) main.findViewById(R.id.ct_tab)).getChildAt(1));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout);
        final FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        String[] titles = {"班线客运", "专车", "代驾", "出租车"};
        // Expected order ids per tab, in list order, in the same order as the titles above, e.g.
        // the first tab must list 105 and then 104.
        final int[][] ids = {{105, 104}, {102}, {103}, {101}};
        for (int t = 0; t < 4; t++) {
            assertEquals(titles[t], tabs.getTabAt(t).getText());
            tabs.getTabAt(t).select();
            final int page = t;
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    ListView lv = (ListView) pages.getItem(page).getView().findViewById(R.id.lv_order);
                    // Count and ids are checked on each poll, so the wait only ends once that
                    // tab's list has loaded exactly the expected orders.
                    if (lv.getAdapter().getCount() != ids[page].length) return false;
                    for (int i = 0; i < ids[page].length; i++)
                        if (((JsonObject) lv.getAdapter().getItem(i)).get("orderId").getAsInt() != ids[page][i]) return false;
                    return true;
                }
            });
        }
        ListView taxi = (ListView) pages.getItem(3).getView().findViewById(R.id.lv_order);
        // The row is built from the adapter directly, so its texts can be read without the
        // ListView being laid out.
        View row = taxi.getAdapter().getView(0, null, taxi);
        assertEquals("相如广场 → 蓬安汽车站", ((TextView) row.findViewById(R.id.tv_route)).getText().toString());
        assertEquals("12.50元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        taxi.performItemClick(row, 0, 0);
        Intent i = next(main, OrderDetailActivity.class);
        assertEquals(101, i.getIntExtra("orderId", 0));
        // Tapping the taxi row is expected to open the detail with type 1, the same pair
        // detailShowsEachState passes as detail(101, 1).
        assertEquals(1, i.getIntExtra("type", 0));

        // Switching the stored login to user 2 and reselecting the third tab expects that tab's
        // list to reload and show its empty view.
        TestSupport.login(2, "13800000002");
        tabs.getTabAt(2).select();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pages.getItem(2).getView().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void detailShowsEachState() throws Exception {
        // Each order below is seeded in a different state; these assertions pin which panels the
        // detail shows for each.
        OrderDetailActivity a = detail(101, 1);
        assertEquals("王师傅", text(a, R.id.tv_name));
        assertEquals("37单", text(a, R.id.tv_order_num));
        assertEquals("12.50", text(a, R.id.tv_amount));
        assertTrue(text(a, R.id.tv_order_state).contains("待支付"));
        assertTrue(shown(a, R.id.ll_pay) && shown(a, R.id.submit_pay));
        assertFalse(shown(a, R.id.ll_evaluation) || shown(a, R.id.ll_cost_detail));
        // While order 101 is unpaid, the detail is expected to refuse the back key; the paid order
        // 102 below lets it close.
        assertTrue(backRefused(a));

        a = detail(102, 2);
        assertTrue(shown(a, R.id.ll_evaluation) && shown(a, R.id.ll_cost_detail));
        assertFalse(shown(a, R.id.ll_pay) || shown(a, R.id.submit_pay) || shown(a, R.id.et_content) || shown(a, R.id.submit_evaluation));
        assertFalse(backRefused(a));

        a = detail(103, 3);
        // An order that already has a rating is expected to show it read-only: rating and text
        // filled in, both controls disabled and no submit button.
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.rb_evaluation)).getRating(), 0);
        assertEquals("很好", text(a, R.id.et_content));
        assertFalse(a.findViewById(R.id.rb_evaluation).isEnabled() || a.findViewById(R.id.et_content).isEnabled());
        assertFalse(shown(a, R.id.submit_evaluation) || shown(a, R.id.ll_pay));

        a = detail(105, 5);
        assertTrue(text(a, R.id.tv_order_state).contains("已取消"));
        assertFalse(shown(a, R.id.rl_evaluation) || shown(a, R.id.submit_pay));
    }

    @Test
    public void cashPaymentNeedsAMethodThenSwitchesToRating() throws Exception {
        OrderDetailActivity a = detail(101, 1);
        // Paying with no method chosen is expected to raise a toast and change nothing; only after
        // rl_cash is clicked does the second submit go through.
        click(a.findViewById(R.id.submit_pay));
        waitToast("请选择支付方式");
        click(a.findViewById(R.id.rl_cash));
        click(a.findViewById(R.id.submit_pay));
        waitToast("支付成功");
        assertTrue(shown(a, R.id.ll_evaluation) && shown(a, R.id.xld_title_left));
        assertFalse(shown(a, R.id.ll_pay) || shown(a, R.id.submit_pay));
        // Reopening the same order reads it back from the stub server, which proves the payment
        // was stored, not just shown on the old screen.
        a = detail(101, 1);
        assertTrue(text(a, R.id.tv_order_state).contains("已支付"));
        assertFalse(shown(a, R.id.ll_pay));
    }

    @Test
    public void ratingIsStoredAndShownOnReopen() throws Exception {
        OrderDetailActivity a = detail(102, 2);
        ((RatingBar) a.findViewById(R.id.rb_evaluation)).setRating(5);
        assertTrue(shown(a, R.id.et_content) && shown(a, R.id.submit_evaluation));
        ((EditText) a.findViewById(R.id.et_content)).setText("准时");
        click(a.findViewById(R.id.submit_evaluation));
        waitToast("评价成功");
        // A successful rating closes the detail; reopening then expects the stored 5 stars and
        // text, shown read-only.
        assertTrue(a.isFinishing());
        a = detail(102, 2);
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.rb_evaluation)).getRating(), 0);
        assertEquals("准时", text(a, R.id.et_content));
        assertFalse(shown(a, R.id.submit_evaluation) || a.findViewById(R.id.et_content).isEnabled());
    }

    @Test
    public void complaintDriverInfoAndCostDetailFromTheDetail() throws Exception {
        // Without extras the detail has no driver to show, so clicking the head image is expected
        // to start nothing.
        OrderDetailActivity none = start(OrderDetailActivity.class, null);
        click(none.findViewById(R.id.headImage));
        assertNull(shadowOf(none).getNextStartedActivity());

        OrderDetailActivity a = detail(102, 2);
        // The first child of the right title area is taken as the complaint button.
        click(((ViewGroup) a.findViewById(R.id.xld_title_right)).getChildAt(0));
        Intent i = next(a, ComplaintsActivity.class);
        // The complaint screen is expected to receive the order's type as coverId and its id as
        // orderId, here 2 and 102.
        assertEquals(2, i.getIntExtra("coverId", 0));
        assertEquals(102, i.getIntExtra("orderId", 0));
        ComplaintsActivity c = start(ComplaintsActivity.class, i);
        // An empty complaint is refused with a toast; only after text is entered does the submit
        // go through and close the screen.
        click(c.findViewById(R.id.btn_submit));
        waitToast("请输入投诉内容");
        ((EditText) c.findViewById(R.id.et_content)).setText("绕路");
        click(c.findViewById(R.id.btn_submit));
        waitToast("投诉已提交");
        assertTrue(c.isFinishing());

        click(a.findViewById(R.id.headImage));
        // next both checks and consumes the started intent, which is then used to build the driver
        // screen.
        final DriverInfoActivity d = start(DriverInfoActivity.class, next(a, DriverInfoActivity.class));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return right(d, R.id.tv_driver_name).length() > 0;
            }
        });
        assertEquals("刘师傅", right(d, R.id.tv_driver_name));
        assertEquals("13900000002", right(d, R.id.tv_driver_phone));
        assertEquals("丰田凯美瑞", right(d, R.id.tv_driver_model));
        assertEquals("4.8", right(d, R.id.tv_driver_score));
        assertEquals("12单", right(d, R.id.tv_driver_count));

        click(a.findViewById(R.id.ll_cost_detail));
        CostDetailActivity cost = start(CostDetailActivity.class, next(a, CostDetailActivity.class));
        // Order 102 is expected to show the same amount as its order money and as its total.
        assertEquals("30.00元", right(cost, R.id.tv_order_money));
        assertEquals("30.00元", right(cost, R.id.tv_total));
    }
}
