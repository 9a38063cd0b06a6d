/*
 * Gives an area-choosing bottom sheet a LocationPicker as its content and forwards each province,
 * city and district change to the current listener.
 */
package app.common.base.view.picker.area;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.user.panel2.location.picker.LocationPicker;

/**
 * 地区选择底部弹窗：contentView 是一个 LocationPicker；dialog 由调用方在第一次弹出时创建。
 * Each change in the picker is handed to locationListener.
 */
public class PickerAreaBottomSheetDialog {
    public Context context;
    public View contentView;
    public BottomSheetDialog dialog;
    public LocationPicker.OnLocationChangedListener locationListener;

    public PickerAreaBottomSheetDialog(Context context) {
        this.context = context;
        LocationPicker picker = new LocationPicker(context);
        picker.setOnLocationChangedListener((province, city, district) -> {
            // The field is read at each change, so a listener may be set or replaced after
            // construction; changes before one is set are dropped.
            if (locationListener != null) locationListener.onLocationChanged(province, city, district);
        });
        contentView = picker;
    }
}
