/*
 * Binds CharterActivity's layout views to its fields and routes clicks on seven of them to its
 * single onClick method, then undoes all of it on request. bind looks up each id through the
 * Finder, casts the view to the field's declared type, and stores each clickable view in the
 * InnerUnbinder it returns. That unbinder is the only link back to these views. Its unbind clears
 * the activity's fields and detaches every listener, and it may run only once per bind.
 */
package com.brilalio.payx.activity.travel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

public class CharterActivity$$ViewBinder<T extends CharterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as its listener is attached.
    CharterActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each binding finds the view and then casts it; the description string names the field or
    // method the Finder reports when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.rl_start_location, "field 'rl_start_location'");
    target.rl_start_location = finder.castView(view, R.id.rl_start_location, "field 'rl_start_location'");
    view = finder.findRequiredView(source, R.id.rl_people_num, "field 'rl_people_num' and method 'onClick'");
    target.rl_people_num = finder.castView(view, R.id.rl_people_num, "field 'rl_people_num'");
    // The view is kept here so unbind can remove its listener later; field names are used as they
    // stand and say nothing about which view they hold.
    unbinder.view2131624177 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled. Every listener in this method forwards to the same target.onClick, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'rl_start_time' and method 'onClick'");
    target.rl_start_time = finder.castView(view, R.id.rl_start_time, "field 'rl_start_time'");
    unbinder.view2131624173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_end_time, "field 'rl_end_time' and method 'onClick'");
    target.rl_end_time = finder.castView(view, R.id.rl_end_time, "field 'rl_end_time'");
    unbinder.view2131624174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'tv_start_location'");
    target.tv_start_location = finder.castView(view, R.id.tv_start_location, "field 'tv_start_location'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'tv_end_location'");
    target.tv_end_location = finder.castView(view, R.id.tv_end_location, "field 'tv_end_location'");
    view = finder.findRequiredView(source, R.id.tv_people_num, "field 'tv_people_num'");
    target.tv_people_num = finder.castView(view, R.id.tv_people_num, "field 'tv_people_num'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    unbinder.view2131624158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_start_location, iv_end_location and tv_cost_info have no activity field, so the only
    // reference to each is kept in the unbinder.
    view = finder.findRequiredView(source, R.id.iv_start_location, "method 'onClick'");
    unbinder.view2131624171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_location, "method 'onClick'");
    unbinder.view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cost_info, "method 'onClick'");
    unbinder.view2131624179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can return its own InnerUnbinder subclass that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the seven clickable views and the target. The view fields are package-visible so bind
   * can fill them directly.
   */
  protected static class InnerUnbinder<T extends CharterActivity> implements Unbinder {
    View view2131624177;

    View view2131624173;

    View view2131624174;

    View view2131624158;

    View view2131624171;

    View view2131624172;

    View view2131624179;

    /**
     * This becomes null after the first unbind, and unbind checks it to detect a repeated call.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of running the clearing steps against a target that is
      // already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is cleared only after the overridable unbind(T) has finished, so an override
      // still receives the activity.
      unbind(target);
      target = null;
    }

    /**
     * Sets each bound activity field to null and detaches each stored listener, so neither the
     * activity nor these listeners keep hold of the views.
     */
    protected void unbind(T target) {
      target.rl_start_location = null;
      view2131624177.setOnClickListener(null);
      target.rl_people_num = null;
      target.mViewPager = null;
      view2131624173.setOnClickListener(null);
      target.rl_start_time = null;
      view2131624174.setOnClickListener(null);
      target.rl_end_time = null;
      target.tv_start_location = null;
      target.tv_end_location = null;
      target.tv_people_num = null;
      target.tv_start_time = null;
      target.tv_end_time = null;
      view2131624158.setOnClickListener(null);
      target.btn_next = null;
      view2131624171.setOnClickListener(null);
      view2131624172.setOnClickListener(null);
      view2131624179.setOnClickListener(null);
    }
  }
}
