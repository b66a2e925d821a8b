/*
 * Binds CommentActivity's MyListView field to the view with id MyListView, failing if that view is
 * absent, and sets the field back to null on unbind.
 */
package mole.com.gajlocation.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import mole.com.gajlocation.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.MyListView, "field 'MyListView'");
    target.MyListView = finder.castView(view, R.id.MyListView, "field 'MyListView'");
  }

  @Override
  public void unbind(T target) {
    target.MyListView = null;
  }
}
