/*
 * A CheckBoxPreference that restyles its row on every bind and drives its own AppCompatCheckBox.
 * onBindViewHolder sets the row background, height and left padding from resources, hides the
 * row's first child, clears the second child's padding and left margin, and sets that child's
 * first TextView to 16sp black sans-serif. It then attaches a MyCheckBoxChangeListener and loads
 * the checked state stored in shared preferences under this preference's key.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

public class MyCheckBoxPreference extends CheckBoxPreference {

    /**
     * Kept for resource lookups during binding.
     */
    private Context context;
    private AppCompatCheckBox checkBox;

    public MyCheckBoxPreference(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Every constructor sets the same checkbox widget layout.
        setWidgetLayoutResource(R.layout.layout_appcompat_checkbox);
    }

    public MyCheckBoxPreference(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWidgetLayoutResource(R.layout.layout_appcompat_checkbox);
    }

    public MyCheckBoxPreference(Context context) {
        super(context, null);
        this.context = context;
        setWidgetLayoutResource(R.layout.layout_appcompat_checkbox);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View itemView = holder.itemView;
        itemView.setBackgroundResource(R.drawable.btn_selector1);
        itemView.getLayoutParams().height=context.getResources().getDimensionPixelSize(R.dimen.settings_item_height);

        // The casts assume the row is a LinearLayout whose second child is a ViewGroup with
        // LinearLayout params and whose first grandchild is a TextView; any other row layout
        // throws ClassCastException.
        LinearLayout frameLayout = (LinearLayout) itemView;
        frameLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.settings_item_marginLeft),0,0,0);
        frameLayout.getChildAt(0).setVisibility(View.GONE);

        ViewGroup viewGroup = (ViewGroup) frameLayout.getChildAt(1);
        viewGroup.setPadding(0,0,0,0);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        lp.leftMargin=0;
        viewGroup.setLayoutParams(lp);

        TextView textView= (TextView) viewGroup.getChildAt(0);
        textView.getLayoutParams().height=LinearLayout.LayoutParams.WRAP_CONTENT;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.SANS_SERIF);
        checkBox= (AppCompatCheckBox) itemView.findViewById(R.id.preference_checkbox);
        checkBox.setOnCheckedChangeListener(new MyCheckBoxChangeListener(this));
        // A missing key reads as false. The listener is attached first, so this call reaches it
        // whenever the stored value differs from the box's current state.
        checkBox.setChecked(getSharedPreferences().getBoolean(getKey(), false));
    }
}
