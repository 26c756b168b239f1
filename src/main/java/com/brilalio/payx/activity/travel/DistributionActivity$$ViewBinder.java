/*
 * Connects DistributionActivity's view fields and click handling to the views found in a layout
 * source, and later undoes that wiring. bind looks up seven views by id and casts each into a
 * field of the target. It then looks up eight clickable views, stores each on an InnerUnbinder and
 * gives it a listener that forwards the click to target.OnViewClick. The returned unbinder holds
 * the target and those eight views. Calling unbind once nulls the fields and detaches the
 * listeners; a second call throws IllegalStateException.
 */
package com.brilalio.payx.activity.travel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payx.R;

public class DistributionActivity$$ViewBinder<T extends DistributionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be saved on it as
    // soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup throws when the id is absent from source. The quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    // castView converts to the declared field type (TextView, EditText, ViewPager or
    // SimpleDraweeView here) and fails if the found view is of another type.
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'tv_start_location'");
    target.tv_start_location = finder.castView(view, R.id.tv_start_location, "field 'tv_start_location'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'tv_end_location'");
    target.tv_end_location = finder.castView(view, R.id.tv_end_location, "field 'tv_end_location'");
    view = finder.findRequiredView(source, R.id.tv_need_carry, "field 'tv_need_carry'");
    target.tv_need_carry = finder.castView(view, R.id.tv_need_carry, "field 'tv_need_carry'");
    view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'tv_goods_type'");
    target.tv_goods_type = finder.castView(view, R.id.tv_goods_type, "field 'tv_goods_type'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'iv_goods_pic'");
    target.iv_goods_pic = finder.castView(view, R.id.iv_goods_pic, "field 'iv_goods_pic'");
    // The local view variable is reused for every lookup, so each clickable view must be saved on
    // the unbinder before the next lookup overwrites it; unbind needs every one of them to clear
    // its listener.
    view = finder.findRequiredView(source, R.id.iv_start_location, "method 'OnViewClick'");
    unbinder.ivStartLocationView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap reaches OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the eight listeners passes the clicked view itself, so OnViewClick must tell
        // them apart by the view's id.
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_location, "method 'OnViewClick'");
    unbinder.ivEndLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_start_time, "method 'OnViewClick'");
    unbinder.rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_type, "method 'OnViewClick'");
    unbinder.rlGoodsTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_pic, "method 'OnViewClick'");
    unbinder.rlGoodsPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_need_carry, "method 'OnViewClick'");
    unbinder.rlNeedCarryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'OnViewClick'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cost_info, "method 'OnViewClick'");
    unbinder.tvCostInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an override point: a subclass can return its own InnerUnbinder, for example one whose
   * unbind(T) clears more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target plus the eight clickable views so their listeners can be removed later. A
   * non-null target means the bindings are still live.
   */
  protected static class InnerUnbinder<T extends DistributionActivity> implements Unbinder {
    private T target;

    View ivStartLocationView;

    View ivEndLocationView;

    View rlStartTimeView;

    View rlGoodsTypeView;

    View rlGoodsPicView;

    View rlNeedCarryView;

    View btnNextView;

    View tvCostInfoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. Because this method is final, the guard and the
      // nulling below always wrap the protected unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the seven bound fields so the activity stops referencing its views. Then it removes
     * the eight listeners, whose anonymous classes hold the target. Each saved view must be
     * non-null here, which bind guarantees because every lookup is required.
     */
    protected void unbind(T target) {
      target.tv_start_time = null;
      target.tv_start_location = null;
      target.tv_end_location = null;
      target.tv_need_carry = null;
      target.tv_goods_type = null;
      target.mViewPager = null;
      target.iv_goods_pic = null;

      ivStartLocationView.setOnClickListener(null);
      ivEndLocationView.setOnClickListener(null);
      rlStartTimeView.setOnClickListener(null);
      rlGoodsTypeView.setOnClickListener(null);
      rlGoodsPicView.setOnClickListener(null);
      rlNeedCarryView.setOnClickListener(null);
      btnNextView.setOnClickListener(null);
      tvCostInfoView.setOnClickListener(null);
    }
  }
}
