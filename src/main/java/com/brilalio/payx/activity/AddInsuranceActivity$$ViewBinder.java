/*
 * Binds AddInsuranceActivity's name and ID card inputs and its confirm button from a layout
 * source, and sends button clicks to the activity's onClick. Each required view is found by id and
 * cast into its field. The button view is also kept in the unbinder, which later removes its
 * listener and nulls all three fields. Unbinding a second time throws, because the first call
 * clears the stored target.
 */
package com.brilalio.payx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

public class AddInsuranceActivity$$ViewBinder<T extends AddInsuranceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'et_id_card'");
    target.et_id_card = finder.castView(view, R.id.et_id_card, "field 'et_id_card'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    // Kept so that unbind clears the listener on the exact view it was set on.
    unbinder.btn_confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddInsuranceActivity> implements Unbinder {
    private T target;

    View btn_confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.et_name = null;
      target.et_id_card = null;
      // Detaching the listener first drops the anonymous class's hold on the target activity.
      btn_confirmView.setOnClickListener(null);
      target.btn_confirm = null;
    }
  }
}
