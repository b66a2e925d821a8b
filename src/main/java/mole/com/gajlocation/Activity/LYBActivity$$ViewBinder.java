/*
 * Binds LYBActivity's RepairPj text field and LYB button to the views with the same ids, failing
 * if either is absent. LYB clicks go to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind sets both fields to null.
 */
package mole.com.gajlocation.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class LYBActivity$$ViewBinder<T extends LYBActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.RepairPj, "field 'RepairPj'");
    target.RepairPj = finder.castView(view, R.id.RepairPj, "field 'RepairPj'");
    view = finder.findRequiredView(source, R.id.LYB, "field 'LYB' and method 'onViewClicked'");
    target.LYB = finder.castView(view, R.id.LYB, "field 'LYB'");
    // This click listener sits on the same view as the touch listener LYBActivity sets, and both
    // handle the same tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.RepairPj = null;
    target.LYB = null;
  }
}
