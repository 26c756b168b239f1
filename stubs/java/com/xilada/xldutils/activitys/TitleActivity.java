// Small working replacement of xldutils' titled screen: title bar (back, title, right buttons) over setContentId().
package com.xilada.xldutils.activitys;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalio.payx.R;

import butterknife.ButterKnife;

public abstract class TitleActivity extends BaseActivity {
    private TextView leftButton, titleView;
    private LinearLayout rightLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xld_activity_title);
        leftButton = findViewById(R.id.xld_title_left);
        titleView = findViewById(R.id.xld_title);
        rightLayout = findViewById(R.id.xld_title_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
        getLayoutInflater().inflate(setContentId(), findViewById(R.id.xld_title_content), true);
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setContentId();
    protected void initView() {}
    public void setTitle(String title) { titleView.setText(title); }

    public void setLeftButtonTextLeft(String text, int icon, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        leftButton.setOnClickListener(listener);
    }

    public void hideLeftButton(boolean hide) { leftButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE); }

    public void addRightButton(String text, View.OnClickListener listener) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        addRight(tv, listener);
    }

    public void addRightButton(int icon, View.OnClickListener listener) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(icon);
        addRight(iv, listener);
    }

    private void addRight(View v, View.OnClickListener listener) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, 0, pad, 0);
        v.setOnClickListener(listener);
        rightLayout.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
