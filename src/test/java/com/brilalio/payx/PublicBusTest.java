// City bus through the app's own screens: lines and stations, change and guide, search, and the line map.
package com.brilalio.payx;

import static com.brilalio.payx.TestSupport.click;
import static com.brilalio.payx.TestSupport.idleUntil;
import static com.brilalio.payx.TestSupport.start;
import static com.brilalio.payx.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.brilalio.payx.activity.travel.PublicBusActivity;
import com.brilalio.payx.activity.travel.PublicBusDetailActivity;
import com.brilalio.payx.activity.travel.PublicBusMapActivity;
import com.brilalio.payx.activity.travel.SearchBusActivity;
import com.brilalio.payx.base.TApplication;
import com.brilalio.payx.entity.PubBusInfo;
import com.xilada.xldutils.activitys.TabLayoutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs against the stub servers only; the shared location fields are zeroed before and after each
 * test, so one test's coordinates cannot leak into another.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicBusTest {

    @Before
    public void setUp() {
        TestSupport.startServers();
        // Zero for both is the state in which the guide button is expected to report that no
        // location is known.
        TApplication.lat = TApplication.lng = 0;
    }

    @After
    public void tearDown() {
        TApplication.lat = TApplication.lng = 0;
    }

    /**
     * Checks that the activity's next started intent targets the expected class and returns it;
     * each call consumes that intent, so a second call looks at the following one.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The station list of the visible page. */
    static ListView list(Activity a) {
        // On a TabLayoutActivity the station list lives in the current tab's fragment; other
        // screens are searched from the window's decor view.
        View root = a instanceof TabLayoutActivity ? ((TabLayoutActivity) a).getCurrentFragment().getView() : a.getWindow().getDecorView();
        return (ListView) root.findViewById(R.id.lv_station);
    }

    /** The row texts (name column) of the visible station list. */
    static List<String> stations(Activity a) {
        ListView lv = list(a);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Each row's index column must read its 1-based position, e.g. "1" for row 0, so the
            // helper checks numbering as it collects names.
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.tv_index)).getText().toString());
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    static Callable<Boolean> firstStation(final Activity a, final String name) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = a instanceof TabLayoutActivity ? ((TabLayoutActivity) a).getCurrentFragment() : null;
                // Right after a tab switch the fragment or its view may not exist yet; the poll
                // returns false instead of throwing.
                if (a instanceof TabLayoutActivity && (f == null || f.getView() == null)) return false;
                ListView lv = list(a);
                // The first station name identifies which line and direction is showing, so waits
                // on it also wait for the list to reload.
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && stations(a).get(0).equals(name);
            }
        };
    }

    static PublicBusActivity lines() throws Exception {
        final PublicBusActivity a = start(PublicBusActivity.class, null);
        // The lines screen is ready once the first line's first station is listed.
        idleUntil(firstStation(a, "蓬安汽车站"));
        return a;
    }

    @Test
    public void linesListStationsChangeDirectionAndGuide() throws Exception {
        PublicBusActivity a = lines();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.xld_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("1路", tabs.getTabAt(0).getText());
        assertEquals("12路", tabs.getTabAt(2).getText());
        List<String> forward = stations(a);
        assertEquals(5, forward.size());
        assertEquals("锦屏客运码头", forward.get(4));

        click(a.findViewById(R.id.fl_change));
        idleUntil(firstStation(a, "锦屏客运码头"));
        // The reverse direction must be exactly the forward stations in reverse order, so a copy
        // is reversed and compared in full.
        List<String> reverse = new ArrayList<>(forward);
        java.util.Collections.reverse(reverse);
        assertEquals(reverse, stations(a));
        click(a.findViewById(R.id.fl_change));
        idleUntil(firstStation(a, "蓬安汽车站"));

        click(a.findViewById(R.id.fl_guide));
        waitToast("无法获取您的位置");
        // With these coordinates set, the guide is expected to name the nearest station in a
        // toast.
        TApplication.lat = 31.0310;
        TApplication.lng = 106.4160;
        click(a.findViewById(R.id.fl_guide));
        waitToast("离您最近的站点：县人民医院");

        tabs.getTabAt(1).select();
        idleUntil(firstStation(a, "蓬安火车站"));
        click(a.findViewById(R.id.fl_change));
        // The second line has no reverse direction: the change button is expected to raise a toast
        // and leave the forward list showing.
        waitToast("抱歉，没有反向的公交信息。");
        assertEquals("蓬安火车站", stations(a).get(0));
    }

    @Test
    public void searchFindsLineByPartOfNameAndOpensIt() throws Exception {
        PublicBusActivity lines = lines();
        click(((ViewGroup) lines.findViewById(R.id.xld_title_right)).getChildAt(0));
        final SearchBusActivity s = start(SearchBusActivity.class, next(lines, SearchBusActivity.class));
        final ListView lv = (ListView) s.findViewById(R.id.lv_line);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // All three lines are listed before any filter is typed.
                return lv.getAdapter().getCount() == 3;
            }
        });
        ((EditText) s.findViewById(R.id.et_keyword)).setText("2");
        // The list filters as the keyword changes, with no submit; "2" keeps two lines and "12"
        // keeps one.
        assertEquals(2, lv.getAdapter().getCount());
        ((EditText) s.findViewById(R.id.et_keyword)).setText("12");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("12路", lv.getAdapter().getItem(0));
        // Only the position matters here, so the row view is passed as null.
        lv.performItemClick(null, 0, 0);

        Intent i = next(s, PublicBusDetailActivity.class);
        assertEquals("12路", ((PubBusInfo) i.getSerializableExtra("data")).getName());
        PublicBusDetailActivity d = start(PublicBusDetailActivity.class, i);
        idleUntil(firstStation(d, "周子古镇"));
        assertEquals(3, stations(d).size());
        assertEquals("12路", ((TextView) d.findViewById(R.id.xld_title)).getText().toString());
        click(d.findViewById(R.id.fl_change));
        idleUntil(firstStation(d, "蓬安汽车站"));
    }

    static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    /**
     * Checks only the ends of the drawn line: its first latitude must match the first station and
     * its last longitude the last station.
     */
    static void assertLine(Polyline line, PubBusInfo info) {
        List<LatLng> p = line.getPoints();
        int n = info.getStations().size();
        assertEquals(info.getStations().get(0).getLat(), p.get(0).latitude, 1e-9);
        assertEquals(info.getStations().get(n - 1).getLon(), p.get(p.size() - 1).longitude, 1e-9);
    }

    @Test
    public void mapDrawsStationsAndLineAndTheReverseTab() throws Exception {
        PublicBusActivity lines = lines();
        click(lines.findViewById(R.id.fl_map));
        Intent i = next(lines, PublicBusMapActivity.class);
        PubBusInfo line = (PubBusInfo) i.getSerializableExtra("data");
        final PublicBusMapActivity m = start(PublicBusMapActivity.class, i);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return map(m).getPolylines().size() == 1;
            }
        });
        // One marker per station, in station order, so the first and fifth titles are the two ends
        // of the line.
        assertEquals(5, map(m).getMarkers().size());
        assertEquals("蓬安汽车站", map(m).getMarkers().get(0).getTitle());
        assertEquals("锦屏客运码头", map(m).getMarkers().get(4).getTitle());
        assertLine(map(m).getPolylines().get(0), line);
        assertEquals("锦屏客运码头", ((TextView) m.findViewById(R.id.tv_end_station)).getText().toString());
        // The start tab is expected to be selected when the map opens.
        assertTrue(m.findViewById(R.id.rl_start).isSelected());

        click(m.findViewById(R.id.rl_end));
        assertTrue(m.findViewById(R.id.rl_end).isSelected());
        assertFalse(m.findViewById(R.id.rl_start).isSelected());
        List<Polyline> drawn = map(m).getPolylines();
        // Selecting the reverse tab replaces the polyline instead of adding one, and the marker
        // count stays at five.
        assertEquals(1, drawn.size());
        assertEquals(5, map(m).getMarkers().size());
        Polyline last = drawn.get(0);
        assertEquals(31.0398, last.getPoints().get(0).latitude, 1e-9);
        assertEquals(31.0226, last.getPoints().get(last.getPoints().size() - 1).latitude, 1e-9);
    }

    @Test
    public void mapOfLineWithoutReverseRefusesTheReverseTab() throws Exception {
        PublicBusActivity lines = lines();
        ((TabLayout) lines.findViewById(R.id.xld_tab_layout)).getTabAt(1).select();
        idleUntil(firstStation(lines, "蓬安火车站"));
        click(lines.findViewById(R.id.fl_map));
        final PublicBusMapActivity m = start(PublicBusMapActivity.class, next(lines, PublicBusMapActivity.class));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The second line has four stations, so four markers mean the map has finished
                // drawing it.
                return map(m).getMarkers().size() == 4;
            }
        });
        assertEquals("白云路", ((TextView) m.findViewById(R.id.tv_end_station)).getText().toString());
        click(m.findViewById(R.id.rl_end));
        waitToast("抱歉，没有反向的公交信息。");
        // After the refusal the selection stays on the start tab.
        assertTrue(m.findViewById(R.id.rl_start).isSelected());
        assertFalse(m.findViewById(R.id.rl_end).isSelected());
    }
}
