/*
 * A checkbox preference whose row is restyled when bound, and whose SwitchCompat reads and writes
 * the boolean value directly in SharedPreferences. Binding assumes the row is a LinearLayout with
 * the icon frame as child 0 and a text group as child 1, whose first child is the title.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

public class MySwitchPreference extends CheckBoxPreference {
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view=holder.itemView;
        view.setBackgroundResource(R.drawable.btn_selector1);
        // A fixed row height from resources replaces whatever height the layout requested.
        view.getLayoutParams().height=getContext().getResources().getDimensionPixelSize(R.dimen.settings_item_height);
        LinearLayout layout=(LinearLayout)view;
        layout.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.settings_item_marginLeft),0,0,0);
        // Hide the icon frame
        layout.getChildAt(0).setVisibility(View.GONE);
        // Removing the group's padding and left margin lines the title up with the row's left
        // padding.
        ViewGroup viewGroup=(ViewGroup)layout.getChildAt(1);
        viewGroup.setPadding(0,0,0,0);
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)viewGroup.getLayoutParams();
        layoutParams.leftMargin=0;
        viewGroup.setLayoutParams(layoutParams);
        TextView textView=(TextView)viewGroup.getChildAt(0);
        textView.getLayoutParams().height=LinearLayout.LayoutParams.WRAP_CONTENT;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setTextColor(Color.BLACK);
        // The bound layout must contain a SwitchCompat with id preference_switch, or the next line
        // throws a NullPointerException.
        SwitchCompat switchCompat=(SwitchCompat)view.findViewById(R.id.preference_switch);
        switchCompat.setOnCheckedChangeListener(new MySwitchChangeListener(this));
        // The listener is set first, so if the stored value differs from the switch's state,
        // setChecked triggers a write of that same value; a missing key reads as false.
        switchCompat.setChecked(getSharedPreferences().getBoolean(getKey(),false));
    }

    public MySwitchPreference(Context context) {
        this(context,null);
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
