/*
 * Binds the ShowNowNum and ShowAllNum TextViews of a ShowImageItemActivity to their layout ids,
 * and clears them again.
 */
package mole.com.gajlocation.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mole.com.gajlocation.R;

public class ShowImageItemActivity$$ViewBinder<T extends ShowImageItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.ShowNowNum, "field 'ShowNowNum'");
    target.ShowNowNum = (TextView) finder.castView(view, R.id.ShowNowNum, "field 'ShowNowNum'");
    view = finder.findRequiredView(source, R.id.ShowAllNum, "field 'ShowAllNum'");
    target.ShowAllNum = (TextView) finder.castView(view, R.id.ShowAllNum, "field 'ShowAllNum'");
  }

  /**
   * Nulling both fields releases the view references once the activity is done with them.
   */
  @Override public void unbind(T target) {
    target.ShowNowNum = null;
    target.ShowAllNum = null;
  }
}
