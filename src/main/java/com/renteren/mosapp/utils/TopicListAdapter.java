/*
 * Renders each topic as a list row showing up to three chips: the tree's root topic, the direct
 * parent, and the topic itself. getView looks up root and parent in the map returned by
 * getAllTopicOfTree, fills a freshly inflated topic_view_list for each through fillItemShape, and
 * swaps them into the three LinearLayout slots held by a ViewHolder. Chip width is capped from the
 * screen width measured once in the constructor, less the dp reserved for the topic's own icons.
 * Data comes from mlistTopicInfo, not ArrayAdapter's own storage, so getCount and getItem are
 * overridden to read it.
 */
package com.renteren.mosapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteren.mosapp.R;
import com.renteren.mosapp.SparkModel;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TopicListAdapter extends ArrayAdapter<SparkModel> {
    private Context mContext ;
    private List<SparkModel> mlistTopicInfo;
    private int mresource ;
    /**
     * Placeholder values; the constructor replaces both with the default display's real size.
     */
    private int mScreenWidth = 800 ;
    private int mScreenHeight = 800 ;
    /**
     * Pixels per density-independent pixel, from the system display metrics; used to turn the dp
     * reserve in getTopicScreenWidth into pixels.
     */
    private float mDP;
    public TopicListAdapter(Context context, int resource, List<SparkModel> lst) {
        super(context,resource,lst);
        this.mContext = context;
        this.mresource = resource ;
        this.mlistTopicInfo = lst ;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();
        mDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Replaces the list that getCount and getItem read; the list view only picks up the change
     * after notifyDataSetChanged is called.
     */
    public void setTopicInfoList( List<SparkModel> lst ) {
        this.mlistTopicInfo = lst ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is reused only if it carries a ViewHolder tag; otherwise a new one is inflated and
        // tagged so the three slots are looked up once.
        if( convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mresource ,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        SparkModel sparkModel = getItem(position);
        if( sparkModel == null ) {
            return convertView;
        }

        // Root and parent are resolved through this map of the whole tree; without it the row is
        // returned as it was.
        HashMap<String, SparkModel> allTopicMap = sparkModel.getAllTopicOfTree(getContext());
        if( allTopicMap == null ) {
            return convertView;
        }
        TopicDbHelper.getInstance(getContext());
        SparkModel rootInfo = allTopicMap.get(sparkModel.getRootId());
        // A level above zero means the topic has a root above it, so a missing root entry ends
        // rendering here.
        if( rootInfo == null && sparkModel.getLevel() > 0 ) {
            return convertView;
        }

        SparkModel parentInfo = allTopicMap.get(sparkModel.getpId());
        View viewRoot = null;
        // Level zero topics are roots themselves and get no root chip.
        if( sparkModel.getLevel() > 0 ) {
            viewRoot = LayoutInflater.from(mContext).inflate(R.layout.topic_view_list, null);
            fillItemShape(viewRoot, rootInfo,getTopicScreenWidth(sparkModel)/3);
        }
        View viewParent = null;
        if( parentInfo != null) {
            // A parent that is the root is not drawn a second time in the parent slot.
            if( !Objects.equals(parentInfo.getcId(), rootInfo.getcId()) ) {
                viewParent = LayoutInflater.from(mContext).inflate(R.layout.topic_view_list, null);
                fillItemShape(viewParent, parentInfo,getTopicScreenWidth(sparkModel)/3);
            }
        }

        // 当前主题
        View viewTopic = LayoutInflater.from(mContext).inflate(R.layout.topic_view_list, null);
        // All chips share the same cap, a third of the topic's available width, so the three fit
        // side by side.
        fillItemShape(viewTopic, sparkModel,getTopicScreenWidth(sparkModel)/3);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Recycled rows still hold the previous item's chips, so every slot is emptied before the
        // new ones are added.
        viewHolder.viewRoot.removeAllViews();
        viewHolder.viewParent.removeAllViews();
        viewHolder.viewTopic.removeAllViews();
        // 加入view
        if(  viewRoot != null) {
            viewHolder.viewRoot.addView(viewRoot);
        }
        if ( viewParent != null ) {
            viewHolder.viewParent.addView( viewParent );
        }
        viewHolder.viewTopic.addView(viewTopic);

        return convertView;
    }


    public class ViewHolder {
        LinearLayout viewRoot, viewParent, viewTopic ;
        public ViewHolder( View view ) {
            viewRoot = view.findViewById(R.id.viewRoot );
            viewParent = view.findViewById(R.id.viewParent );
            viewTopic = view.findViewById(R.id.viewTopic );
        }
    }

    /**
     * 计算topic区域为整个屏幕的宽度
     */
    private int getTopicScreenWidth(SparkModel sparkModel) {
        // Reserves 20 dp when the topic has children (for the expand marker) or 4 dp otherwise,
        // plus 16 dp each for an icon and a remark. Example: children, icon and remark give 52 dp;
        // at mDP 2.0 that is 104 px, so a 1080 px screen returns 976, and getView caps each chip
        // at 325.
        int width = 0 ;
        float dp = 0 ;
        if( sparkModel.getChildrenCount() > 0 ) {
            dp += 20 ;
        } else {
            dp += 4 ;
        }
        if( sparkModel.getIcon() != null ) {
            dp += 16 ;
        }
        if( sparkModel.hasRemark() ) {
            dp += 16 ;
        }
        dp *= mDP ;
        // Rounded up so the reserve is never smaller than the fractional pixel amount.
        width = (int)Math.ceil(dp) ;
        return mScreenWidth - width;
    }

    private void fillItemShape(View itemView, SparkModel sparkModel, int maxWidth ) {

        // A null model, such as an absent root, leaves the inflated view as the layout defines it.
        if ( sparkModel == null ) {
            return ;
        }

        TextView etContent = itemView.findViewById(R.id.etContent);
        etContent.setText(sparkModel.getContent());
        etContent.setTextColor(sparkModel.getTextColor());
        etContent.setMaxWidth(maxWidth);

        // Importance 3 draws the text struck through; every other value clears it.
        if( sparkModel.getImportance() == 3) {
            etContent.getPaint().setStrikeThruText(true);
            etContent.setFontFeatureSettings("strike");
        } else {
            etContent.getPaint().setStrikeThruText(false);
            etContent.setFontFeatureSettings("normal");
        }
        // 文字颜色，背景颜色
        if( sparkModel.isSelected() ) {
            // Selected topics only get their background colour, and only when the type is above 1;
            // borders are drawn for unselected ones.
            if( sparkModel.getType() > 1 ) {
                etContent.setBackgroundColor(sparkModel.getBgColor());
            }
        } else {
            // 边框，背景
            if( sparkModel.getType() > 1 ) {
                // 边框
                switch ( sparkModel.getBorderType() ) {
                    // Border types 1 and 2 both use side_nav_bar as the item background; 0 adds
                    // none.
                    case 2:
                        itemView.setBackground(getContext().getResources().getDrawable(R.drawable.side_nav_bar));
                        break;
                    case 1:
                        itemView.setBackground(getContext().getResources().getDrawable(R.drawable.side_nav_bar));
                    case 0:
                        break;
                }
                etContent.setBackgroundColor(sparkModel.getBgColor());

            }
        }

        // 双胞胎
        if (sparkModel.getTwinCount() > 0) {
            etContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_twin_src_24, 0);
        } else {
            if (!Utils.isEmpty(sparkModel.getsId())) {
                etContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_twin_des_24, 0);
            }
        }


        View iconImage = itemView.findViewById(R.id.ivIcon);
        View remarkImage = itemView.findViewById(R.id.ivRemark);
        View statusImage = itemView.findViewById(R.id.ivStatus);
        View deadlineLayout = itemView.findViewById(R.id.lyDeadline);
        View labelLayout = itemView.findViewById(R.id.lyLabel);
        // 展开标志
        float rightMargin = 0 ;
        if (sparkModel.getChildrenCount() > 0) {
            statusImage.setVisibility(View.VISIBLE);
            if (sparkModel.isExpanded()) {
                statusImage.setBackgroundResource(R.drawable.ic_expanded_24);
            } else {
                statusImage.setBackgroundResource(R.drawable.ic_expandable_24);
            }
            if (sparkModel.getDeadTime() != null) {
                rightMargin += 16 ;
            }
        } else {
            statusImage.setVisibility(View.GONE);
        }
        if (sparkModel.getIcon() == null) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            ((ImageView) iconImage).setImageBitmap(sparkModel.getIcon());
        }
        // 备注
        if (!sparkModel.hasRemark()) {
            remarkImage.setVisibility(View.GONE);
        } else {
            remarkImage.setVisibility(View.VISIBLE);
            if (sparkModel.getDeadTime() != null) {
                rightMargin += 16 ;
            }
        }
        // 截止时间
        if (sparkModel.getDeadTime() == null) {
            deadlineLayout.setVisibility(View.GONE);
        } else {
            deadlineLayout.setVisibility(View.VISIBLE);
            TextView tv = itemView.findViewById(R.id.tvDeadline);
            tv.setText(sparkModel.getDeadTimeToShow());
        }
        // 标签
        if (sparkModel.getLabel() == null) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            TextView tv = itemView.findViewById(R.id.tvLabel);
            tv.setText(sparkModel.getLabel());
            if (sparkModel.getIcon() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                // With an icon present the label is pushed 16 dp from the left.
                layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 16), 0, 0, 0);

                tv.setLayoutParams(layoutParams);
            }
        }
        // Applied after all checks so rightMargin holds both possible 16 dp additions.
        if (sparkModel.getDeadTime() != null) {
            TextView tv = itemView.findViewById(R.id.tvDeadline);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtils.dp2px(getContext(), rightMargin), 0);
            tv.setLayoutParams(layoutParams);
        }
    }
    @Override
    public int getCount() {
        if( mlistTopicInfo == null ) {
            return 0 ;
        }
        System.out.println("size"+mlistTopicInfo.size());
        return mlistTopicInfo.size();
    }

    @Override
    public SparkModel getItem(int position) {
        if( mlistTopicInfo == null ) {
            return null ;
        }
        return mlistTopicInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are stable only while the list order is unchanged.
        return position;
    }
}
