package com.android.sourceforge.camera;

import java.util.List;

/**
 * The list is a raw List, so its element type is not checked.
 */
public interface ListResultCallback
{
    void onItemsLoaded(List l);
}
