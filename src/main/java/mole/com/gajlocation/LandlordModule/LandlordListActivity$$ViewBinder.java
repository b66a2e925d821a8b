/*
 * Connects the landlord-list screen's fields to the views of its inflated layout and sends taps on
 * one of those views back to the screen. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. Only the add-landlord view also gets a click listener.
 * unbind clears the same twelve fields so the screen no longer holds its views. bind must run
 * after the layout has been set, because every lookup requires its view to exist.
 */
package mole.com.gajlocation.LandlordModule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class LandlordListActivity$$ViewBinder<T extends LandlordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails with an error naming the field if the id is absent from the
    // layout. A layout edit that drops one of these ids therefore breaks bind instead of leaving a
    // null field.
    target.img = finder.castView(finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.imageView9 = finder.castView(finder.findRequiredView(source, R.id.imageView9, "field 'imageView9'"), R.id.imageView9, "field 'imageView9'");
    target.img1 = finder.castView(finder.findRequiredView(source, R.id.img1, "field 'img1'"), R.id.img1, "field 'img1'");
    target.InfoName = finder.castView(finder.findRequiredView(source, R.id.InfoName, "field 'InfoName'"), R.id.InfoName, "field 'InfoName'");
    target.img2 = finder.castView(finder.findRequiredView(source, R.id.img2, "field 'img2'"), R.id.img2, "field 'img2'");
    target.InfoTel = finder.castView(finder.findRequiredView(source, R.id.InfoTel, "field 'InfoTel'"), R.id.InfoTel, "field 'InfoTel'");
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1, "field 'tv1'");
    target.AddInfo = finder.castView(finder.findRequiredView(source, R.id.AddInfo, "field 'AddInfo'"), R.id.AddInfo, "field 'AddInfo'");
    target.UpdateInfo = finder.castView(finder.findRequiredView(source, R.id.UpdateInfo, "field 'UpdateInfo'"), R.id.UpdateInfo, "field 'UpdateInfo'");
    target.space = finder.castView(finder.findRequiredView(source, R.id.space, "field 'space'"), R.id.space, "field 'space'");
    target.LandlordList = finder.castView(finder.findRequiredView(source, R.id.LandlordList, "field 'LandlordList'"), R.id.LandlordList, "field 'LandlordList'");
    // This one lookup serves both the field and the click listener, so its description names both
    // uses for the error raised when the view is missing.
    View view = finder.findRequiredView(source, R.id.AddLandlordInfo, "field 'AddLandlordInfo' and method 'onViewClicked'");
    target.AddLandlordInfo = finder.castView(view, R.id.AddLandlordInfo, "field 'AddLandlordInfo'");
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields set in bind, in the same order; the click listener attached to the
    // add view is not removed here.
    target.img = null;
    target.imageView9 = null;
    target.img1 = null;
    target.InfoName = null;
    target.img2 = null;
    target.InfoTel = null;
    target.tv1 = null;
    target.AddInfo = null;
    target.UpdateInfo = null;
    target.space = null;
    target.LandlordList = null;
    target.AddLandlordInfo = null;
  }
}
