/*
 * Hosts the orders tab: a pager of four order lists under a tab strip, with a title bar whose
 * right button opens the message center. Views are bound and the title is set in onCreateView. The
 * pages are built only on first visibility, and the unread badge is refreshed each time the tab is
 * shown.
 */
package com.brilalio.payx.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilalio.payx.MainActivity;
import com.brilalio.payx.R;
import com.brilalio.payx.activity.mine.MessageCenterActivity;
import com.brilalio.payx.adapter.TabFragmentAdapter;
import com.brilalio.payx.fragment.order.BusOrderListFragment;
import com.brilalio.payx.fragment.order.OrdinaryOrderListFragment;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.right_btn)
    ImageButton right_btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    private View view;
    /**
     * Tab labels, matched by position with the fragments list built in onFirstVisibleToUser, so
     * both must keep the same order and the same length of four.
     */
    String[] titles = {"班线客运","专车","代驾","出租车"};
    List<Fragment> fragments;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        setDefaultTitle("订单",null,R.mipmap.icon_message_center);
    }

    /**
     * Like MineFragment's version, but leaves the title bar's text color and background as the
     * layout sets them; a null icon leaves that button untouched.
     */
    protected void setDefaultTitle(String titleText, Integer leftIcon, Integer rightIcon) {
        if (leftIcon != null) {
            ImageButton lBtn = view.findViewById(R.id.back_btn);
            lBtn.setImageResource(leftIcon);
            lBtn.setVisibility(View.VISIBLE);
            lBtn.setOnClickListener(this);
        }
        if (rightIcon != null) {
            ImageButton rBtn = view.findViewById(R.id.right_btn);
            rBtn.setImageResource(rightIcon);
            rBtn.setVisibility(View.VISIBLE);
            rBtn.setOnClickListener(this);
        }
        TextView txTitle = view.findViewById(R.id.title);
        txTitle.setText(titleText);
        txTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFirstVisibleToUser() {
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
        // Pages are created here rather than in onCreateView, so the child list fragments aren't
        // built until this tab is first seen.
        fragments = new ArrayList<>();
        fragments.add(BusOrderListFragment.newInstance());
        fragments.add(OrdinaryOrderListFragment.newInstance(2));
        fragments.add(OrdinaryOrderListFragment.newInstance(3));
        fragments.add(OrdinaryOrderListFragment.newInstance(1));
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        viewPager.setAdapter(new TabFragmentAdapter(fragments,titles,getChildFragmentManager()));
        // A limit of 4 covers the three other pages from any position, so switching tabs never
        // destroys a page.
        viewPager.setOffscreenPageLimit(4);
        // Called after setAdapter so the tab strip is populated from the pager's adapter.
        tablayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onVisibleToUser() {
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onClick(View v) {
        // Only right_btn gets this listener, because initView passes no left icon to
        // setDefaultTitle.
        switch (v.getId()) {
            case R.id.right_btn:
                ActivityUtil.create(getActivity()).go(MessageCenterActivity.class).start();
                break;
        }
    }
}
