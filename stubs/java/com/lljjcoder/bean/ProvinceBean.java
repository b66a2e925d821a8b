// Stands in for lljjcoder CityPickerView (not served): a picked province as the picker hands it back.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
