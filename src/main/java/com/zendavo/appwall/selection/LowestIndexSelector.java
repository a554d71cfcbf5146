/*
 * Rotates like the base selector, but only picks gifts that are neither installed nor clicked and
 * that sit below the constructor's tier limit.
 */
package com.zendavo.appwall.selection;

import com.zendavo.appwall.GiftEntity;

import java.util.List;

public class LowestIndexSelector extends GiftSelector {
    private int bestIndex = -1;

    @Override
    protected boolean selectFrom(int from, List gifts) {
        for (Object item : gifts) {
            GiftEntity gift = (GiftEntity) item;
            if (gift.isSeen() && gift.getTier() >= from) {
                if (!gift.isInstalled() && !gift.isClicked() &&
                        (bestIndex == -1 || gift.getTier() < bestIndex)) {
                    setCurrent(gift);
                    return true;
                }
            }
        }

        return false;
    }

    public LowestIndexSelector(int bestIndex) {
        this.bestIndex = bestIndex;
    }
}
