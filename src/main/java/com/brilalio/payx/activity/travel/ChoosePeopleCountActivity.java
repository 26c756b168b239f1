// Charter passengers: adults (at least 1) and children, together at most the car's "max"; returns them as RESULT_OK.
package com.brilalio.payx.activity.travel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.Utils;

import java.util.Locale;

/**
 * Keeps two counters capped by max, redraws them through show after every change, and hands the
 * current pair back to the caller when confirm is tapped.
 */
public class ChoosePeopleCountActivity extends TitleActivity implements View.OnClickListener {
    private TextView tv_adult, tv_child;
    /**
     * max falls back to 1 when the "max" extra is absent, which allows only the single adult.
     */
    private int max, adult, child;

    @Override
    protected int setContentId() {
        return R.layout.activity_choose_people_count;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("出发人数");
        Intent intent = getIntent();
        max = intent.getIntExtra("max", 1);
        // A missing or 0 "adult" extra still starts at 1, so the minus rule below always has at
        // least one adult to keep.
        adult = Math.max(1, intent.getIntExtra("adult", 0));
        child = intent.getIntExtra("child", 0);
        ((TextView) findViewById(R.id.tv_car_type)).setText(intent.getStringExtra("carType"));
        ((TextView) findViewById(R.id.tv_luggage)).setText(String.format(Locale.CHINA, "%d件", intent.getIntExtra("luggage", 0)));
        tv_adult = findViewById(R.id.tv_adult);
        tv_child = findViewById(R.id.tv_child);
        for (int id : new int[]{R.id.btn_adult_minus, R.id.btn_adult_plus, R.id.btn_child_minus, R.id.btn_child_plus, R.id.btn_confirm}) {
            findViewById(id).setOnClickListener(this);
        }
        show();
    }

    private void show() {
        tv_adult.setText(String.valueOf(adult));
        tv_child.setText(String.valueOf(child));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            setResult(RESULT_OK, new Intent().putExtra("adult", adult).putExtra("child", child));
            finish();
            return;
        }
        if (id == R.id.btn_adult_plus || id == R.id.btn_child_plus) {
            // Both plus buttons share this one check on the sum: with max 4, adult 3 and child 1,
            // either plus only shows the toast and nothing changes.
            if (adult + child >= max) {
                Utils.showToast(mContext, String.format(Locale.CHINA, "人数不能超过%d人", max));
                return;
            }
            if (id == R.id.btn_adult_plus) adult++;
            else child++;
        } else if (id == R.id.btn_adult_minus) {
            // The adult count stops at 1 and the child count stops at 0, so no minus tap makes
            // either go below its floor.
            if (adult > 1) adult--;
        } else if (child > 0) {
            child--;
        }
        // Redraws after every handled tap, while the toast path has already returned and leaves
        // the views unchanged.
        show();
    }
}
