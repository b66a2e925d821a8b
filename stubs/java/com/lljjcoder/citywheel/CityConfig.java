// Stands in for lljjcoder CityPickerView (not served): the province, city and district the picker opens on.
package com.lljjcoder.citywheel;

public class CityConfig {
    private String defaultProvinceName = "";
    private String defaultCityName = "";
    private String defaultDistrict = "";

    private CityConfig() {
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public void setDefaultDistrict(String defaultDistrict) {
        this.defaultDistrict = defaultDistrict;
    }

    /**
     * The library's Builder also sets the default province, city and district; this one takes no
     * settings.
     */
    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
