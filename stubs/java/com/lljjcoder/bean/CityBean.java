// Stands in for lljjcoder CityPickerView (not served): a picked city as the picker hands it back.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
