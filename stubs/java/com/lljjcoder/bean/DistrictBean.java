// Stands in for lljjcoder CityPickerView (not served): a picked district as the picker hands it back.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
