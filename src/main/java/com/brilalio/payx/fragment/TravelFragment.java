// Home tab: the entries of the travel services; on resume it loads the unread message count.
package com.brilalio.payx.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilalio.payx.MainActivity;
import com.brilalio.payx.R;
import com.brilalio.payx.activity.travel.BusActivity;
import com.brilalio.payx.activity.travel.CarpoolingActivity;
import com.brilalio.payx.activity.travel.CharterActivity;
import com.brilalio.payx.activity.travel.DistributionActivity;
import com.brilalio.payx.activity.travel.PublicBusActivity;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonObject;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/**
 * Lists the travel service entries; each tap opens its screen, and every resume refreshes the
 * unread message count that MainActivity keeps.
 */
public class TravelFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Every id here needs a view in fragment_travel and a case in onClick; if a view is missing,
     * findViewById returns null and setOnClickListener throws.
     */
    private static final int[] ENTRIES = {R.id.tv_bus, R.id.tv_carpooling, R.id.tv_charter, R.id.tv_distribution, R.id.tv_public_bus};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_travel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        for (int id : ENTRIES) {
            // Listeners go on the view the base class returned, so they are attached once per view
            // creation.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A userId of -1 is treated as logged out, and no request is made.
        int userId = SharedPreferencesUtils.getInt("userId");
        if (userId == -1) {
            return;
        }
        // This runs on every resume, so the count is fetched again after the user comes back from
        // any entry screen.
        HttpManager.getUnreadCount(userId).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                // The count is kept in MainActivity's static isRead; a missing, null or
                // non-numeric count becomes 0.
                MainActivity.isRead = new JsonUtils(data).optInt("count", 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bus:
                // From the activity, so MainActivity gets request 20's result.
                ActivityUtil.create(getActivity()).go(BusActivity.class).startForResult(20);
                break;
            case R.id.tv_carpooling:
                // The remaining entries are started without asking for a result.
                ActivityUtil.create(getActivity()).go(CarpoolingActivity.class).start();
                break;
            case R.id.tv_charter:
                ActivityUtil.create(getActivity()).go(CharterActivity.class).start();
                break;
            case R.id.tv_distribution:
                ActivityUtil.create(getActivity()).go(DistributionActivity.class).start();
                break;
            case R.id.tv_public_bus:
                ActivityUtil.create(getActivity()).go(PublicBusActivity.class).start();
                break;
        }
    }

    @Override
    protected void onFirstVisibleToUser() {
    }
}
