/*
 * Looks up each view of the ChoseAddressActivity layout by resource id and stores it in the
 * matching activity field. For the four clickable views it also installs a listener that forwards
 * the click to the activity's single onViewClicked method, which then switches on the view id.
 * bind must run after the layout has been set on the activity, because every lookup is a required
 * one. unbind clears the same nine fields again.
 */
package mole.com.gajlocation.LandlordModule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

/**
 * T is bounded to ChoseAddressActivity so the binder can write that class's package-visible view
 * fields directly.
 */
public class ChoseAddressActivity$$ViewBinder<T extends ChoseAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error quoting the description string when the id is absent, so a
    // layout lacking any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.RepairCancel, "field 'RepairCancel' and method 'onViewClicked'");
    target.RepairCancel = finder.castView(view, R.id.RepairCancel, "field 'RepairCancel'");
    // The debouncing listener ignores clicks that arrive after a click but before the main thread
    // has re-enabled clicks, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.RepairSure, "field 'RepairSure' and method 'onViewClicked'");
    target.RepairSure = finder.castView(view, R.id.RepairSure, "field 'RepairSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textView2, SearchName, linearLayout and the two lists are bound without any click listener.
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.SearchOther, "field 'SearchOther' and method 'onViewClicked'");
    target.SearchOther = finder.castView(view, R.id.SearchOther, "field 'SearchOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.SearchName, "field 'SearchName'");
    target.SearchName = finder.castView(view, R.id.SearchName, "field 'SearchName'");
    view = finder.findRequiredView(source, R.id.OtherCancel, "field 'OtherCancel' and method 'onViewClicked'");
    target.OtherCancel = finder.castView(view, R.id.OtherCancel, "field 'OtherCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.loccect_locationAll, "field 'loccectLocationAll'");
    target.loccectLocationAll = finder.castView(view, R.id.loccect_locationAll, "field 'loccectLocationAll'");
    view = finder.findRequiredView(source, R.id.loccect_locationAll1, "field 'loccectLocationAll1'");
    target.loccectLocationAll1 = finder.castView(view, R.id.loccect_locationAll1, "field 'loccectLocationAll1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views once unbinding
    // happens.
    target.RepairCancel = null;
    target.RepairSure = null;
    target.textView2 = null;
    target.SearchOther = null;
    target.SearchName = null;
    target.OtherCancel = null;
    target.linearLayout = null;
    target.loccectLocationAll = null;
    target.loccectLocationAll1 = null;
  }
}
