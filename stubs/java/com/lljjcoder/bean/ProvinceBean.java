// Stand-in for CityPickerView's ProvinceBean: one named entry chosen in the city picker.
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
