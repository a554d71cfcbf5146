/*
 * A ListPreference that reads a title from its list_title XML attribute and shows it in the row's
 * tv_title_text view on each bind.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;


public class MyListPreference extends ListPreference  {

    private String title;
    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The title is null when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyListPreference);
        title=a.getString(R.styleable.MyListPreference_list_title);
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound row layout must contain a TextView with id tv_title_text.
        TextView textView= (TextView) holder.itemView.findViewById(R.id.tv_title_text);
        textView.setText(title);
    }
}
