/*
 * Binds TraActivity's views. userShare is looked up, stored and given a debounced listener that
 * forwards to onViewClicked, and TraListView is looked up and stored. unbind clears both fields.
 */
package mole.com.gajlocation.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class TraActivity$$ViewBinder<T extends TraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.userShare, "field 'userShare' and method 'onViewClicked'");
    target.userShare = finder.castView(view, R.id.userShare, "field 'userShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.TraListView, "field 'TraListView'");
    target.TraListView = finder.castView(view, R.id.TraListView, "field 'TraListView'");
  }

  @Override public void unbind(T target) {
    target.userShare = null;
    target.TraListView = null;
  }
}
