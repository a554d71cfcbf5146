/*
 * Routes touches over a PuzzleTableLayout to its cells and lets the user drag one cell's image
 * onto another to swap them. The table sits inside a FrameLayout so a translucent drag preview can
 * float above it. dispatchTouch hit-tests each event, sends multi-touch to one selected cell,
 * starts a drag when a move leaves the pressed cell for another, and on release over a different
 * cell swaps the two items' image views through the listener's editor. selectedChild, dragging and
 * dragImage carry state from one event to the next.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendavo.photoeditor.puzzle.editor.PuzzleItem;

public class TouchDispatcher {
    private FrameLayout wrapper;
    private PuzzleTableLayout table;
    private ImageView dragImage;
    private View selectedChild;
    private boolean dragging = false;
    private TableChangeListener listener;

    public boolean dispatchTouch(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return true;
        }
        int childCount = table.getChildCount();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        View touchedChild = null;
        for (int i = 0; i < childCount; i++) {
            View child = table.getChildAt(i);
            // Left and top edges are inclusive, right exclusive and bottom inclusive; the first
            // child in index order that matches wins.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                touchedChild = child;
                break;
            }
        }
        if (touchedChild == null) {
            // Releasing or cancelling outside every cell drops the preview and clears selection,
            // and still forwards the event to the selected cell so it can end its gesture.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (dragImage != null) {
                    wrapper.removeView(dragImage);
                    dragImage = null;
                }
                dragging = false;
                if (selectedChild != null) {
                    selectedChild.onTouchEvent(motionEvent);
                }
                setSelectedChild(null);
            }
            return true;
        } else if (!dragging && motionEvent.getPointerCount() >= 2) {
            if (selectedChild == null) {
                selectedChild = touchedChild;
            }
            selectedChild.onTouchEvent(motionEvent);
            return true;
        } else {
            // DOWN only records the pressed cell; the event itself reaches it at the end of this
            // branch.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                selectedChild = touchedChild;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (selectedChild == null) {
                    selectedChild = touchedChild;
                }
                // Moving into another cell starts the drag, marks that cell selected and centres
                // the preview on the finger, e.g. a 200x150 preview at (300, 400) moves to (200,
                // 325); the early return keeps the move from the hovered cell.
                if (selectedChild != touchedChild) {
                    toggleDragImage(true);
                    setSelectedChild(touchedChild);
                    x = (int) motionEvent.getX();
                    y = (int) motionEvent.getY();
                    if (dragImage != null) {
                        dragImage.setTranslationX((float) (x - dragImage.getWidth() / 2));
                        dragImage.setTranslationY((float) (y - dragImage.getHeight() / 2));
                    }
                    return true;
                }
                // A move back inside the pressed cell clears the marks and hides the preview,
                // ending the drag without a swap.
                setSelectedChild(null);
                toggleDragImage(false);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                setSelectedChild(null);
                // During a drag the pressed cell gets the release so it can end its gesture; the
                // swap needs an UP, not a CANCEL, over a different cell and a set listener.
                if (dragging) {
                    ImageView imageView;
                    toggleDragImage(false);
                    selectedChild.onTouchEvent(motionEvent);
                    if (!(selectedChild == touchedChild || listener == null || motionEvent.getAction() != MotionEvent.ACTION_UP)) {
                        // Swap the images of the dragged cell and the cell it was dropped on
                        TableChangeHandler tableChangeHandler = (TableChangeHandler) listener;
                        // Items on the dragged view move to the drop view and vice versa, items on
                        // other views are untouched, and every item then rebinds its click.
                        for (int i = 0; i < tableChangeHandler.owner.images.size(); i++) {
                            PuzzleItem puzzleItem = (PuzzleItem) tableChangeHandler.owner.images.get(i);
                            if (puzzleItem.getImageView() == selectedChild) {
                                imageView = (ImageView) touchedChild;
                            } else if (puzzleItem.getImageView() == touchedChild) {
                                imageView = (ImageView) selectedChild;
                            } else {
                                continue;
                            }
                            puzzleItem.attachImageView(imageView);
                            puzzleItem.refresh();
                        }
                        for (int i = 0; i < tableChangeHandler.owner.images.size(); i++) {
                            ((PuzzleItem) tableChangeHandler.owner.images.get(i)).bindClick();
                        }
                    }
                }
                if (dragImage != null) {
                    wrapper.removeView(dragImage);
                    dragImage = null;
                }
            }
            // The cell under the finger always receives the event, including right after a swap.
            touchedChild.onTouchEvent(motionEvent);
            return true;
        }
    }

    public boolean shouldIntercept(MotionEvent motionEvent) {
        // Always true, so the table takes every touch for this dispatcher.
        return true;
    }

    public TouchDispatcher(PuzzleTableLayout puzzleTableLayout) {
        table = puzzleTableLayout;
        wrapper = new FrameLayout(table.getContext());
        wrapper.addView(table, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void setSelectedChild(View view) {
        int childCount = table.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = table.getChildAt(i);
            child.setSelected(view == child);
        }
    }

    private void toggleDragImage(boolean show) {
        // Does nothing if the state is unchanged; the preview is built once per drag at two-thirds
        // of the pressed cell, e.g. 300x240 gives 200x160, from the bitmap of its current
        // drawable, or transparent when it has none.
        if (dragging != show) {
            dragging = show;
            if (dragImage == null) {
                dragImage = new ImageView(table.getContext());
                dragImage.setAlpha(0.8f);
                dragImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int width = selectedChild.getWidth() * 2 / 3;
                int height = selectedChild.getHeight() * 2 / 3;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                Drawable drawable = ((ImageView) selectedChild).getDrawable();
                if (drawable != null) {
                    Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                    dragImage.setImageBitmap(bitmap);
                } else {
                    dragImage.setImageResource(android.R.color.transparent);
                }
                wrapper.addView(dragImage, layoutParams);
            }
            // Later toggles only flip visibility until the preview is removed on release.
            dragImage.setVisibility(dragging ? View.VISIBLE : View.GONE);
        }
    }

    public FrameLayout getWrapper() {
        return wrapper;
    }

    public void setListener(TableChangeListener tableChangeListener) {
        listener = tableChangeListener;
    }
}
