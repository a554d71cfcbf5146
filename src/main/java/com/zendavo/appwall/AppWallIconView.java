/*
 * Inflates an icon with a count label. The count is read from the shared GiftManager on attach and
 * whenever the manager calls refresh() on this data listener, and the listener is removed on
 * detach. Tapping the icon opens the gift wall.
 */
package com.zendavo.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.appwall.data.GiftDataListener;

public class AppWallIconView extends RelativeLayout implements View.OnClickListener, GiftDataListener {
    private TextView countView;

    public AppWallIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view adds the layout's views as children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.appwall_icon_view, this);

        countView = (TextView) findViewById(R.id.tv_des_num);

        findViewById(R.id.iv_des_icon).setOnClickListener(this);
    }

    @Override
    public void refresh() {
        setCount(GiftManager.getInstance().getGiftCount());
    }

    public void setCount(int count) {
        // The null guard covers a layout without tv_des_num.
        if (countView != null) {
            countView.setText(String.valueOf(count));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The label is filled before registering, so it is current even if no change notice
        // arrives afterwards.
        refresh();
        GiftManager.getInstance().addDataListener(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        GiftManager.getInstance().openGiftWall(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        GiftManager.getInstance().removeDataListener(this);
        super.onDetachedFromWindow();
    }
}
