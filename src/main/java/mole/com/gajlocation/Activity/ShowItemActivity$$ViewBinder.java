/*
 * Wires the views of ShowItemActivity's layout into its fields and its click handling. bind looks
 * up each view by resource id in source, casts it to the field's declared type and stores it on
 * target. Four of the views (ShowXin, ShowPl, ShowZf and sendCommin) also get a listener that
 * forwards to the single target.onViewClicked, which tells them apart by id. unbind clears the
 * same fourteen fields so the target no longer holds the views.
 */
package mole.com.gajlocation.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class ShowItemActivity$$ViewBinder<T extends ShowItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * with the quoted description in the error, instead of leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ShowNowNum, "field 'ShowNowNum'");
    target.ShowNowNum = finder.castView(view, R.id.ShowNowNum, "field 'ShowNowNum'");
    view = finder.findRequiredView(source, R.id.ShowAllNum, "field 'ShowAllNum'");
    target.ShowAllNum = finder.castView(view, R.id.ShowAllNum, "field 'ShowAllNum'");
    view = finder.findRequiredView(source, R.id.ShowAddress, "field 'ShowAddress'");
    target.ShowAddress = finder.castView(view, R.id.ShowAddress, "field 'ShowAddress'");
    view = finder.findRequiredView(source, R.id.ShowName, "field 'ShowName'");
    target.ShowName = finder.castView(view, R.id.ShowName, "field 'ShowName'");
    view = finder.findRequiredView(source, R.id.ShowContent, "field 'ShowContent'");
    target.ShowContent = finder.castView(view, R.id.ShowContent, "field 'ShowContent'");
    view = finder.findRequiredView(source, R.id.ShowPingLun, "field 'ShowPingLun'");
    target.ShowPingLun = finder.castView(view, R.id.ShowPingLun, "field 'ShowPingLun'");
    view = finder.findRequiredView(source, R.id.zzzz, "field 'zzzz'");
    target.zzzz = finder.castView(view, R.id.zzzz, "field 'zzzz'");
    // The description names both the field and the method because this view feeds both; it is
    // looked up once, and the same View object is cast and then given the listener.
    view = finder.findRequiredView(source, R.id.ShowXin, "field 'ShowXin' and method 'onViewClicked'");
    target.ShowXin = finder.castView(view, R.id.ShowXin, "field 'ShowXin'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // this view reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ShowXinNum, "field 'ShowXinNum'");
    target.ShowXinNum = finder.castView(view, R.id.ShowXinNum, "field 'ShowXinNum'");
    view = finder.findRequiredView(source, R.id.ShowPl, "field 'ShowPl' and method 'onViewClicked'");
    target.ShowPl = finder.castView(view, R.id.ShowPl, "field 'ShowPl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ShowPlNum, "field 'ShowPlNum'");
    target.ShowPlNum = finder.castView(view, R.id.ShowPlNum, "field 'ShowPlNum'");
    view = finder.findRequiredView(source, R.id.ShowZf, "field 'ShowZf' and method 'onViewClicked'");
    target.ShowZf = finder.castView(view, R.id.ShowZf, "field 'ShowZf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ShowZfNum, "field 'ShowZfNum'");
    target.ShowZfNum = finder.castView(view, R.id.ShowZfNum, "field 'ShowZfNum'");
    view = finder.findRequiredView(source, R.id.sendCommin, "field 'sendCommin' and method 'onViewClicked'");
    target.sendCommin = finder.castView(view, R.id.sendCommin, "field 'sendCommin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field that bind filled back to null, in the same order, so a target that outlives
   * its layout does not keep references to those views.
   */
  @Override public void unbind(T target) {
    target.ShowNowNum = null;
    target.ShowAllNum = null;
    target.ShowAddress = null;
    target.ShowName = null;
    target.ShowContent = null;
    target.ShowPingLun = null;
    target.zzzz = null;
    target.ShowXin = null;
    target.ShowXinNum = null;
    target.ShowPl = null;
    target.ShowPlNum = null;
    target.ShowZf = null;
    target.ShowZfNum = null;
    target.sendCommin = null;
  }
}
