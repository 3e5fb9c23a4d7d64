/*
 * Feeds an ExpandableListView with groups and children from a list of AngletExpandableMode items.
 * Group rows come from angle_item and child rows from angle_item_child. Icons are stored as names
 * and turned into resource ids when a row is bound: group icons are looked up among drawables and
 * child icons among mipmaps. Checkbox states are kept in a map keyed "group-child" rather than in
 * the row views, because rows are recycled. The constructor seeds that map, callers update it
 * through putCheckBoxStatus, and they read it back through getCheckBoxStatus.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;

public class AngleEListAdapter extends BaseExpandableListAdapter {
    private List<AngletExpandableMode> mExpandableModeList;

    private Context mContext;

    /**
     * Taken from AngleViewHolder.getInstance() in the constructor; every bind passes it the row
     * view to fill.
     */
    private AngleViewHolder mViewHolder;

    /**
     * The key is groupPosition + "-" + childPosition, so group 2, child 0 is "2-0". The value says
     * whether that child's checkbox is checked.
     */
    private HashMap<String, Boolean> statusHashMap;

    public AngleEListAdapter(List<AngletExpandableMode> mExpandableModeList, Context mContext) {
        this.mExpandableModeList = mExpandableModeList;
        this.mContext = mContext;
        mViewHolder = AngleViewHolder.getInstance();
        //初始化map
        statusHashMap = new HashMap<>();
        if (mExpandableModeList != null) {
            // The map is always created; keys are put only when a list is given. Every existing
            // child key starts as false. Groups whose child list is null get no keys.
            for (int i = 0; i < mExpandableModeList.size(); i++) {
                if (mExpandableModeList.get(i).getChildData() != null) {
                    for (int j = 0; j < mExpandableModeList.get(i).getChildData().size(); j++) {
                        statusHashMap.put(i + "-" + j, false);
                    }
                }
            }
        }
    }

    /**
     * Replaces only the list; the status map keeps the keys built in the constructor and those
     * added through putCheckBoxStatus, and getChildView expects a key for every child it draws.
     */
    public void setExpandableModeList(List<AngletExpandableMode> expandableModeList) {
        this.mExpandableModeList = expandableModeList;
    }

    public void putCheckBoxStatus(String key, Boolean checked) {
        statusHashMap.put(key, checked);
    }

    /**
     * Returns the map itself, so a change a caller makes shows the next time getChildView binds
     * that child.
     */
    public HashMap<String, Boolean> getCheckBoxStatus() {
        return statusHashMap;
    }

    /**
     * A null list counts as no groups, and getChildrenCount, getGroup and getChild likewise answer
     * 0 or null for it.
     */
    @Override
    public int getGroupCount() {
        if (mExpandableModeList == null) {
            return 0;
        } else {
            return mExpandableModeList.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mExpandableModeList == null) {
            return 0;
        } else {
            List<AngletExpandableMode.ChildDataBean> childDataBeanList = mExpandableModeList.get(groupPosition).getChildData();
            if (childDataBeanList != null) {
                return childDataBeanList.size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mExpandableModeList == null) {
            return null;
        } else {
            return mExpandableModeList.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mExpandableModeList == null) {
            return null;
        } else {
            List<AngletExpandableMode.ChildDataBean> childDataBeanList = mExpandableModeList.get(groupPosition).getChildData();
            if (childDataBeanList != null) {
                return childDataBeanList.get(childPosition);
            } else {
                return null;
            }
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        // A recycled row is reused as it is, so the icon, text and arrow below are all set again
        // and nothing from an earlier group remains.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.angle_item, parent, false);
        }
        AngletExpandableMode angletExpandableMode = mExpandableModeList.get(groupPosition);

        String groupName = angletExpandableMode.getGroupName();
        String groupIcon = angletExpandableMode.getGroupIcon();

        // getIdentifier returns 0 when no drawable has that name, and ContextCompat.getDrawable
        // cannot load id 0, so every group icon name must match a drawable.
        int resId = getImageDrawableRes(mContext, groupIcon);
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        mViewHolder.setImage(v, R.id.item_group_icon_iv, drawable);
        mViewHolder.setText(v, R.id.item_group_name_tv, groupName);
        // Right arrow while collapsed, down arrow once expanded; the chosen one goes to
        // setImageTextRight together with the group name view.
        Drawable right = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_right_24);
        if (isExpanded) {
            right = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_down_24);
        }

        mViewHolder.setImageTextRight(v, R.id.item_group_name_tv, right);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.angle_item_child, parent, false);
        }
        AngletExpandableMode angletExpandableMode = mExpandableModeList.get(groupPosition);
        List<AngletExpandableMode.ChildDataBean> childDataBeanList = angletExpandableMode.getChildData();
        // The child list is not null-checked here; for a null list getChildrenCount reports 0, so
        // the list view asks for no children of that group.
        AngletExpandableMode.ChildDataBean childDataBean = childDataBeanList.get(childPosition);
        String childName = childDataBean.getChildName();
        String childIcon = childDataBean.getChildIcon();
        // A child icon is optional and is looked up among mipmaps, not drawables. A child without
        // one clears the icon that a recycled row may still show.
        if (childIcon != null) {
            int resId = getImageMipmapRes(mContext, childIcon);
            Drawable drawable = ContextCompat.getDrawable(mContext, resId);
            mViewHolder.setImage(v, R.id.item_child_icon_iv, drawable);
        } else {
            mViewHolder.setImage(v, R.id.item_child_icon_iv, null);
        }
        mViewHolder.setText(v, R.id.item_child_name_chx, childName);

        CheckBox childNameChk = v.findViewById(R.id.item_child_name_chx);
        String statusKey = groupPosition + "-" + childPosition;
        // The checked state comes from the map and not from the recycled view. The stored Boolean
        // is unboxed, so the key must be present.
        childNameChk.setChecked(statusHashMap.get(statusKey));
        return v;
    }

    /**
     * Looks up a resource id by name among this package's mipmaps; a result of 0 means no match.
     */
    public int getImageMipmapRes(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
    }

    public int getImageDrawableRes(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
