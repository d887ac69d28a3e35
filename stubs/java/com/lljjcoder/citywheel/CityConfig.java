// Stand-in for CityPickerView's CityConfig: the picker has no options, so the config is empty.
package com.lljjcoder.citywheel;

public class CityConfig {
    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
