/*
 * Connects the views of the User1Activity layout to the activity's package-visible fields and
 * sends their clicks to the activity's single onViewClicked dispatcher. bind looks up each id in
 * the source and casts the view into its field. Where a click handler is declared, it also
 * attaches a DebouncingOnClickListener that forwards the clicked view. unbind nulls the same
 * fields again. bind must run after the activity's content view is set, because findRequiredView
 * throws when an id is absent. onViewClicked tells the views apart by id, so all listeners here
 * share one handler.
 */
package mole.com.gajlocation.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class User1Activity$$ViewBinder<T extends User1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures the final target, so its clicks
    // reach the activity instance that was bound.
    View view;
    view = finder.findRequiredView(source, R.id.userPointShow, "field 'userPointShow' and method 'onViewClicked'");
    target.userPointShow = finder.castView(view, R.id.userPointShow, "field 'userPointShow'");
    // DebouncingOnClickListener suppresses further taps until clicks are re-enabled on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.userTrajectory, "field 'userTrajectory' and method 'onViewClicked'");
    target.userTrajectory = finder.castView(view, R.id.userTrajectory, "field 'userTrajectory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.space1, "field 'space1' and method 'onViewClicked'");
    target.space1 = finder.castView(view, R.id.space1, "field 'space1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.userShare, "field 'userShare' and method 'onViewClicked'");
    target.userShare = finder.castView(view, R.id.userShare, "field 'userShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.updataPhone, "field 'updataPhone' and method 'onViewClicked'");
    target.updataPhone = finder.castView(view, R.id.updataPhone, "field 'updataPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.updataOk, "field 'updataOk' and method 'onViewClicked'");
    target.updataOk = finder.castView(view, R.id.updataOk, "field 'updataOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // userUpdataExit is bound as a field only and gets no click listener. Its text is read when
    // updataOk is clicked.
    view = finder.findRequiredView(source, R.id.userUpdataExit, "field 'userUpdataExit'");
    target.userUpdataExit = finder.castView(view, R.id.userUpdataExit, "field 'userUpdataExit'");
    view = finder.findRequiredView(source, R.id.userAbout, "field 'userAbout' and method 'onViewClicked'");
    target.userAbout = finder.castView(view, R.id.userAbout, "field 'userAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.userClear, "field 'userClear' and method 'onViewClicked'");
    target.userClear = finder.castView(view, R.id.userClear, "field 'userClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.userExit, "field 'userExit' and method 'onViewClicked'");
    target.userExit = finder.castView(view, R.id.userExit, "field 'userExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // push_num_tv is field-only. The activity itself hides it and shows it with the unread count.
    target.push_num_tv = finder.castView(finder.findRequiredView(source, R.id.push_num_tv, "field 'push_num_tv'"), R.id.push_num_tv, "field 'push_num_tv'");
    // user_img and SignatureEt are bound only for clicks. The activity fills its own static fields
    // for these views with findViewById, so no field is assigned here.
    view = finder.findRequiredView(source, R.id.user_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.SignatureEt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userPointShow = null;
    target.userTrajectory = null;
    target.space1 = null;
    target.userShare = null;
    target.updataPhone = null;
    target.updataOk = null;
    target.userUpdataExit = null;
    target.userAbout = null;
    target.userClear = null;
    target.userExit = null;
    target.push_num_tv = null;
  }
}
