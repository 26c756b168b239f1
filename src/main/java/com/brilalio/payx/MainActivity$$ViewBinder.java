/*
 * Binds the two views a MainActivity needs from a layout source into its fields, and returns an
 * unbinder that clears them again. bind looks up each required view by id, casts it and stores it.
 * The returned InnerUnbinder holds the target, so one unbind call nulls both fields.
 */
package com.brilalio.payx;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.brilalio.payx.custom.NoSlidingViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ct_tab, "field 'ct_tab'");
    target.ct_tab = finder.castView(view, R.id.ct_tab, "field 'ct_tab'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes a second unbind throw instead of silently running again.
      this.target = null;
    }

    protected void unbind(T target) {
      target.vp = null;
      target.ct_tab = null;
    }
  }
}
