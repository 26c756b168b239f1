/*
 * Binds AddContactsActivity's three input fields and its submit button from a layout source, and
 * routes button clicks to the activity's onViewClick. bind finds each required view by id, casts
 * it into the matching field, and keeps the button view in the unbinder so its listener can be
 * removed later. The returned unbinder clears the fields and the listener once; a second unbind
 * throws because the target has already been nulled.
 */
package com.brilalio.payx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilalio.payx.R;

public class AddContactsActivity$$ViewBinder<T extends AddContactsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'et_card'");
    target.et_card = finder.castView(view, R.id.et_card, "field 'et_card'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onViewClick'");
    target.submit_btn = finder.castView(view, R.id.submit_btn, "field 'submit_btn'");
    // Stored apart from the target field so that unbind can detach the listener from this same
    // view object.
    unbinder.submit_btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener filters rapid repeat clicks before this forwards the click to
        // onViewClick.
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddContactsActivity> implements Unbinder {
    private T target;

    View submit_btnView;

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
      target.et_card = null;
      target.et_phone = null;
      // Removing the listener drops the anonymous class's reference to the target before the
      // fields are cleared.
      submit_btnView.setOnClickListener(null);
      target.submit_btn = null;
    }
  }
}
