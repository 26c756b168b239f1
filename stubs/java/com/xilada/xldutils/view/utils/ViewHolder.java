// Small working replacement of xldutils' view holder: finds views in one item view.
package com.xilada.xldutils.view.utils;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private final View root;
    public ViewHolder(View root) { this.root = root; }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(int id) { return (T) root.findViewById(id); }
    public void setText(int id, CharSequence text) { ((TextView) root.findViewById(id)).setText(text); }
}
