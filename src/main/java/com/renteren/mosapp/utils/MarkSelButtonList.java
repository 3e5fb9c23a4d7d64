/*
 * Lays out MarkSelButton views in one horizontal row and makes them act as a single-choice group
 * that can also be emptied. One click listener is shared by all the buttons and keeps
 * mCheckedMarkSelButton pointing at the only checked button, or null. After each click, and after
 * a selection made by bitmap, the row passes itself (the button's parent) to its
 * MarkSelButtonGrid, if one is set. The grid uses that to clear the other rows. The name and type
 * are plain values the grid reads for the row's label.
 */
package com.renteren.mosapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renteren.mosapp.R;

import java.util.List;

public class MarkSelButtonList extends LinearLayout
{
    private List<MarkSelButton> mMarkSelButtons;        //选择按钮链表

    /**
     * Null when no button in this row is checked. The click listener sets it, and so do
     * setmCheckedMarkSelButton and the grid, through clearmCheckedMarkSelButton.
     */
    private MarkSelButton mCheckedMarkSelButton;    //当前选择的按钮

    private Context mContext;   //当前活动

    private MarkSelButtonGrid markSelButtonGrid;    //按钮组

    private int iType;  //按钮类型

    private String strName; //按钮名称

    private View mMarkView = null;
    //构造函数，输入参数依次为，选择按钮列表，当前活动
    public MarkSelButtonList(List<MarkSelButton> mMarkSelButtons, Context context)
    {
        super(context);

        this.mMarkSelButtons = mMarkSelButtons;

        this.mContext = context;

        mCheckedMarkSelButton = null;

        markSelButtonGrid = null;

        iType = 0;

        setGravity(Gravity.LEFT);
        setOrientation(LinearLayout.HORIZONTAL);
        setFocusableInTouchMode(true);
        setClickable(true);
        setEnabled(true);

        // A single listener instance serves every button, so all of them read and update the same
        // mCheckedMarkSelButton.
        MarkSelButtonClickListener markSelButtonClickListener = new MarkSelButtonClickListener();

        for (int i = 0; i < mMarkSelButtons.size(); i++)
        {
            addView(mMarkSelButtons.get(i));

            mMarkSelButtons.get(i).setOnClickListener(markSelButtonClickListener);
        }
    }

    public View getView(int i, ViewGroup viewGroup)
    {
        // The layout is inflated on the first call only, and that same cached view is returned for
        // every later call whatever i is. An i outside the list still throws from get.
        if (mMarkView == null)
        {
            mMarkView = LayoutInflater.from(mContext).inflate(R.layout.mark_sel_button, viewGroup, false);
        }

        MarkSelButton markSelButton = mMarkSelButtons.get(i);

        return mMarkView;
    }

    /*
    根据标记图片选中按钮
     */
    public void setmCheckedMarkSelButton(Bitmap drawable)
    {
        // Converts each button's mark with DisplayUtils.drawableToBitmap and compares it to the
        // argument with equals. It stops at the first match. If nothing matches, the current
        // selection is left unchanged.
        for (int i = 0; i < mMarkSelButtons.size(); i++)
        {
            MarkSelButton markSelButton = mMarkSelButtons.get(i);

            Bitmap bitmap = DisplayUtils.drawableToBitmap(markSelButton.getMark());

            if (bitmap.equals(drawable))
            {
                if (mCheckedMarkSelButton != null)
                {
                    mCheckedMarkSelButton.setChecked(false);
                }

                markSelButton.setChecked(true);

                mCheckedMarkSelButton = markSelButton;

                if (markSelButtonGrid != null)
                {
                    // The button's parent is this row, because the constructor added it here; the
                    // grid then clears the other rows.
                    markSelButtonGrid.setChecked((MarkSelButtonList) markSelButton.getParent());
                }

                break;
            }
        }
    }

    /*
    获取选中按钮
     */
    public MarkSelButton getmCheckedMarkSelButton()
    {
        return mCheckedMarkSelButton;
    }
    /*
    清除选中按钮，按钮组选中别的链表时调用
     */
    public void clearmCheckedMarkSelButton()
    {
        mCheckedMarkSelButton = null;
    }
    /*
    设置按钮组
     */
    public void setMarkSelButtonGrid(MarkSelButtonGrid markSelButtonGrid)
    {
        this.markSelButtonGrid = markSelButtonGrid;
    }
    /*
    设置按钮类型
     */
    public void setType(int iType)
    {
        this.iType = iType;
    }
    /*
    获取按钮类型
     */
    public int getType()
    {
        return iType;
    }
    /*
    设置按钮名称
     */
    public void setName(String name)
    {
        strName = name;
    }
    /*
    获取名称
     */
    public String getName()
    {
        return strName;
    }
    /*
    按钮监听
     */
    private class MarkSelButtonClickListener implements
            View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            MarkSelButton markSelButton = (MarkSelButton) view;

            // Clicking the button that is already checked toggles it off and sets the record to
            // null. For example, click A, then A again, and nothing is selected; click A and then
            // B, and A is unchecked while B is checked.
            if (markSelButton == mCheckedMarkSelButton)
            {
                markSelButton.toggle();

                if (markSelButton.isChecked())
                {
                    mCheckedMarkSelButton = markSelButton;
                }
                else
                {
                    mCheckedMarkSelButton = null;
                }
            }
            else
            {
                if (mCheckedMarkSelButton != null)
                {
                    mCheckedMarkSelButton.setChecked(false);
                }

                markSelButton.setChecked(true);

                mCheckedMarkSelButton = markSelButton;
            }

            // The grid is told on every click, including a deselect, so this row always becomes
            // the grid's current row.
            if (markSelButtonGrid != null)
            {
                markSelButtonGrid.setChecked((MarkSelButtonList) markSelButton.getParent());
            }
        }
    }
}
