// Small working replacement of xldutils' row: left text from app:leftText, right text from code.
package com.xilada.xldutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalio.payx.R;

public class TwoTextLinearView extends LinearLayout {
    private final TextView right;

    public TwoTextLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView left = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoTextLinearView);
        left.setText(a.getString(R.styleable.TwoTextLinearView_leftText));
        a.recycle();
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new TextView(context);
        addView(right);
    }

    public void setRightText(String text) { right.setText(text); }
}
