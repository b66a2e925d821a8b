/*
 * Looks up the tb container and bottomNavigationBar in MainActivity's layout and assigns them to
 * its fields. A missing id fails during binding with the quoted field name. No click listeners are
 * attached, and unbind sets both fields back to null.
 */
package mole.com.gajlocation.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import mole.com.gajlocation.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.bottomNavigationBar, "field 'bottomNavigationBar'");
    target.bottomNavigationBar = finder.castView(view, R.id.bottomNavigationBar, "field 'bottomNavigationBar'");
  }

  @Override public void unbind(T target) {
    target.tb = null;
    target.bottomNavigationBar = null;
  }
}
