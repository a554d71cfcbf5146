/*
 * Holds the current gift and rotates through a list by tier, using each gift's seen flag as the
 * eligibility mark. setCurrent clears the flag on the new current gift and restores it on the old
 * one, so the current gift is skipped by the next search.
 */
package com.zendavo.appwall.selection;

import com.zendavo.appwall.GiftEntity;

import java.util.List;

public class GiftSelector {
    private GiftEntity current;

    public GiftEntity getCurrent() {
        return current;
    }

    public void setCurrent(GiftEntity giftEntity) {
        if (current != null) current.setSeen(true);
        current = giftEntity;
        if (current != null) current.setSeen(false);
    }

    public void select(List gifts) {
        // Example: with current tier 2, flagged tiers [0,1,3] give 3; with only [0,1], the wrap to
        // 0 picks tier 0.
        int start = current != null ? current.getTier() + 1 : 0;
        if (!selectFrom(start, gifts) && start != 0) {
            selectFrom(0, gifts);
        }
    }

    protected boolean selectFrom(int from, List gifts) {
        for (Object item : gifts) {
            GiftEntity gift = (GiftEntity) item;
            if (gift.isSeen() && gift.getTier() >= from) {
                setCurrent(gift);
                return true;
            }
        }

        return false;
    }

    protected GiftEntity peekFirst(List gifts) {
        if (!gifts.isEmpty()) {
            GiftEntity gift = (GiftEntity) gifts.get(0);
            if (gift.getTier() == 0) {
                return gift;
            }
        }
        return null;
    }

    public void holdCurrent(List gifts) {
        if (current != null) current.setSeen(true);
    }

    public void refresh(List gifts) {
        // A set flag on the current gift, as holdCurrent leaves it, forces a new pick.
        if (current == null || !current.isSeen()) select(gifts);
        if (current != null) current.setSeen(false);
    }
}
