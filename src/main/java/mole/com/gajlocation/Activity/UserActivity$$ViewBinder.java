/*
 * Connects UserActivity to its layout for ButterKnife. bind looks up each required view in source
 * by resource id and casts it into the matching field on the target. For the clickable views it
 * also attaches a DebouncingOnClickListener that forwards the click to the target's single
 * onViewClicked(View), which branches on the view id. unbind clears the fields that bind filled,
 * and bind can only succeed once the layout holding all these ids is in place.
 */
package mole.com.gajlocation.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and the cast and the listener apply to whatever
        // view it holds at that moment. Each find, cast and setOnClickListener group must
        // therefore stay together in this order.
        View view;
        // findRequiredView fails with an error built from the description string when the id is
        // absent from source, so the string names both the field and the method that needed the
        // view.
        view = (View) finder.findRequiredView(source, R.id.userPointShow, "field 'userPointShow' and method 'onViewClicked'");
        target.userPointShow = (ImageView) finder.castView(view, R.id.userPointShow, "field 'userPointShow'");
        // Every clickable view gets its own listener instance, yet all of them call the same
        // onViewClicked and pass the clicked view so the target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.userTrajectory, "field 'userTrajectory' and method 'onViewClicked'");
        target.userTrajectory = (TextView) finder.castView(view, R.id.userTrajectory, "field 'userTrajectory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.userShare, "field 'userShare' and method 'onViewClicked'");
        target.userShare = (ImageView) finder.castView(view, R.id.userShare, "field 'userShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.updataPhone, "field 'updataPhone' and method 'onViewClicked'");
        target.updataPhone = (ImageView) finder.castView(view, R.id.updataPhone, "field 'updataPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.updataOk, "field 'updataOk' and method 'onViewClicked'");
        target.updataOk = (ImageView) finder.castView(view, R.id.updataOk, "field 'updataOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // userUpdataExit is bound as a field only; it gets no click listener because the activity
        // just shows, hides and reads it.
        view = (View) finder.findRequiredView(source, R.id.userUpdataExit, "field 'userUpdataExit'");
        target.userUpdataExit = (EditText) finder.castView(view, R.id.userUpdataExit, "field 'userUpdataExit'");
        view = (View) finder.findRequiredView(source, R.id.userAbout, "field 'userAbout' and method 'onViewClicked'");
        target.userAbout = (TextView) finder.castView(view, R.id.userAbout, "field 'userAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.userClear, "field 'userClear' and method 'onViewClicked'");
        target.userClear = (TextView) finder.castView(view, R.id.userClear, "field 'userClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.userExit, "field 'userExit' and method 'onViewClicked'");
        target.userExit = (TextView) finder.castView(view, R.id.userExit, "field 'userExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // push_num_tv, like userUpdataExit, is a field without a listener; the activity uses it as
        // a badge that it shows or hides.
        view = (View) finder.findRequiredView(source, R.id.push_num_tv, "field 'push_num_tv'");
        target.push_num_tv = (TextView) finder.castView(view, R.id.push_num_tv, "field 'push_num_tv'");
        // user_img receives only the click handler and no field assignment; the activity looks
        // this view up itself with findViewById into its own userImg.
        view = (View) finder.findRequiredView(source, R.id.user_img, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.userPointShow = null;
        target.userTrajectory = null;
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
