/*
 * Sets an image, a text or a right-hand icon on a child view of a list row, found by its id,
 * through one shared instance that holds no state and is created lazily under the class lock.
 */
package com.renteren.mosapp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 展览馆设置列表行的视图填充工具：按ID找到行内的视图并设置其内容
 */
public class AngleViewHolder {
    private static AngleViewHolder instance;

    public static synchronized AngleViewHolder getInstance() {
        if (instance == null) {
            instance = new AngleViewHolder();
        }
        return instance;
    }

    /**
     * The view under viewId must be an ImageView; if the id is not in the row, findViewById
     * returns null and the call fails.
     */
    public void setImage(View row, int viewId, Drawable drawable) {
        ((ImageView) row.findViewById(viewId)).setImageDrawable(drawable);
    }

    public void setText(View row, int viewId, String text) {
        ((TextView) row.findViewById(viewId)).setText(text);
    }

    /**
     * 在文本右侧显示图标
     */
    public void setImageTextRight(View row, int viewId, Drawable right) {
        ((TextView) row.findViewById(viewId)).setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }
}
