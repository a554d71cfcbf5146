/*
 * Holds the featured gift list and tells the registered listeners after each change. insertSorted
 * keeps arrivals in tier order. Every gift added gets its seen flag set, which the selectors
 * require before they pick one, and createSelector maps a cycle type to the selector that walks
 * this list.
 */
package com.zendavo.appwall.selection;

import com.zendavo.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftQueue {
    private final List gifts = new LinkedList();
    private final List listeners = new ArrayList();

    /**
     * Types 1 to 4 map to specific selectors, and any other value yields the base rotation; tier
     * only matters for type 4.
     */
    public static GiftSelector createSelector(int cycleType, int tier) {
        if (cycleType == 3) {
            return new NextAfterCurrentSelector();
        } else if (cycleType == 2) {
            return new CurrentFirstSelector();
        } else if (cycleType == 1) {
            return new CycleSelector();
        } else if (cycleType == 4) {
            return new LowestIndexSelector(tier);
        }

        return new GiftSelector();
    }

    private void notifyListeners() {
        for (Object listenerItem : listeners) {
            SelectionListener listener = (SelectionListener) listenerItem;
            if (listener != null) {
                // Listeners receive the queue's own list object, so anything they change shows up
                // in the queue.
                listener.onSelectionChanged(gifts);
            }
        }
    }

    public List getGifts() {
        return gifts;
    }

    public void insertSorted(GiftEntity gift) {
        // Duplicates are judged by equals, and a duplicate neither changes the order nor notifies
        // listeners.
        if (gifts.contains(gift)) return;

        gift.setSeen(true);
        int insertIndex = -1;

        // The gift goes before the first strictly higher tier, so equal tiers keep arrival order:
        // tiers [0,2,2,5] plus a 2 gives index 3.
        for (int i = 0; i < gifts.size(); i++) {
            GiftEntity item = (GiftEntity) gifts.get(i);

            if (gift.getTier() < item.getTier()) {
                insertIndex = i;
                break;
            }
        }

        if (insertIndex != -1) {
            gifts.add(insertIndex, gift);
        } else {
            gifts.add(gift);
        }

        notifyListeners();
    }

    public void addListener(SelectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void reload(List definitions) {
        gifts.clear();
        // Only featured definitions are kept, in input order and unsorted; listeners are told even
        // if none remain.
        for (Object item : definitions) {
            GiftEntity definition = (GiftEntity) item;
            if (definition.isFeatured()) {
                definition.setSeen(true);
                gifts.add(definition);
            }
        }

        notifyListeners();
    }

    public void removeListener(SelectionListener listener) {
        listeners.remove(listener);
    }
}
