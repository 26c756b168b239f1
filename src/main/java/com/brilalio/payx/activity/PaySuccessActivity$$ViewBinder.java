/*
 * Attaches debouncing click listeners to the back and order buttons of a PaySuccessActivity, and
 * both forward to onViewClick. No fields are assigned. The returned InnerUnbinder remembers both
 * views so that unbind can remove the listeners. A second call to unbind throws.
 */
package com.brilalio.payx.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

public class PaySuccessActivity$$ViewBinder<T extends com.brilalio.payx.activity.PaySuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The view is required and is used only for its click, so nothing is cast or stored on the
    // target.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order, "method 'onViewClick'");
    unbinder.orderView = view;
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

  protected static class InnerUnbinder<T extends com.brilalio.payx.activity.PaySuccessActivity> implements Unbinder {
    private T target;

    View backView;

    View orderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The guard uses the target reference, which the first unbind clears.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the listeners need removing, because bind assigned no fields on the target.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      orderView.setOnClickListener(null);
    }
  }
}
