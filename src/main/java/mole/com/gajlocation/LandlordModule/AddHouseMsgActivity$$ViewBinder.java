/*
 * Connects the activity's layout to its fields and click handler. bind looks up each required view
 * by id, casts it into the matching field of the target, and sends clicks on four views to the
 * target's onViewClicked. unbind clears those fields again. bind needs the layout already set,
 * since findRequiredView has to find every view in the source.
 */
package mole.com.gajlocation.LandlordModule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mole.com.gajlocation.R;

public class AddHouseMsgActivity$$ViewBinder<T extends AddHouseMsgActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from the source, and the quoted text names the
     * field or method in the message. A layout without one of these ids therefore stops binding at
     * that view.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.edit_name = finder.castView(finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'"), R.id.edit_name, "field 'edit_name'");
        target.edit_telephone = finder.castView(finder.findRequiredView(source, R.id.edit_telephone, "field 'edit_telephone'"), R.id.edit_telephone, "field 'edit_telephone'");
        // The edit_area view is both stored in a field and made clickable, so tapping the area
        // text runs the same handler as the area icon.
        view = finder.findRequiredView(source, R.id.edit_area, "field 'edit_area' and method 'onViewClicked'");
        target.edit_area = finder.castView(view, R.id.edit_area, "field 'edit_area'");
        // DebouncingOnClickListener ignores clicks that arrive right after another one, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.edite_address = finder.castView(finder.findRequiredView(source, R.id.edite_address, "field 'edite_address'"), R.id.edite_address, "field 'edite_address'");
        target.edite_police_station = finder.castView(finder.findRequiredView(source, R.id.edite_police_station, "field 'edite_police_station'"), R.id.edite_police_station, "field 'edite_police_station'");
        target.edite_remarks = finder.castView(finder.findRequiredView(source, R.id.edite_remarks, "field 'edite_remarks'"), R.id.edite_remarks, "field 'edite_remarks'");
        view = finder.findRequiredView(source, R.id.select_area_iv, "field 'select_area_iv' and method 'onViewClicked'");
        target.select_area_iv = finder.castView(view, R.id.select_area_iv, "field 'select_area_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.button_save, "field 'button_save' and method 'onViewClicked'");
        target.button_save = finder.castView(view, R.id.button_save, "field 'button_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The police-station icon gets only a click listener and no field, so unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.select_police_station_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the fields are set to null; the listeners attached in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.edit_name = null;
        target.edit_telephone = null;
        target.edit_area = null;
        target.edite_address = null;
        target.edite_police_station = null;
        target.edite_remarks = null;
        target.select_area_iv = null;
        target.button_save = null;
    }
}
