/*
 * A FrameLayout with no behaviour of its own; its three constructors let it be built in code or
 * inflated from XML with attributes and a default style.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 承载思维导图（MindMapLayoutDrag）的容器
 */
public class FeedLayout extends FrameLayout {
    public FeedLayout(Context context) {
        super(context);
    }

    public FeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
