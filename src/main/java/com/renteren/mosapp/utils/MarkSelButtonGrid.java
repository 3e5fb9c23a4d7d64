/*
 * Stacks each MarkSelButtonList vertically under a TextView showing that list's name, and makes
 * the lists behave as one selection group. Each list gets a reference back to this grid. When a
 * button in a list becomes checked, the list calls setChecked on the grid. The grid then unchecks
 * the checked button in every other list and clears that list's record of it.
 */
package com.renteren.mosapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 标记选择按钮组类
 */

public class MarkSelButtonGrid extends LinearLayout
{
    private List<MarkSelButtonList> mMarkSelButtonLists;        //选择按钮链表

    private MarkSelButtonList   mCheckedMarkSelButtonList;  //当前选择的按钮链表

    private Context mContext;   //当前活动

    private View mMarkView = null;
    //构造函数，输入参数依次为，选择按钮链表列表，当前活动
    public MarkSelButtonGrid(List<MarkSelButtonList> markSelButtons, Context context)
    {
        super(context);

        mMarkSelButtonLists = markSelButtons;

        mContext = context;

        mCheckedMarkSelButtonList = null;

        // Vertical orientation puts each label on its own row, directly above its button row.
        setGravity(Gravity.LEFT);
        setOrientation(LinearLayout.VERTICAL);
        setFocusableInTouchMode(true);
        setClickable(true);
        setEnabled(true);

        for (int i = 0; i < mMarkSelButtonLists.size(); i++)
        {
            TextView tv1 = new TextView(getContext());
            // Sets the label width to about 10 ems, whatever the length of the name.
            tv1.setEms(10);
            tv1.setText(mMarkSelButtonLists.get(i).getName());

            addView(tv1);

            // Without this back-reference, a list's click handler has no grid to report to, and
            // the other lists would keep their checked buttons.
            mMarkSelButtonLists.get(i).setMarkSelButtonGrid(this);

            addView(mMarkSelButtonLists.get(i));
        }
    }

    /*
    选中  到底当前那个链表的按钮
     */
    public void setChecked(MarkSelButtonList markSelButtonList)
    {
        // Nothing is done when the same list reports again, so repeated clicks inside one list do
        // not rescan the other lists.
        if (mCheckedMarkSelButtonList != markSelButtonList && mMarkSelButtonLists != null)
        {
            mCheckedMarkSelButtonList = markSelButtonList;

            for (int i = 0; i < mMarkSelButtonLists.size(); i++)
            {
                // Skips the list that was just chosen, so its newly checked button is left alone.
                if (mMarkSelButtonLists.get(i) != markSelButtonList)
                {
                    MarkSelButton markSelButton = mMarkSelButtonLists.get(i).getmCheckedMarkSelButton();
                    if (markSelButton != null)
                    {
                        markSelButton.setChecked(false);

                        // Clears the list's own record after unchecking the view, so its getter
                        // returns null from now on.
                        mMarkSelButtonLists.get(i).clearmCheckedMarkSelButton();
                    }
                }
            }
        }
    }

    public MarkSelButtonList getmCheckedMarkSelButtonList()
    {
        return mCheckedMarkSelButtonList;
    }
}
