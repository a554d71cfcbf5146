/*
 * Favours tier-0 gifts that pass GiftHelper.isReady: it keeps one that is already current, else
 * promotes one at the head of the list, else uses the base rotation.
 */
package com.zendavo.appwall.selection;

import com.zendavo.appwall.GiftEntity;
import com.zendavo.appwall.util.GiftHelper;

import java.util.List;

public class CurrentFirstSelector extends GiftSelector {

    @Override
    public void select(List gifts) {
        GiftEntity current = getCurrent();
        if (current == null || current.getTier() != 0 || !GiftHelper.isReady(current)) {
            GiftEntity peek = peekFirst(gifts);
            // The head also needs its seen flag set, which is the same eligibility test that
            // selectFrom uses.
            if (peek == null || !GiftHelper.isReady(peek) || !peek.isSeen()) {
                super.select(gifts);
            } else {
                setCurrent(peek);
            }
        }
    }
}
