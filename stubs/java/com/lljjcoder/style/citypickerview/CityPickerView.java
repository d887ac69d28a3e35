// Stand-in for the CityPickerView library: picks province, then city, then district from a small
// built-in table in three list dialogs, and reports the choice (or the cancel) to the listener.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

/**
 * This stub offers only the few provinces in TABLE, through three list dialogs, unlike the
 * library, which ships full province, city and district data in a wheel picker.
 */
public class CityPickerView {
    /** Each row: the province, then "city:district,district,..." entries. */
    private static final String[][] TABLE = {
            {"广东省", "广州市:天河区,越秀区,海珠区", "深圳市:福田区,南山区,罗湖区"},
            {"浙江省", "杭州市:西湖区,上城区,滨江区", "宁波市:海曙区,江北区"},
            {"江苏省", "南京市:玄武区,鼓楼区,建邺区", "苏州市:姑苏区,吴中区", "无锡市:梁溪区,滨湖区"},
            {"四川省", "成都市:锦江区,武侯区,青羊区", "绵阳市:涪城区,游仙区"},
    };

    private Context context;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    /** Accepted for compatibility; the picker has no options. */
    public void setConfig(CityConfig config) {
    }

    /** The listener is read when a choice is made, so it may be set after showCityPicker(). */
    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        String[] provinces = new String[TABLE.length];
        for (int i = 0; i < TABLE.length; i++) {
            provinces[i] = TABLE[i][0];
        }
        choose("选择省份", provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int p) {
                final String[] row = TABLE[p];
                final String[] cities = new String[row.length - 1];
                for (int i = 1; i < row.length; i++) {
                    cities[i - 1] = row[i].split(":")[0];
                }
                choose("选择城市", cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, final int c) {
                        final String[] districts = row[c + 1].split(":")[1].split(",");
                        choose("选择区县", districts, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int x) {
                                if (listener != null) {
                                    listener.onSelected(new ProvinceBean(row[0]), new CityBean(cities[c]), new DistrictBean(districts[x]));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void choose(String title, String[] items, DialogInterface.OnClickListener onChosen) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, onChosen)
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
}
