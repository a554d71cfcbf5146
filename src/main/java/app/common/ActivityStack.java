/*
 * Holds a process-wide static list of registered activities and a small key-value store of extras
 * that they share. The extras are wiped when the last activity unregisters, when finishAll runs,
 * or on clearExtras. Both broadcastImage overloads pass a selected image to the image grid of each
 * registered PuzzleSelectActivity, either to remove it or to update its path with a tag.
 */
package app.common;

import android.app.Activity;

import com.zendavo.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.zendavo.photoeditor.puzzle.select.SelectImage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ActivityStack {

  private static final List activities = new LinkedList();
  private static final Map extras = new HashMap(2);

  public static void clearExtras() {
    extras.clear();
  }

  public static void register(Activity activity) {
    activities.add(activity);
  }

  public static void unregister(Activity activity) {
    activities.remove(activity);
    if (activities.isEmpty()) {
      extras.clear();
    }
  }

  public static void broadcastImage(SelectImage image) {
    for(Activity activity : (List<Activity>) activities) {
      if(activity != null && activity instanceof PuzzleSelectActivity) ((PuzzleSelectActivity)activity).getImageGrid().removeImage(image);
    }
  }

  public static void broadcastImage(SelectImage image, String tag) {
    for(Activity activity : (List<Activity>) activities) {
      if(activity != null && activity instanceof PuzzleSelectActivity) ((PuzzleSelectActivity)activity).getImageGrid().updateImagePath(image, tag);
    }
  }

  public static void putExtra(String key, Object extra) {
    // A null extra removes the key, so getExtra then returns null just as it does for a key that
    // was never set.
    if (extra == null) {
      extras.remove(key);
    } else {
      extras.put(key, extra);
    }
  }

  public static Object getExtra(String key) {
    return extras.get(key);
  }

  public static void finishAll(String tag) {
    while (!activities.isEmpty()) {
      // Takes the newest entry off before finishing it, so activities close newest first and the
      // loop ends even if finishing does not unregister them.
      Activity activity = (Activity) activities.remove(activities.size() - 1);
      if (activity != null) {
        if (activity instanceof PuzzleSelectActivity) {
          ((PuzzleSelectActivity) activity).finishWithPath(tag);
        } else {
          activity.finish();
        }
      }
    }
    extras.clear();
  }
}
