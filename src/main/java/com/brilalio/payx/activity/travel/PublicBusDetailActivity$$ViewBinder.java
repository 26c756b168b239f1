/*
 * Connects the three clickable frames of the bus detail screen to the activity's onViewClick, and
 * returns an unbinder that removes those listeners again. For each id, bind looks up the required
 * view in the source and keeps it in the unbinder so its listener can be cleared later. It then
 * installs a debouncing listener that passes the clicked view on to the target.
 */
package com.brilalio.payx.activity.travel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

public class PublicBusDetailActivity$$ViewBinder<T extends PublicBusDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    PublicBusDetailActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names what needs this view, so the error raised for a missing id says
    // which binding failed.
    view = finder.findRequiredView(source, R.id.fl_map, "method 'onViewClick'");
    unbinder.flMapView = view;
    // DebouncingOnClickListener lets only the first of several rapid clicks through to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_change, "method 'onViewClick'");
    unbinder.flChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_guide, "method 'onViewClick'");
    unbinder.flGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own InnerUnbinder that holds more views
   * to clean up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PublicBusDetailActivity> implements Unbinder {
    private T target;

    View flMapView;

    View flChangeView;

    View flGuideView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding may happen only once: target is set to null after the first call, so a second
      // call throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The views come from the unbinder's own fields, because the activity holds no fields for
     * these frames.
     */
    protected void unbind(T target) {
      flMapView.setOnClickListener(null);
      flChangeView.setOnClickListener(null);
      flGuideView.setOnClickListener(null);
    }
  }
}
