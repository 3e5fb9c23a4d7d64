/*
 * A checkable FrameLayout inflated from mark_sel_button that shows a given mark image, with a
 * check icon visible only while checked. setChecked stores the state and shows or hides the icon,
 * and toggle flips it.
 */
package com.renteren.mosapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renteren.mosapp.R;

/**
 * 标记选择按钮：显示一个标记图片，选中时显示勾选图标
 */
public class MarkSelButton extends FrameLayout implements Checkable
{
    private final Drawable mMark;     //标记图片

    private final ImageView mCheckView;   //勾选图标

    private boolean mChecked = false;

    public MarkSelButton(Context context, Drawable mark)
    {
        super(context);

        mMark = mark;

        // Attaching to this view makes the inflated layout its child, so the ids below are found
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.mark_sel_button, this, true);

        ((ImageView) findViewById(R.id.mark_sel_iv_mark)).setImageDrawable(mark);

        mCheckView = findViewById(R.id.mark_sel_iv_check);

        // Starts unchecked, which also hides the check icon.
        setChecked(false);
    }

    /**
     * Returns the drawable passed to the constructor, so callers can tell buttons apart by their
     * mark.
     */
    public Drawable getMark()
    {
        return mMark;
    }

    @Override
    public void setChecked(boolean checked)
    {
        mChecked = checked;

        mCheckView.setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public boolean isChecked()
    {
        return mChecked;
    }

    @Override
    public void toggle()
    {
        setChecked(!mChecked);
    }
}
