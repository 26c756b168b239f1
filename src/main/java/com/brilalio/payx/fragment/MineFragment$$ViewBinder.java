/*
 * Wires MineFragment's views and click handling to a layout, and undoes that wiring later. bind
 * looks up each required view in source by id and casts it into the matching fragment field. For
 * each clickable id it installs a debouncing listener that forwards to target.click, and stores
 * that view on an InnerUnbinder. That unbinder's unbind nulls the fragment fields and detaches
 * those listeners, so it must follow bind and can run only once.
 */
package com.brilalio.payx.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payx.R;
import com.xilada.xldutils.view.TwoTextLinearView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it. Any id missing from source
   * makes findRequiredView throw, with the given description in the message, so the layout must
   * contain every id used below.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each view that gets a listener can be recorded on it as it
    // is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.headImage, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
    // rl_info is both a field and a click target, so its view is kept on the unbinder as well as
    // cast into the field.
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rl_info' and method 'click'");
    target.rl_info = finder.castView(view, R.id.rl_info, "field 'rl_info'");
    unbinder.rlInfoView = view;
    // Debouncing drops a repeat tap that arrives before the listener re-enables itself, so a fast
    // double tap reaches click once; click then picks its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_feedback, "field 'tt_feedback' and method 'click'");
    target.tt_feedback = finder.castView(view, R.id.tt_feedback, "field 'tt_feedback'");
    unbinder.ttFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_share, "field 'tt_share' and method 'click'");
    target.tt_share = finder.castView(view, R.id.tt_share, "field 'tt_share'");
    unbinder.ttShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_pay_rule, "field 'tt_pay_rule' and method 'click'");
    target.tt_pay_rule = finder.castView(view, R.id.tt_pay_rule, "field 'tt_pay_rule'");
    unbinder.ttPayRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    // The title-bar views get no listener here; the fragment's setDefaultTitle attaches one to
    // right_btn itself.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tv_unread'");
    target.tv_unread = finder.castView(view, R.id.tv_unread, "field 'tv_unread'");
    // The remaining ids have no fragment field, so their view is held only on the unbinder, where
    // it is needed to remove the listener later.
    view = finder.findRequiredView(source, R.id.tt_more, "method 'click'");
    unbinder.ttMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_designated, "method 'click'");
    unbinder.ttMyDesignatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_coupons, "method 'click'");
    unbinder.ttMyCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_contacts, "method 'click'");
    unbinder.ttMyContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_charter_bus, "method 'click'");
    unbinder.ttMyCharterBusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.click(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply an unbinder that also clears its own
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus each view that received a listener, because several of those views have
   * no fragment field to reach them through at unbind time.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View rlInfoView;

    View ttFeedbackView;

    View ttShareView;

    View ttPayRuleView;

    View ttMoreView;

    View ttMyDesignatedView;

    View ttMyCouponsView;

    View ttMyContactsView;

    View ttMyCharterBusView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes a second call throw rather than clear the fields
     * twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the fragment fields, which also
     * covers the click-only views; this drops the anonymous listeners' hold on target.
     */
    protected void unbind(T target) {
      target.mSwipeRefreshLayout = null;
      target.headImage = null;
      target.tv_name = null;
      target.tv_signature = null;
      rlInfoView.setOnClickListener(null);
      target.rl_info = null;
      ttFeedbackView.setOnClickListener(null);
      target.tt_feedback = null;
      ttShareView.setOnClickListener(null);
      target.tt_share = null;
      ttPayRuleView.setOnClickListener(null);
      target.tt_pay_rule = null;
      target.back_btn = null;
      target.right_btn = null;
      target.title = null;
      target.tv_unread = null;
      ttMoreView.setOnClickListener(null);
      ttMyDesignatedView.setOnClickListener(null);
      ttMyCouponsView.setOnClickListener(null);
      ttMyContactsView.setOnClickListener(null);
      ttMyCharterBusView.setOnClickListener(null);
    }
  }
}
