/*
 * Rotates past the current gift's tier but never picks a tier-0 gift.
 */
package com.zendavo.appwall.selection;

import com.zendavo.appwall.GiftEntity;
import com.zendavo.appwall.util.GiftHelper;

import java.util.List;

public class NextAfterCurrentSelector extends GiftSelector {
    @Override
    public void select(List gifts) {
        GiftEntity peek = peekFirst(gifts);
        if (peek == null || !GiftHelper.isReady(peek) || !peek.isSeen()) {
            // The base select also calls the overridden selectFrom, so this branch skips tier 0
            // too.
            super.select(gifts);
        } else {
            GiftEntity current = getCurrent();
            // Example: with current tier 1, flagged tiers [0,3] give 3; if no flagged gift is
            // above tier 0, the current gift stays.
            int start = current != null ? current.getTier() + 1 : 0;
            if (!selectFrom(start, gifts) && start != 0) {
                selectFrom(0, gifts);
            }
        }
    }

    @Override
    protected boolean selectFrom(int from, List gifts) {
        for (Object item : gifts) {
            GiftEntity gift = (GiftEntity) item;
            if (gift.isSeen() && gift.getTier() >= from) {
                if (gift.getTier() != 0) {
                    setCurrent(gift);
                    return true;
                }
            }
        }

        return false;
    }
}
