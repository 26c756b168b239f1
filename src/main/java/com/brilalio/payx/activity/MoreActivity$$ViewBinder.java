/*
 * Connects a MoreActivity's views to its fields and click handler, and later undoes that. bind
 * looks up five required views in the source, stores three of them in the target's fields, and
 * gives each view a debouncing listener that forwards to target.onClick. Each view is also kept in
 * an InnerUnbinder, which bind returns. That unbinder's unbind removes the listeners and nulls the
 * three fields. It works only once, because it drops its target afterwards.
 */
package com.brilalio.payx.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;
import com.xilada.xldutils.view.TwoTextLinearView;

public class MoreActivity$$ViewBinder<T extends com.brilalio.payx.activity.MoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be recorded in it as soon as it is found,
    // ready for the listener to be removed later.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onClick'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_current_version, "field 'tt_current_version' and method 'onClick'");
    target.tt_current_version = finder.castView(view, R.id.tt_current_version, "field 'tt_current_version'");
    unbinder.currentVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_bind_phone, "field 'tt_bind_phone' and method 'onClick'");
    target.tt_bind_phone = finder.castView(view, R.id.tt_bind_phone, "field 'tt_bind_phone'");
    unbinder.bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The about-us and platform rows only get the click listener; MoreActivity has no field for
    // them, so nothing is cast or assigned.
    view = finder.findRequiredView(source, R.id.tt_about_us, "method 'onClick'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_plat, "method 'onClick'");
    unbinder.platView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can supply its own InnerUnbinder
   * subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.brilalio.payx.activity.MoreActivity> implements Unbinder {
    private T target;

    View exitView;

    View currentVersionView;

    View bindPhoneView;

    View aboutUsView;

    View platView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind fail loudly instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes every listener bind attached and nulls only the fields bind assigned; about-us and
     * platform have listeners but no fields.
     */
    protected void unbind(T target) {
      exitView.setOnClickListener(null);
      target.tv_exit = null;

      currentVersionView.setOnClickListener(null);
      target.tt_current_version = null;

      bindPhoneView.setOnClickListener(null);
      target.tt_bind_phone = null;

      aboutUsView.setOnClickListener(null);
      platView.setOnClickListener(null);
    }
  }
}
