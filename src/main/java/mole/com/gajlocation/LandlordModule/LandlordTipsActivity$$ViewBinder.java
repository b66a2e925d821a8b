/*
 * Connects the landlord-tips screen's fields to views in its layout and routes taps on three of
 * them to one handler. bind looks up six required views by id, casts them and stores them on the
 * target. It attaches a debouncing click listener to the check icon and to the two buttons, and
 * all three listeners call onViewClicked, which tells them apart by view id. unbind nulls the six
 * fields.
 */
package mole.com.gajlocation.LandlordModule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class LandlordTipsActivity$$ViewBinder<T extends LandlordTipsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view variable is reused for each clickable view, so each listener is attached right
    // after its own lookup, before the variable is reassigned.
    View view = finder.findRequiredView(source, R.id.notips_iv, "field 'tipsIv' and method 'onViewClicked'");
    target.tipsIv = finder.castView(view, R.id.notips_iv, "field 'tipsIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_fd, "field 'button_fd' and method 'onViewClicked'");
    target.button_fd = finder.castView(view, R.id.button_fd, "field 'button_fd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_zj, "field 'button_zj' and method 'onViewClicked'");
    target.button_zj = finder.castView(view, R.id.button_zj, "field 'button_zj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The three count labels take no listener; the screen fills them in from its request
    // callbacks.
    target.dong_num_tv = finder.castView(finder.findRequiredView(source, R.id.dong_num_tv, "field 'dong_num_tv'"), R.id.dong_num_tv, "field 'dong_num_tv'");
    target.msg_num_tv = finder.castView(finder.findRequiredView(source, R.id.msg_num_tv, "field 'msg_num_tv'"), R.id.msg_num_tv, "field 'msg_num_tv'");
    target.ke_num_tv = finder.castView(finder.findRequiredView(source, R.id.ke_num_tv, "field 'ke_num_tv'"), R.id.ke_num_tv, "field 'ke_num_tv'");
  }

  @Override
  public void unbind(T target) {
    target.tipsIv = null;
    target.button_fd = null;
    target.button_zj = null;
    target.dong_num_tv = null;
    target.msg_num_tv = null;
    target.ke_num_tv = null;
  }
}
