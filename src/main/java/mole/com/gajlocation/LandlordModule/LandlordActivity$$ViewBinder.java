/*
 * Binds the landlord form screen's layout views to the activity's fields and sends taps on five of
 * them to the activity's onViewClicked. bind must run after the layout is set, because it looks up
 * each view by its id in that layout. unbind clears the same eighteen fields that bind assigned.
 */
package mole.com.gajlocation.LandlordModule;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

/**
 * Typed to the activity so that bind can write its package-visible widget fields directly;
 * ButterKnife.bind(this) in the activity's onCreate reaches this class.
 */
public class LandlordActivity$$ViewBinder<T extends LandlordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails with the quoted description if the id is
    // missing from the layout, and castView fails if the view is not the field's declared type.
    // The shared local view is reused, so any listener has to be attached before the next lookup
    // overwrites it.
    view = finder.findRequiredView(source, R.id.Conss, "field 'Conss'");
    target.Conss = finder.castView(view, R.id.Conss, "field 'Conss'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.imageView9, "field 'imageView9'");
    target.imageView9 = finder.castView(view, R.id.imageView9, "field 'imageView9'");
    view = finder.findRequiredView(source, R.id.LandlordName, "field 'LandlordName'");
    target.LandlordName = finder.castView(view, R.id.LandlordName, "field 'LandlordName'");
    view = finder.findRequiredView(source, R.id.guideline2, "field 'guideline2'");
    target.guideline2 = finder.castView(view, R.id.guideline2, "field 'guideline2'");
    view = finder.findRequiredView(source, R.id.LandlordTel, "field 'LandlordTel'");
    target.LandlordTel = finder.castView(view, R.id.LandlordTel, "field 'LandlordTel'");
    // The description names both the field and the click method, so a failure message shows that
    // the view is also needed for its click handler.
    view = finder.findRequiredView(source, R.id.LandlordAddress, "field 'LandlordAddress' and method 'onViewClicked'");
    target.LandlordAddress = finder.castView(view, R.id.LandlordAddress, "field 'LandlordAddress'");
    // All five click listeners forward the tapped view to the same onViewClicked, which switches
    // on the view's id. The debouncing base class drops rapid repeat taps, so one quick double tap
    // does not add two lessees or open two pickers. The submit button gets no listener here; the
    // activity registers it itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LandlordDetailAddress, "field 'LandlordDetailAddress'");
    target.LandlordDetailAddress = finder.castView(view, R.id.LandlordDetailAddress, "field 'LandlordDetailAddress'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    view = finder.findRequiredView(source, R.id.AddLessee, "field 'AddLessee' and method 'onViewClicked'");
    target.AddLessee = finder.castView(view, R.id.AddLessee, "field 'AddLessee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.MyScroll, "field 'MyScroll'");
    target.MyScroll = finder.castView(view, R.id.MyScroll, "field 'MyScroll'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.DelLessee, "field 'DelLessee' and method 'onViewClicked'");
    target.DelLessee = finder.castView(view, R.id.DelLessee, "field 'DelLessee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LandlordPolice, "field 'LandlordPolice' and method 'onViewClicked'");
    target.LandlordPolice = finder.castView(view, R.id.LandlordPolice, "field 'LandlordPolice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LandlordStartEnd, "field 'LandlordStartEnd' and method 'onViewClicked'");
    target.LandlordStartEnd = finder.castView(view, R.id.LandlordStartEnd, "field 'LandlordStartEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LandlordRemark, "field 'LandlordRemark'");
    target.LandlordRemark = finder.castView(view, R.id.LandlordRemark, "field 'LandlordRemark'");
    view = finder.findRequiredView(source, R.id.liv, "field 'liv'");
    target.liv = finder.castView(view, R.id.liv, "field 'liv'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
  }

  /**
   * Clears each bound field so the activity no longer holds its views; any widget access after
   * this throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.Conss = null;
    target.img = null;
    target.imageView9 = null;
    target.LandlordName = null;
    target.guideline2 = null;
    target.LandlordTel = null;
    target.LandlordAddress = null;
    target.LandlordDetailAddress = null;
    target.tv6 = null;
    target.AddLessee = null;
    target.MyScroll = null;
    target.button = null;
    target.DelLessee = null;
    target.LandlordPolice = null;
    target.LandlordStartEnd = null;
    target.LandlordRemark = null;
    target.liv = null;
    target.rg = null;
  }
}
