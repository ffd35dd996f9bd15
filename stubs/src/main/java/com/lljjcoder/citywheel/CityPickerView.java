// Stand-in for the CityPicker library: written from this project's callers, only the members they use.
package com.lljjcoder.citywheel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A dialog with three columns (province, city, district) over the small list in city.txt,
 * shipped beside this class: one "province city district" line per district.
 */
public class CityPickerView {

    private final CityConfig config;
    // 省 -> 市 -> 区
    private final Map<String, Map<String, List<String>>> data = new LinkedHashMap<>();
    private OnCityItemClickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public CityPickerView(CityConfig config) {
        this.config = config;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getClass().getResourceAsStream("city.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] names = line.trim().split("\\s+");
                if (names.length != 3 || names[0].startsWith("#")) {
                    continue;
                }
                if (!data.containsKey(names[0])) {
                    data.put(names[0], new LinkedHashMap<String, List<String>>());
                }
                Map<String, List<String>> cities = data.get(names[0]);
                if (!cities.containsKey(names[1])) {
                    cities.put(names[1], new ArrayList<String>());
                }
                cities.get(names[1]).add(names[2]);
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("city.txt unreadable", e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        provincePicker = new NumberPicker(config.context);
        cityPicker = new NumberPicker(config.context);
        districtPicker = new NumberPicker(config.context);
        LinearLayout wheels = new LinearLayout(config.context);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(provincePicker, new ArrayList<>(data.keySet()), config.province, config.provinceCyclic);
        fillCities(config.city, config.district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });

        TextView title = new TextView(config.context);
        title.setText(config.title);
        title.setTextSize(18);
        title.setPadding(40, 30, 40, 10);
        if (config.titleTextColor != null) {
            title.setTextColor(Color.parseColor(config.titleTextColor));
        }
        AlertDialog dialog = new AlertDialog.Builder(config.context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(selected(provincePicker)),
                                    new CityBean(selected(cityPicker)), new DistrictBean(selected(districtPicker)));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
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
        if (config.confirmTextColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(config.confirmTextColor));
        }
        if (config.cancelTextColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(config.cancelTextColor));
        }
    }

    private void fillCities(String city, String district) {
        fill(cityPicker, new ArrayList<>(data.get(selected(provincePicker)).keySet()), city, config.cityCyclic);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        List<String> districts = data.get(selected(provincePicker)).get(selected(cityPicker));
        fill(districtPicker, districts, district, config.districtCyclic);
    }

    /** Shows names in picker and selects the given one (else the first). */
    private static void fill(NumberPicker picker, List<String> names, String select, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(Math.max(0, names.indexOf(select)));
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }
}
