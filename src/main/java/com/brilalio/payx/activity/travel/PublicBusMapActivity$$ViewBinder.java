/*
 * Connects the bus map screen's views to the activity's fields and click listeners, and returns an
 * unbinder that undoes both. The MapView, the two direction panels and six text views are assigned
 * straight into the target. The two panels and the location button also get debouncing listeners
 * that forward to onViewClick. The unbinder keeps those three views so it can remove their
 * listeners, because the location button has no field on the target. Unbinding clears the nine
 * target fields and the three listeners, and it may run only once.
 */
package com.brilalio.payx.activity.travel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

public class PublicBusMapActivity$$ViewBinder<T extends PublicBusMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    // castView turns the found view into the field's type. If the layout puts a different kind of
    // view under this id, it reports an error that uses the description.
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    // rl_start and rl_end are both field and click source, so the same view is stored twice: on
    // the target for drawing the selection, and in the unbinder for clearing the listener.
    view = finder.findRequiredView(source, R.id.rl_start, "field 'rl_start' and method 'onViewClick'");
    target.rl_start = finder.castView(view, R.id.rl_start, "field 'rl_start'");
    unbinder.rlStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_end, "field 'rl_end' and method 'onViewClick'");
    target.rl_end = finder.castView(view, R.id.rl_end, "field 'rl_end'");
    unbinder.rlEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_station, "field 'tv_start_station'");
    target.tv_start_station = finder.castView(view, R.id.tv_start_station, "field 'tv_start_station'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_end_station, "field 'tv_end_station'");
    target.tv_end_station = finder.castView(view, R.id.tv_end_station, "field 'tv_end_station'");
    view = finder.findRequiredView(source, R.id.tv_start_time1, "field 'tv_start_time1'");
    target.tv_start_time1 = finder.castView(view, R.id.tv_start_time1, "field 'tv_start_time1'");
    view = finder.findRequiredView(source, R.id.tv_end_time1, "field 'tv_end_time1'");
    target.tv_end_time1 = finder.castView(view, R.id.tv_end_time1, "field 'tv_end_time1'");
    // Only a listener is attached here, with no field assigned, so tvLocationView in the unbinder
    // is the only reference kept to this view.
    view = finder.findRequiredView(source, R.id.tv_location, "method 'onViewClick'");
    unbinder.tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PublicBusMapActivity> implements Unbinder {
    private T target;

    View rlStartView;

    View rlEndView;

    View tvLocationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of working on
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulling the fields stops the activity from holding views after unbinding. The listeners
      // are cleared through the unbinder's own references, which stay valid while the target
      // fields are cleared.
      target.mMapView = null;

      rlStartView.setOnClickListener(null);
      target.rl_start = null;
      rlEndView.setOnClickListener(null);
      target.rl_end = null;
      target.tv_start_station = null;
      target.tv_start_time = null;
      target.tv_end_time = null;
      target.tv_end_station = null;
      target.tv_start_time1 = null;
      target.tv_end_time1 = null;

      tvLocationView.setOnClickListener(null);
    }
  }
}
