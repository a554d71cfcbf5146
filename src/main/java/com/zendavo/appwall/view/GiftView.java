/*
 * Base for gift views: it keeps the gift for subclasses, which build the view, and drops the
 * context.
 */
package com.zendavo.appwall.view;

import android.content.Context;
import android.view.View;

import com.zendavo.appwall.GiftEntity;

public abstract class GiftView {
    protected GiftEntity gift;

    public GiftView(Context context, GiftEntity gift) {
        this.gift = gift;
    }

    public abstract View getView();
}
