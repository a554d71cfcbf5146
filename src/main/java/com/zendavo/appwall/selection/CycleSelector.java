/*
 * Alternates between a ready tier-0 head gift and the higher tiers, and cycles through those tiers
 * in turn by remembering where the last pick ended.
 */
package com.zendavo.appwall.selection;

import com.zendavo.appwall.GiftEntity;
import com.zendavo.appwall.util.GiftHelper;

import java.util.List;

public class CycleSelector extends GiftSelector {
    /**
     * The lowest tier to try after the tier-0 gift; it never drops below 1.
     */
    private int nextIndex = 1;

    @Override
    public void select(List gifts) {
        GiftEntity current = getCurrent();
        if (current == null || current.getTier() != 0) {
            GiftEntity peek = peekFirst(gifts);

            if (peek != null) {
                if (GiftHelper.isReady(peek) && peek.isSeen()) {
                    setCurrent(peek);
                    return;
                }
            }
        }

        if (current == null || current.getTier() != 0) {
            super.select(gifts);
        } else {
            // The wrap goes to 1, not 0, so tier-0 gifts stay out of this branch.
            if (!selectFrom(nextIndex, gifts) && nextIndex != 1) {
                selectFrom(1, gifts);
            }
            if (getCurrent() != null) {
                // Example: picking tier 2 sets this to 3, so the next pass starts above tier 2 and
                // only wraps back to 1 when nothing higher is flagged.
                nextIndex = Math.max(1, getCurrent().getTier() + 1);
            }
        }
    }
}
