/*
 * Binds the landlord alert screen's five views to its fields, and sends taps on the NoShow and
 * EnterLandlord images to the activity's onViewClicked.
 */
package mole.com.gajlocation.LandlordModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class LandlordAlertActivity$$ViewBinder<T extends LandlordAlertActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout or its
    // view is not the field's type.
    view = finder.findRequiredView(source, R.id.userImage, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.userImage, "field 'userImage'");
    view = finder.findRequiredView(source, R.id.NowCount, "field 'NowCount'");
    target.NowCount = finder.castView(view, R.id.NowCount, "field 'NowCount'");
    view = finder.findRequiredView(source, R.id.UpCount, "field 'UpCount'");
    target.UpCount = finder.castView(view, R.id.UpCount, "field 'UpCount'");
    view = finder.findRequiredView(source, R.id.NoShow, "field 'NoShow' and method 'onViewClicked'");
    target.NoShow = finder.castView(view, R.id.NoShow, "field 'NoShow'");
    // Both listeners go to the same onViewClicked, which tells the two views apart by id;
    // debouncing keeps a double tap from toggling the check mark twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.EnterLandlord, "field 'EnterLandlord' and method 'onViewClicked'");
    target.EnterLandlord = finder.castView(view, R.id.EnterLandlord, "field 'EnterLandlord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all five fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.userImage = null;
    target.NowCount = null;
    target.UpCount = null;
    target.NoShow = null;
    target.EnterLandlord = null;
  }
}
