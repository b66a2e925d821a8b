/*
 * Connects ShareActivity's two share icons and the conll layout to its view. bind finds each
 * required view by id, stores it in the matching field and attaches a debouncing click listener
 * that forwards to onViewClicked, which tells the views apart by id. unbind nulls those three
 * fields.
 */
package mole.com.gajlocation.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wxShare, "field 'wxShare' and method 'onViewClicked'");
    target.wxShare = finder.castView(view, R.id.wxShare, "field 'wxShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pyqShare, "field 'pyqShare' and method 'onViewClicked'");
    target.pyqShare = finder.castView(view, R.id.pyqShare, "field 'pyqShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // conll gets the same listener as the share icons, and ShareActivity closes the screen when it
    // is clicked.
    view = finder.findRequiredView(source, R.id.conll, "field 'conll' and method 'onViewClicked'");
    target.conll = finder.castView(view, R.id.conll, "field 'conll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.wxShare = null;
    target.pyqShare = null;
    target.conll = null;
  }
}
