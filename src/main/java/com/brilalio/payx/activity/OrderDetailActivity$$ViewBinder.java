/*
 * Binds the order detail screen's views onto an OrderDetailActivity. bind looks up each view by
 * resource id, casts it to the type of the matching field, and stores it on the target. Eight of
 * those views also get a debounced click listener that forwards to the activity's one onClick
 * method. Each of those eight views is also recorded on the InnerUnbinder, which bind creates
 * first and returns last. Calling unbind on that object detaches the listeners and nulls all 24
 * bound fields; a second call throws.
 */
package com.brilalio.payx.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

/**
 * Typed on T so a subclass of OrderDetailActivity can reuse the same bindings; source is whatever
 * the Finder searches for the ids.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails, with the description string in its message, when an id is missing from
   * source, so binding stops partway and the fields assigned before that point stay set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; only the unbinder fields keep a view after its step.
    View view;
    // The description names both the field and the click method because this id serves both and
    // appears in the failure message.
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage' and method 'onClick'");
    target.headImage = finder.castView(view, R.id.headImage, "field 'headImage'");
    // Kept on the unbinder so unbind can remove the listener from this exact view without going
    // through the target's field.
    unbinder.headImageView = view;
    // The debouncing listener ignores a quick repeat click before forwarding, so double taps on
    // pay or submit do not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick, which tells the views apart by getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_car_style, "field 'tv_car_style'");
    target.tv_car_style = finder.castView(view, R.id.tv_car_style, "field 'tv_car_style'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    // Same pattern as headImage: field, recorded view and forwarding listener.
    view = finder.findRequiredView(source, R.id.ib_phone, "field 'ib_phone' and method 'onClick'");
    target.ib_phone = finder.castView(view, R.id.ib_phone, "field 'ib_phone'");
    unbinder.ibPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tv_order_state'");
    target.tv_order_state = finder.castView(view, R.id.tv_order_state, "field 'tv_order_state'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    // The cost detail row is clickable as a whole, not only a button inside it.
    view = finder.findRequiredView(source, R.id.ll_cost_detail, "field 'll_cost_detail' and method 'onClick'");
    target.ll_cost_detail = finder.castView(view, R.id.ll_cost_detail, "field 'll_cost_detail'");
    unbinder.llCostDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_evaluation, "field 'tip_evaluation'");
    target.tip_evaluation = finder.castView(view, R.id.tip_evaluation, "field 'tip_evaluation'");
    view = finder.findRequiredView(source, R.id.ll_evaluation, "field 'll_evaluation'");
    target.ll_evaluation = finder.castView(view, R.id.ll_evaluation, "field 'll_evaluation'");
    view = finder.findRequiredView(source, R.id.rb_evaluation, "field 'rb_evaluation'");
    target.rb_evaluation = finder.castView(view, R.id.rb_evaluation, "field 'rb_evaluation'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'll_pay'");
    target.ll_pay = finder.castView(view, R.id.ll_pay, "field 'll_pay'");
    // Submitting a rating and submitting a payment each go through the shared onClick.
    view = finder.findRequiredView(source, R.id.submit_evaluation, "field 'submit_evaluation' and method 'onClick'");
    target.submit_evaluation = finder.castView(view, R.id.submit_evaluation, "field 'submit_evaluation'");
    unbinder.submitEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_pay, "field 'submit_pay' and method 'onClick'");
    target.submit_pay = finder.castView(view, R.id.submit_pay, "field 'submit_pay'");
    unbinder.submitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_evaluation, "field 'rl_evaluation'");
    target.rl_evaluation = finder.castView(view, R.id.rl_evaluation, "field 'rl_evaluation'");
    // The three payment rows are clickable; their checkboxes below are bound as plain fields only.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rl_alipay' and method 'onClick'");
    target.rl_alipay = finder.castView(view, R.id.rl_alipay, "field 'rl_alipay'");
    unbinder.rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rl_weixin' and method 'onClick'");
    target.rl_weixin = finder.castView(view, R.id.rl_weixin, "field 'rl_weixin'");
    unbinder.rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cash, "field 'rl_cash' and method 'onClick'");
    target.rl_cash = finder.castView(view, R.id.rl_cash, "field 'rl_cash'");
    unbinder.rlCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_alipay, "field 'checkbox_alipay'");
    target.checkbox_alipay = finder.castView(view, R.id.checkbox_alipay, "field 'checkbox_alipay'");
    view = finder.findRequiredView(source, R.id.checkbox_weixin, "field 'checkbox_weixin'");
    target.checkbox_weixin = finder.castView(view, R.id.checkbox_weixin, "field 'checkbox_weixin'");
    view = finder.findRequiredView(source, R.id.checkbox_cash, "field 'checkbox_cash'");
    target.checkbox_cash = finder.castView(view, R.id.checkbox_cash, "field 'checkbox_cash'");
    // The returned unbinder is the only handle that can undo these bindings.
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the eight clickable views, everything needed to reverse bind.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; a null target marks the bindings as cleared.
     */
    private T target;

    View headImageView;

    View ibPhoneView;

    View llCostDetailView;

    View submitEvaluationView;

    View submitPayView;

    View rlAlipayView;

    View rlWeixinView;

    View rlCashView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against clearing twice, which would otherwise reach a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference here is what makes the guard above work and releases the activity.
      target = null;
    }

    /**
     * Assumes bind completed, since every recorded view is dereferenced without a null check. Each
     * listener is removed before its field is cleared, then every bound field is set to null.
     */
    protected void unbind(T target) {
      headImageView.setOnClickListener(null);
      target.headImage = null;
      target.tv_name = null;
      target.tv_car_style = null;
      target.ratingbar = null;
      target.tv_score = null;
      target.tv_order_num = null;
      ibPhoneView.setOnClickListener(null);
      target.ib_phone = null;
      target.tv_order_state = null;
      target.tv_amount = null;
      llCostDetailView.setOnClickListener(null);
      target.ll_cost_detail = null;
      target.tip_evaluation = null;
      target.ll_evaluation = null;
      target.rb_evaluation = null;
      target.et_content = null;
      target.ll_pay = null;
      submitEvaluationView.setOnClickListener(null);
      target.submit_evaluation = null;
      submitPayView.setOnClickListener(null);
      target.submit_pay = null;
      target.rl_evaluation = null;
      rlAlipayView.setOnClickListener(null);
      target.rl_alipay = null;
      rlWeixinView.setOnClickListener(null);
      target.rl_weixin = null;
      rlCashView.setOnClickListener(null);
      target.rl_cash = null;
      target.checkbox_alipay = null;
      target.checkbox_weixin = null;
      target.checkbox_cash = null;
    }
  }
}
