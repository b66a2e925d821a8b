/*
 * Connects SplashActivity's views for ButterKnife. bind finds each required view by id in source,
 * casts it to the field's type and stores it on the target. For userCode, userLoginBt and
 * userLoginWx it also attaches a click listener that forwards to target.onViewClicked, so one
 * method handles all three buttons. unbind nulls the same eight fields, but the listeners stay on
 * the views. The quoted description strings are used only in ButterKnife's error message when a
 * view is missing or has the wrong type, so bind must run after the layout is inflated.
 */
package mole.com.gajlocation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SplashActivity$$ViewBinder<T extends mole.com.gajlocation.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target right after
    // it is found.
    View view;
    view = (View) finder.findRequiredView(source, R.id.userPwd, "field 'userPwd'");
    target.userPwd = (EditText) finder.castView(view, R.id.userPwd, "field 'userPwd'");
    view = (View) finder.findRequiredView(source, R.id.userPhone, "field 'userPhone'");
    target.userPhone = (EditText) finder.castView(view, R.id.userPhone, "field 'userPhone'");
    // The description names both the field and the method because this view serves as both.
    view = (View) finder.findRequiredView(source, R.id.userCode, "field 'userCode' and method 'onViewClicked'");
    target.userCode = (TextView) finder.castView(view, R.id.userCode, "field 'userCode'");
    // A debouncing listener drops taps that arrive before the previous tap's dispatch finishes, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.userLoginBt, "field 'userLoginBt' and method 'onViewClicked'");
    target.userLoginBt = (ImageButton) finder.castView(view, R.id.userLoginBt, "field 'userLoginBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.userLoginWx, "field 'userLoginWx' and method 'onViewClicked'");
    target.userLoginWx = (ImageButton) finder.castView(view, R.id.userLoginWx, "field 'userLoginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.loginBg, "field 'loginBg'");
    target.loginBg = (ImageView) finder.castView(view, R.id.loginBg, "field 'loginBg'");
    // The resource id is login_name but the field is loginName; the binder maps one to the other
    // here.
    view = (View) finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = (ImageView) finder.castView(view, R.id.login_name, "field 'loginName'");
    view = (View) finder.findRequiredView(source, R.id.version_tv, "field 'version_tv'");
    target.version_tv = (TextView) finder.castView(view, R.id.version_tv, "field 'version_tv'");
  }

  @Override
  public void unbind(T target) {
    target.userPwd = null;
    target.userPhone = null;
    target.userCode = null;
    target.userLoginBt = null;
    target.userLoginWx = null;
    target.loginBg = null;
    target.loginName = null;
    target.version_tv = null;
  }
}
