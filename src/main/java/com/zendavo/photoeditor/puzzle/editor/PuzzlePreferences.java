/*
 * Wraps a private SharedPreferences file that holds puzzle editor settings: a template index for
 * each photo count, the chosen free-layout skin path, the border stroke and a tag value. Setters
 * write asynchronously with apply().
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.content.Context;
import android.content.SharedPreferences;

public class PuzzlePreferences {
    private SharedPreferences prefs;

    public PuzzlePreferences(Context context) {
        prefs = context.getSharedPreferences("preference_puzzle", Context.MODE_PRIVATE);
    }

    public int getTemplateIndex(int size) {
        // Each photo count has its own key, so size 3 reads key_template_index_3. A count with no
        // stored value defaults to 0.
        return prefs.getInt("key_template_index_" + size, 0);
    }
    public String getFreeSkin() {
        return prefs.getString("key_free_skin", null);
    }

    public void setTemplateIndex(int size, int index) {
        prefs.edit().putInt("key_template_index_" + size, index).apply();
    }

    public void setFreeSkin(String path) {
        prefs.edit().putString("key_free_skin", path).apply();
    }

    public int getStroke() {
        return prefs.getInt("key_puzzle_stroke", 4);
    }

    public void setStroke(int stroke) {
        prefs.edit().putInt("key_puzzle_stroke", stroke).apply();
    }

    public int getTag() {
        return prefs.getInt("key_puzzle_tag", 0);
    }

    public void setTag(int tag) {
        prefs.edit().putInt("key_puzzle_tag", tag).apply();
    }
}
