/*
 * Builds the vertical bucket list. The constructor wires a RecyclerView with a divider and a
 * MenuAdapter. It exposes the activity, the adapter and the ContentResolver as package fields to
 * the holders and the task that receive this controller. loadImages starts a BucketQueryTask to
 * fill the list.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.content.ContentResolver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cameraforphone11.camerapromax.R;

import java.util.concurrent.Executors;

import app.decoration.ListDividerItemDecoration;

public class PuzzleMenuController {

    PuzzleSelectActivity activity;
    MenuAdapter adapter;
    private RecyclerView menuRecycler;
    ContentResolver contentResolver;

    public PuzzleMenuController(PuzzleSelectActivity activity, View menuContainer) {
        this.activity = activity;
        menuRecycler = (RecyclerView) menuContainer.findViewById(R.id.puzzle_menu_recycler);
        adapter = new MenuAdapter(this, activity.getLayoutInflater());
        contentResolver = activity.getContentResolver();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        menuRecycler.setLayoutManager(layoutManager);
        // Draws an opaque dark-grey divider between bucket rows.
        menuRecycler.addItemDecoration(new ListDividerItemDecoration(0xff303030, 1, 1));
        menuRecycler.setAdapter(adapter);
    }

    public void loadImages() {
        // Each call creates a new cached thread pool for this one run of the task.
        new BucketQueryTask(this, null).executeOnExecutor(Executors.newCachedThreadPool());
    }
}
