/*
 * Category header that appends free storage to the save-settings title, shown in GB from 1024
 * upward and in MB below that.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.cameraforphone11.camerapromax.R;

import java.text.DecimalFormat;

public class SaveSettingPreferenceCategory extends PreferenceCategory{

    private long freeSpace;

    public SaveSettingPreferenceCategory(Context context) {
        this(context,null);
    }

    public SaveSettingPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaveSettingPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stored here; the header text changes at the next bind.
     */
    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // "#.00" keeps two decimals and drops a leading zero: 2560 shows 2.50GB, 512 shows
        // 512.00MB and 0 shows .00MB.
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        View view=holder.itemView;
        // Row views of any other type are left unchanged.
        if (view instanceof AppCompatTextView){
            AppCompatTextView appCompatTextView=(AppCompatTextView)view;
            if (freeSpace>=1024){
                // The resource strings become part of the format pattern, so they must not contain
                // a percent sign.
                appCompatTextView.setText(String.format(getContext().getResources().getString(R.string.save_settings)+"（"+
                        getContext().getResources().getString(R.string.free_memory)+"：%sGB）",decimalFormat.format(freeSpace/1024f)));
            }else {
                appCompatTextView.setText(String.format(getContext().getResources().getString(R.string.save_settings)+"（"+
                        getContext().getResources().getString(R.string.free_memory)+"：%sMB）",decimalFormat.format((float)freeSpace)));
            }
        }
    }
}
