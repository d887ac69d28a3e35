// Stand-in for CityPickerView's DistrictBean: one named entry chosen in the city picker.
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
