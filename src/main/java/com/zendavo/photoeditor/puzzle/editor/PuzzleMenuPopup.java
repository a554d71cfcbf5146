/*
 * Builds and runs the bottom popup menu for one puzzle cell. The constructor inflates the layout,
 * wires the five action buttons and a horizontal filter list, and records whether the device
 * reports OpenGL ES 2.0 or later. Button clicks go to the host PuzzleItem, or to the
 * PuzzleActivity that is its context. A touch interceptor also catches presses on two square areas
 * at the top corners of the screen, so the activity's confirm and back actions still work while
 * the focusable popup takes input. Every dismissal calls resetTemplate on the host.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

import app.media.CommonUtils;
import app.decoration.ListDividerItemDecoration;

public class PuzzleMenuPopup implements View.OnClickListener, PopupWindow.OnDismissListener,
        View.OnTouchListener {
    PuzzleItem host;

    /**
     * True when the device's required GL ES version is 2.0 or higher. reqGlEsVersion keeps the
     * major version in its upper 16 bits, so 0x20000 is 2.0.
     */
    boolean glSupported;

    FilterAdapter menuAdapter;

    private PopupWindow menuWindow;

    /**
     * Set on ACTION_DOWN and read on ACTION_UP, so an action fires only if the press started
     * inside that area.
     */
    private boolean touchedBack;
    private boolean touchedConfirm;
    /**
     * Empty until the first press, then filled once in the popup's own coordinates.
     */
    private RectF confirmRect = new RectF();
    private RectF backRect = new RectF();

    public PuzzleMenuPopup(PuzzleItem item) {
        ActivityManager am = (ActivityManager) item.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        glSupported = info.reqGlEsVersion >= 0x20000;
        host = item;

        menuWindow = new PopupWindow(item.getContext());
        // The background drawable together with outside touch lets a tap outside the window
        // dismiss it.
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(item.getContext().getResources()
                .getDrawable(R.drawable.puzzle_popup));
        menuWindow.setOutsideTouchable(true);
        menuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        menuWindow.setHeight(item.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.puzzle_popup_menu_height));
        LayoutInflater inflater = LayoutInflater.from(item.getContext());
        View contentView = inflater.inflate(R.layout.popup_photo_menu, null);
        menuWindow.setAnimationStyle(R.style.PuzzlePopupAnimation);
        menuWindow.setContentView(contentView);
        menuWindow.setOnDismissListener(this);

        // The interceptor sees each touch before the content view does, which lets onTouch claim
        // presses in the corner areas.
        menuWindow.setTouchInterceptor(this);

        contentView.findViewById(R.id.puzzle_replace).setOnClickListener(this);
        contentView.findViewById(R.id.puzzle_flip_horizontal).setOnClickListener(this);
        contentView.findViewById(R.id.puzzle_flip_vertical).setOnClickListener(this);
        contentView.findViewById(R.id.puzzle_rotate).setOnClickListener(this);
        contentView.findViewById(R.id.puzzle_hide).setOnClickListener(this);

        RecyclerView menuRecycler = (RecyclerView) contentView.findViewById(R.id
                .puzzle_popup_menu_recycler);
        menuRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(item.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecycler.setLayoutManager(layoutManager);
        int paddingH = item.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.puzzle_list_padding);
        menuRecycler.addItemDecoration(new ListDividerItemDecoration(-1, paddingH, 0));
        // Vertical padding is half of the horizontal padding: 16 px gives 16 left and right and 8
        // top and bottom.
        int paddingV = paddingH / 2;
        menuRecycler.setPadding(paddingH, paddingV, paddingH, paddingV);

        menuAdapter = new FilterAdapter(this, inflater);
        menuRecycler.setAdapter(menuAdapter);
        // Preselects the filter that the host cell uses now.
        menuAdapter.setSelectedIndex(item.getFilterIndex(), false);
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (confirmRect.isEmpty()) {
                // Hit areas for the confirm and back buttons lying above the popup
                Context context = host.getContext();
                int size = CommonUtils.dipToPx(context, 56.0F);
                int width = ToastUtils.getScreenWidth(context);
                int height = ToastUtils.getScreenHeight(context);
                // Touch coordinates are relative to the popup, whose top sits screenHeight minus
                // popupHeight down the screen, so extra is negative. With a 1920 px screen and a
                // 400 px popup, extra is -1520, and a 168 px size covers screen rows 0 to 168.
                int extra = menuWindow.getHeight() - height;
                confirmRect.set(width - size, extra, width, extra + size);
                backRect.set(0, extra, size, extra + size);
            }
            // Both flags are recomputed on every press, which clears the result of an earlier
            // gesture.
            touchedConfirm = confirmRect.contains(event.getX(), event.getY());
            touchedBack = backRect.contains(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchedConfirm) {
                // dismiss runs onDismiss, so the host's template is reset before the activity
                // saves.
                menuWindow.dismiss();
                ((PuzzleActivity) host.getContext()).save();
            } else if (touchedBack) {
                menuWindow.dismiss();
                ((PuzzleActivity) host.getContext()).onBackPressed();
            }
        }
        // Returning true consumes the event so the popup content does not also react to it. For
        // move events the flags from the last press decide.
        return touchedConfirm || touchedBack;
    }

    public void show(View parent) {
        // Anchored to the bottom of the parent's window with no offset.
        menuWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void onClick(View v) {
        // Only the hide button closes the popup. The other buttons leave it open and act on the
        // host cell or the activity.
        if (v.getId() == R.id.puzzle_replace) {
            ((PuzzleActivity) host.getContext()).pickImage(host.getImage());
        } else if (v.getId() == R.id.puzzle_flip_horizontal) {
            host.mirror();
        } else if (v.getId() == R.id.puzzle_flip_vertical) {
            host.lockPosition();
        } else if (v.getId() == R.id.puzzle_rotate) {
            host.rotateSticker();
        } else if (v.getId() == R.id.puzzle_hide) {
            menuWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every kind of dismissal, including outside taps and the confirm and back areas.
        host.resetTemplate();
    }
}
