// Stand-in for the CityPicker library: written from this project's callers, only the members they use.
package com.lljjcoder.citywheel;

import android.content.Context;

/** Settings of a CityPickerView. The look of the wheels is the NumberPicker's own. */
public class CityConfig {

    public enum CityInfoType {
        BASE
    }

    /** Which columns show; this stand-in always shows province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    final Context context;
    String title = "";
    String titleTextColor;
    String confirmTextColor;
    String cancelTextColor;
    String province;
    String city;
    String district;
    boolean provinceCyclic = true;
    boolean cityCyclic = true;
    boolean districtCyclic = true;

    private CityConfig(Context context) {
        this.context = context;
    }

    public static class Builder {

        private final CityConfig config;

        public Builder(Context context) {
            config = new CityConfig(context);
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleTextColor(String color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            config.cancelTextColor = color;
            return this;
        }

        /** The province first selected. */
        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public Builder city(String city) {
            config.city = city;
            return this;
        }

        public Builder district(String district) {
            config.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        // 以下是滚轮外观，NumberPicker 不支持，忽略
        public Builder textSize(int size) {
            return this;
        }

        public Builder textColor(String color) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder setCityInfoType(CityInfoType type) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
