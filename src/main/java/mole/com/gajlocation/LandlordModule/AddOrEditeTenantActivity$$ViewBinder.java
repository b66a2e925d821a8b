/*
 * Binds the tenant form's views into the activity's package-visible fields and wires the save
 * button. bind looks each view up by id through the supplied Finder, casts it to the field's type
 * and assigns it. unbind clears the same seven fields. bind has to run before the activity touches
 * any of these fields, which is why the activity calls ButterKnife.bind right after
 * setContentView.
 */
package mole.com.gajlocation.LandlordModule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class AddOrEditeTenantActivity$$ViewBinder<T extends mole.com.gajlocation.LandlordModule.AddOrEditeTenantActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.button_save, "field 'button_save' and method 'onViewClicked'");
    target.button_save = finder.castView(view, R.id.button_save, "field 'button_save'");
    // The debouncing listener filters rapid repeat taps, which helps keep a double tap on save
    // from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_name = finder.castView(finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'"), R.id.edit_name, "field 'edit_name'");
    target.edit_telephone = finder.castView(finder.findRequiredView(source, R.id.edit_telephone, "field 'edit_telephone'"), R.id.edit_telephone, "field 'edit_telephone'");
    target.edit_idcard_num = finder.castView(finder.findRequiredView(source, R.id.edit_idcard_num, "field 'edit_idcard_num'"), R.id.edit_idcard_num, "field 'edit_idcard_num'");
    target.edit_work_unit = finder.castView(finder.findRequiredView(source, R.id.edit_work_unit, "field 'edit_work_unit'"), R.id.edit_work_unit, "field 'edit_work_unit'");
    target.edite_remarks = finder.castView(finder.findRequiredView(source, R.id.edite_remarks, "field 'edite_remarks'"), R.id.edite_remarks, "field 'edite_remarks'");
    target.tenant_msg_a_tv = finder.castView(finder.findRequiredView(source, R.id.tenant_msg_a_tv, "field 'tenant_msg_a_tv'"), R.id.tenant_msg_a_tv, "field 'tenant_msg_a_tv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once binding ends.
    target.button_save = null;
    target.edit_name = null;
    target.edit_telephone = null;
    target.edit_idcard_num = null;
    target.edit_work_unit = null;
    target.edite_remarks = null;
    target.tenant_msg_a_tv = null;
  }
}
