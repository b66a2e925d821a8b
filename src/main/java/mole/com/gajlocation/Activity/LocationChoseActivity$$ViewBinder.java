/*
 * Binds the views of LocationChoseActivity's layout onto its package-visible fields and sends
 * clicks on three of them to the activity's single onViewClicked method. bind looks up each id
 * with findRequiredView, so a layout without one of these ids fails during binding, and the error
 * names the quoted field. castView converts each view to the field's declared type. unbind only
 * clears the five fields.
 */
package mole.com.gajlocation.Activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class LocationChoseActivity$$ViewBinder<T extends LocationChoseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_Cancel, "field 'collectCancel' and method 'onViewClicked'");
    target.collectCancel = finder.castView(view, R.id.collect_Cancel, "field 'collectCancel'");
    // The debouncing listener makes a quick double tap run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_Make, "field 'collectMake' and method 'onViewClicked'");
    target.collectMake = finder.castView(view, R.id.collect_Make, "field 'collectMake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The tick image and the list get no click listener here; the activity sets the list's
    // item-click handling itself.
    target.collectRightTag = finder.castView((View) finder.findRequiredView(source, R.id.collect_rightTag, "field 'collectRightTag'"), R.id.collect_rightTag, "field 'collectRightTag'");
    view = finder.findRequiredView(source, R.id.collect_noLocation, "field 'collectNoLocation' and method 'onViewClicked'");
    target.collectNoLocation = finder.castView(view, R.id.collect_noLocation, "field 'collectNoLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loccectLocationAll = finder.castView((View) finder.findRequiredView(source, R.id.loccect_locationAll, "field 'loccectLocationAll'"), R.id.loccect_locationAll, "field 'loccectLocationAll'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.collectCancel = null;
    target.collectMake = null;
    target.collectRightTag = null;
    target.collectNoLocation = null;
    target.loccectLocationAll = null;
  }
}
