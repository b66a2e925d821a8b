// Stands in for lljjcoder CityPickerView (not served): a dialog of three wheels (province, city, district) over the data file citypicker/cities.json.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityPickerView {
    private Context context;
    private JSONArray provinces;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /**
     * Reads citypicker/cities.json from the classpath rather than the data the library bundles in
     * its assets.
     */
    public void init(Context context) {
        this.context = context;
        InputStream data = CityPickerView.class.getResourceAsStream("/citypicker/cities.json");
        if (data == null) {
            throw new IllegalStateException("citypicker/cities.json is missing");
        }
        try (InputStream in = data) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("citypicker/cities.json could not be read", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, which shows its wheels in a pop-up window, this stub opens an
     * AlertDialog with three NumberPickers; backing out of the dialog or pressing the cancel
     * button reports onCancel.
     */
    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("CityPickerView.init(Context) was not called");
        }
        final NumberPicker province = wheel();
        final NumberPicker city = wheel();
        final NumberPicker district = wheel();
        fill(province, names(provinces, null), config.getDefaultProvinceName());
        fill(city, names(provinces, province), config.getDefaultCityName());
        fill(district, districts(province, city), config.getDefaultDistrict());
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(city, names(provinces, province), null);
                fill(district, districts(province, city), null);
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(district, districts(province, city), null);
            }
        });
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{province, city, district}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(shown(province)), new CityBean(shown(city)),
                                    new DistrictBean(shown(district)));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /** Names of the entries of {@code list}, or of the cities of the province the wheel shows. */
    private String[] names(JSONArray list, NumberPicker provinceWheel) {
        JSONArray entries = provinceWheel == null ? list
                : list.optJSONObject(provinceWheel.getValue()).optJSONArray("city");
        String[] names = new String[entries.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.optJSONObject(i).optString("name");
        }
        return names;
    }

    private String[] districts(NumberPicker provinceWheel, NumberPicker cityWheel) {
        JSONArray areas = provinces.optJSONObject(provinceWheel.getValue()).optJSONArray("city")
                .optJSONObject(cityWheel.getValue()).optJSONArray("area");
        String[] names = new String[areas.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.optString(i);
        }
        return names;
    }

    private static void fill(NumberPicker wheel, String[] values, String selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selected)) {
                index = i;
            }
        }
        wheel.setValue(index);
    }

    private static String shown(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }
}
