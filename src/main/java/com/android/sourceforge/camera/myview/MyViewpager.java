/*
 * ViewPager for the camera screens that inspects touches on page 1 before normal paging. Those
 * touches are also forwarded to the activity's content view. A long vertical swipe calls the
 * activity's clickedSwitchCamera, and a small tap between the top bar and the touch frame shows
 * the brightness panel for 3 seconds. Touches can also be swallowed inside the pro layout, or when
 * single touch is blocked. onInterceptTouchEvent and onTouchEvent separately limit horizontal
 * paging on page 1, and the handler hides the brightness panel when its delayed message arrives.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.MediaUtils;
import com.android.sourceforge.camera.fragment.AnimFragment;

public class MyViewpager extends ViewPager {
    public boolean blockSingleTouch = false;
    public boolean proLayoutTouchable = false;
    public boolean showBrightness = false;
    public Handler handler = new MyViewpagerHandler(this);

    public boolean canSwitch = true;
    boolean brightnessLocked = false;
    private boolean leftSwipeEnabled = true;
    private float lastInterceptX;
    float lastTouchX;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until the camera controller is ready, every event is consumed here, so neither the pages
        // nor the pager see it.
        if (activity.cameraController.isReady()){
            if (getCurrentItem()==1){
                activity.content.dispatchTouchEvent(ev);
                // A second pointer cancels the swipe, so a pinch never counts as a camera switch.
                if (ev.getPointerCount()>1) swipeStarted = false;
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        swipeStarted = true;
                        totalDx = 0;
                        totalDy = 0;
                        downX=ev.getX();
                        downY=ev.getY();
                        // The three layouts are cached on down because the up branch and the
                        // pro-layout check read their bounds.
                        proLayout=activity.pro_layout;
                        topBar=activity.top_bar;
                        touchFrame=activity.touch_fl;
                        break;
                    case MotionEvent.ACTION_UP:
                        float x=ev.getX();
                        float y=ev.getY();
                        // The totals were zeroed on down, so they hold only this gesture's
                        // distances.
                        totalDx+=Math.abs(x-downX);
                        totalDy+=y-downY;
                        // Example: down at (500, 800) and up at (540, 400) give dx 40 and dy -400,
                        // a swipe up; the touch must also start below y 100.
                        if ((totalDy>300 || totalDy<-300) && totalDx < 200 && swipeStarted && canSwitch && downY > 100) {
                            if (activity.cameraController.camera!=null) {//相机未初始化完成，不滑动
                                // Cleared before switching, so further swipes are ignored until
                                // canSwitch is set true again.
                                canSwitch=false;
                                AnimFragment oldFrag= (AnimFragment) activity.getSupportFragmentManager().findFragmentByTag("OLD");
                                View v=oldFrag.getView();
                                if (v!=null)
                                    v.setBackground(new BitmapDrawable(MediaUtils.getPreviewFrame(activity)));
                                if (totalDy<-300) topListener.onSwipeUp();
                                else bottomListener.onSwipeDown();
                                activity.clickedSwitchCamera(this);
                            }
                        }
                        // A tap that moves under 20 on both axes and starts between the top bar's
                        // bottom and the touch frame's top shows the panel and restarts the 3000
                        // ms hide timer.
                        if (!disableBrightness && !brightnessLocked && totalDx<20 && Math.abs(totalDy)<20 &&
                                touchFrame.getTop()>downY && topBar.getBottom()<downY){
                            activity.ll_brightness.setVisibility(VISIBLE);
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(1,3000);
                        }

                        break;
                }
                // Touches that start inside the pro layout's vertical span and left of its right
                // edge are consumed, so the pager does not page.
                if (proLayoutTouchable && proLayout.getTop()<downY && downY<proLayout.getBottom()&& downX < proLayout.getRight()){
                    return true;
                }
                if (blockSingleTouch && ev.getPointerCount()==1){
                    return true;
                }
            }
        }else {
            return true;
        }
        // Runs only for events that reach normal dispatch.
        activity.hideControls();
        return super.dispatchTouchEvent(ev);

    }

    public MyViewpager(Context context) {
        this(context, null);
    }


    MainActivity activity;

    public MyViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a MainActivity, or this cast throws.
        activity = (MainActivity) context;
        // Read once at construction; a later pro-mode change does not update it.
        disableBrightness = CameraPreferences.getInstance().isProMode();
    }

    OnSwipeUpListener topListener;
    OnSwipeDownListener bottomListener;

    public void setOnSwipeDownListener(OnSwipeDownListener bottomListener) {
        this.bottomListener = bottomListener;
    }


    private FrameLayout proLayout, topBar, touchFrame;
    private float downX, downY;
    private float totalDx, totalDy;

    private boolean swipeStarted;

    public void setOnSwipeUpListener(OnSwipeUpListener topListener) {
        this.topListener = topListener;
    }

    private boolean blockRightSwipe = false;

    public void setBlockRightSwipe(boolean block) {
        blockRightSwipe = block;
    }

    public void setBrightnessLocked(boolean brightnessLocked) {
        this.brightnessLocked = brightnessLocked;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        this.leftSwipeEnabled = enabled;
    }

    public boolean disableBrightness;

    public boolean isLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    public boolean isBrightnessLocked() {
        return brightnessLocked;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = ev.getX();
                lastInterceptX = currentX;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                // Leftward moves on page 1 are refused while left swipes are disabled.
                // lastInterceptX keeps its old value, so the next move still compares against the
                // last accepted x; for example, 300 then 280 is refused.
                if (!leftSwipeEnabled && getCurrentItem() == 1 && currentX < lastInterceptX) {//右到左滑不允许
                    return false;
                }
                // blockRightSwipe refuses every move on page 1, in either direction.
                if (blockRightSwipe && getCurrentItem() == 1) {
                    return false;
                }
                lastInterceptX = currentX;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float currentX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = ev.getX();
                lastTouchX = currentX;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                if (!leftSwipeEnabled && getCurrentItem() == 1 && currentX < lastTouchX) {//右到左滑不允许
                    return false;
                }
                if (blockRightSwipe && getCurrentItem() == 1) {
                    return false;
                }
                lastTouchX = currentX;
                break;
        }
        return super.onTouchEvent(ev);
    }

}
