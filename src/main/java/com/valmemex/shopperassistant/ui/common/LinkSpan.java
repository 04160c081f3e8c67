/*
 * Base clickable text span that draws its text in a fixed blue and underlines it only when asked
 * to; subclasses supply the click action.
 */
package com.valmemex.shopperassistant.ui.common;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class LinkSpan extends ClickableSpan {

    String text;

    /**
     * Off unless the two-argument constructor sets it.
     */
    private boolean underline = false;
    public LinkSpan(String text) {
        this.text = text;
    }

    public LinkSpan(String text, boolean underline) {
        this.text = text;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#008aff"));
        ds.setUnderlineText(underline);
    }
}
