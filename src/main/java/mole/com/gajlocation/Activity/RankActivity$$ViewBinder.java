/*
 * Connects RankActivity's three tab icons to its layout. bind looks up each required view by id,
 * stores it in the matching field and gives it a debouncing click listener that forwards to
 * onViewClicked, so all three icons share one click method that tells them apart by view id.
 * unbind nulls the same three fields.
 */
package mole.com.gajlocation.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this field and method text when the id is
    // absent from the layout, rather than returning null.
    view = finder.findRequiredView(source, R.id.pointRank, "field 'pointRank' and method 'onViewClicked'");
    target.pointRank = finder.castView(view, R.id.pointRank, "field 'pointRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timeRannk, "field 'timeRannk' and method 'onViewClicked'");
    target.timeRannk = finder.castView(view, R.id.timeRannk, "field 'timeRannk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.disRank, "field 'disRank' and method 'onViewClicked'");
    target.disRank = finder.castView(view, R.id.disRank, "field 'disRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pointRank = null;
    target.timeRannk = null;
    target.disRank = null;
  }
}
