/*
 * Looks up each view of CarpoolingActivity's layout by id, stores it in the matching field of the
 * activity, and attaches click handling to the four views that route to onCLick. bind fills the
 * target and records those four clickable views on an InnerUnbinder, which it returns. Calling
 * unbind on that object later removes the click listeners and nulls every field bind set. The
 * unbinder keeps only the clickable views because only they need listener cleanup.
 */
package com.brilalio.payx.activity.travel;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

public class CarpoolingActivity$$ViewBinder<T extends com.brilalio.payx.activity.travel.CarpoolingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_start_location, "field 'rl_start_location' and method 'onCLick'");
    target.rl_start_location = finder.castView(view, R.id.rl_start_location, "field 'rl_start_location'");
    // Kept on the unbinder so unbind can remove this view's listener after the target's field has
    // been cleared.
    unbinder.startLocationView = view;
    // The debouncing wrapper drops rapid repeat clicks, then passes the view to onCLick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_end_location, "field 'rl_end_location' and method 'onCLick'");
    target.rl_end_location = finder.castView(view, R.id.rl_end_location, "field 'rl_end_location'");
    unbinder.endLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onCLick'");
    target.rl_time = finder.castView(view, R.id.rl_time, "field 'rl_time'");
    unbinder.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // The price row and the four text views get no listener, so the unbinder does not track them.
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rl_price'");
    target.rl_price = finder.castView(view, R.id.rl_price, "field 'rl_price'");
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'tv_start_location'");
    target.tv_start_location = finder.castView(view, R.id.tv_start_location, "field 'tv_start_location'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'tv_end_location'");
    target.tv_end_location = finder.castView(view, R.id.tv_end_location, "field 'tv_end_location'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onCLick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.brilalio.payx.activity.travel.CarpoolingActivity> implements Unbinder {
    View startLocationView;

    View endLocationView;

    View timeView;

    View nextView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each tracked listener and nulls all nine fields that bind assigned.
     */
    protected void unbind(T target) {
      startLocationView.setOnClickListener(null);
      target.rl_start_location = null;
      endLocationView.setOnClickListener(null);
      target.rl_end_location = null;
      timeView.setOnClickListener(null);
      target.rl_time = null;
      target.rl_price = null;
      target.tv_start_location = null;
      target.tv_end_location = null;
      target.tv_time = null;
      target.tv_price = null;
      nextView.setOnClickListener(null);
      target.btn_next = null;
    }
  }
}
