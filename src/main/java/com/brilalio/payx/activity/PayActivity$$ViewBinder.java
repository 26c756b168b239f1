/*
 * Connects a PayActivity's price view and its two payment rows to fields, and wires both rows to
 * the onCLick handler through debouncing listeners. bind returns an InnerUnbinder that holds the
 * two clickable views. Its unbind removes their listeners and nulls all three fields. It can run
 * only once, because it then drops its target.
 */
package com.brilalio.payx.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;
import com.xilada.xldutils.view.TwoTextLinearView;

public class PayActivity$$ViewBinder<T extends com.brilalio.payx.activity.PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The price view is display-only, so it is stored in its field without a listener and is not
    // kept in the unbinder.
    target.tt_price = finder.castView(finder.findRequiredView(source, R.id.tt_price, "field 'tt_price'"), R.id.tt_price, "field 'tt_price'");
    // Each payment row is both a field and a click target, so the same found view is cast into the
    // field and also recorded for unbinding.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rl_alipay' and method 'onCLick'");
    target.rl_alipay = finder.castView(view, R.id.rl_alipay, "field 'rl_alipay'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rl_weixin' and method 'onCLick'");
    target.rl_weixin = finder.castView(view, R.id.rl_weixin, "field 'rl_weixin'");
    unbinder.weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.brilalio.payx.activity.PayActivity> implements Unbinder {
    private T target;

    View alipayView;

    View weixinView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here, because target was cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the price field and both row fields, and removes the two listeners attached in bind.
     */
    protected void unbind(T target) {
      target.tt_price = null;
      alipayView.setOnClickListener(null);
      target.rl_alipay = null;
      weixinView.setOnClickListener(null);
      target.rl_weixin = null;
    }
  }
}
