package com.zendavo.appwall.selection;

import java.util.List;

/**
 * Selection listener for the queue changed event
 */
public interface SelectionListener {
    /**
     * Callback when the queue changes
     *
     * @param gifts the list of the queue
     */
    void onSelectionChanged(List gifts);
}
