/*
 * Builds a settings panel of six expandable filter groups and turns the user's picks into an SQL
 * WHERE condition. LoadData fills the groups in a fixed order: followed topics from TopicDbHelper,
 * a fixed sub-topic entry, three fixed date-period lists, and labels split out of stored records.
 * It then attaches an AngleEListAdapter and click listeners to the ExpandableListView. Each child
 * click writes checked states into the adapter's map under keys of the form "group-child". getSQL
 * reads that map back and maps each group and child position to a clause. setExpandableListView
 * must come before LoadData, and LoadData before getSQL, because each dereferences what the
 * earlier call set.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.renteren.mosapp.utils.TopicDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展览馆设置界面
 */
public class ExhibitionSettingLayout extends LinearLayout {

    /**
     * Supplied through setExpandableListView. LoadData uses it with no null check, so it must be
     * set first.
     */
    private ExpandableListView mExpandableListView;

    public void setExpandableListView(ExpandableListView expandableListView){
        this.mExpandableListView = expandableListView;
    }

    /**
     * Holds the six groups in the order LoadData adds them. getSQL's outer switch gives a group
     * its meaning by position alone, so reordering those adds changes which filter each selection
     * produces.
     */
    private List<AngletExpandableMode> mExpandableModeList;
    /**
     * Created in LoadData. getSQL reads both the child data and the checked-state map through it,
     * so calling getSQL before LoadData would dereference null.
     */
    private AngleEListAdapter mExpandableAdapter;

    /**
     * All four constructors only pass through to LinearLayout. Nothing is loaded until LoadData is
     * called.
     */
    public ExhibitionSettingLayout(Context context) {
        super(context);
    }

    public ExhibitionSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExhibitionSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExhibitionSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 加载数据
     */
    public void LoadData(){
        // Group 0 has one child per top-level topic. Each child's tag carries the topic's cId,
        // which getSQL later compares with rootId.
        AngletExpandableMode mode=new AngletExpandableMode();
        mode.setGroupName("关注的主题");
        mode.setGroupIcon("ic_angle_24");
        TopicDbHelper db= TopicDbHelper.getInstance(getContext());
        //优先从关注主题中获取数据，即层级0，且icontype=1。
        List<SparkModel> topicList=db.query("(type=10 or type=11) and iconType=1 and level=0",null);
        // Only a null result triggers the fallback to all top-level topics. An empty list is kept
        // and gives the group zero children.
        if (topicList==null){
            //没有关注主题，就从所有主题中获取数据。
            topicList=db.query("(type=10 or type=11) and level=0",null);
        }
        // If both queries return null, setChildData is never called for this group.
        if (topicList!=null){
            List<AngletExpandableMode.ChildDataBean> childDataBeanList = new ArrayList<>();
            for (int i=0;i<topicList.size();i++){
                AngletExpandableMode.ChildDataBean child = new AngletExpandableMode.ChildDataBean();
                child.setChildName(topicList.get(i).getContent());
                // The tag is the only link back to the record, since the visible name is just its
                // content text.
                child.setTag(topicList.get(i).getcId());
                childDataBeanList.add(child);
            }
            mode.setChildData(childDataBeanList);
        }
        //分组2
        AngletExpandableMode mode2=new AngletExpandableMode();
        mode2.setGroupName("关注的子主题");
        mode2.setGroupIcon("ic_angle_24");
        //这里暂时写个默认数据
        List<AngletExpandableMode.ChildDataBean> childDataBeanList2 = new ArrayList<>();
        // The one fixed child here carries no tag. getSQL adds the same condition for group 1
        // whichever child is picked.
        AngletExpandableMode.ChildDataBean child2 = new AngletExpandableMode.ChildDataBean();
        child2.setChildName("关注的子主题");
        childDataBeanList2.add(child2);
        mode2.setChildData(childDataBeanList2);

        //分组3 暂时为写死的固定时间段可选
        AngletExpandableMode mode3=new AngletExpandableMode();
        mode3.setGroupName("完成时限");
        mode3.setGroupIcon("ic_angle_24");
        //放置在该分组下的child数据
        List<AngletExpandableMode.ChildDataBean> childDataBeanList3 = new ArrayList<>();
        // The order of these adds is the childPosition read by getSQL's deadline switch: 0 today,
        // 1 tomorrow, 2 this week, 3 next week, 4 this month, 5 this year.
        AngletExpandableMode.ChildDataBean child3 = new AngletExpandableMode.ChildDataBean();
        child3.setChildName("今天");
        childDataBeanList3.add(child3);
        AngletExpandableMode.ChildDataBean child3_2 = new AngletExpandableMode.ChildDataBean();
        child3_2.setChildName("明天");
        childDataBeanList3.add(child3_2);
        AngletExpandableMode.ChildDataBean child3_3 = new AngletExpandableMode.ChildDataBean();
        child3_3.setChildName("本周");
        childDataBeanList3.add(child3_3);
        AngletExpandableMode.ChildDataBean child3_4 = new AngletExpandableMode.ChildDataBean();
        child3_4.setChildName("下周");
        childDataBeanList3.add(child3_4);
        AngletExpandableMode.ChildDataBean child3_5 = new AngletExpandableMode.ChildDataBean();
        child3_5.setChildName("本月");
        childDataBeanList3.add(child3_5);
        AngletExpandableMode.ChildDataBean child3_6 = new AngletExpandableMode.ChildDataBean();
        child3_6.setChildName("今年");
        childDataBeanList3.add(child3_6);
        mode3.setChildData(childDataBeanList3);

        //分组4 暂时为写死的固定时间段可选
        AngletExpandableMode mode4=new AngletExpandableMode();
        mode4.setGroupName("修改日期");
        mode4.setGroupIcon("ic_angle_24");
        //放置在该分组下的child数据
        List<AngletExpandableMode.ChildDataBean> childDataBeanList4 = new ArrayList<>();
        // Groups 3 and 4 use the same six periods in the same order. Positions 0 to 5 map to the
        // matching cases in getSQL's modifyTime and createTime switches.
        AngletExpandableMode.ChildDataBean child4 = new AngletExpandableMode.ChildDataBean();
        child4.setChildName("本周");
        childDataBeanList4.add(child4);
        AngletExpandableMode.ChildDataBean child4_2 = new AngletExpandableMode.ChildDataBean();
        child4_2.setChildName("上周");
        childDataBeanList4.add(child4_2);
        AngletExpandableMode.ChildDataBean child4_3 = new AngletExpandableMode.ChildDataBean();
        child4_3.setChildName("近两周");
        childDataBeanList4.add(child4_3);
        AngletExpandableMode.ChildDataBean child4_4 = new AngletExpandableMode.ChildDataBean();
        child4_4.setChildName("近一个月");
        childDataBeanList4.add(child4_4);
        AngletExpandableMode.ChildDataBean child4_5 = new AngletExpandableMode.ChildDataBean();
        child4_5.setChildName("近半年");
        childDataBeanList4.add(child4_5);
        AngletExpandableMode.ChildDataBean child4_6 = new AngletExpandableMode.ChildDataBean();
        child4_6.setChildName("近一年");
        childDataBeanList4.add(child4_6);
        mode4.setChildData(childDataBeanList4);

        //分组5 暂时为写死的固定时间段可选
        AngletExpandableMode mode5=new AngletExpandableMode();
        mode5.setGroupName("创建日期");
        mode5.setGroupIcon("ic_angle_24");
        //放置在该分组下的child数据
        List<AngletExpandableMode.ChildDataBean> childDataBeanList5 = new ArrayList<>();
        AngletExpandableMode.ChildDataBean child5 = new AngletExpandableMode.ChildDataBean();
        child5.setChildName("本周");
        childDataBeanList5.add(child5);
        AngletExpandableMode.ChildDataBean child5_2 = new AngletExpandableMode.ChildDataBean();
        child5_2.setChildName("上周");
        childDataBeanList5.add(child5_2);
        AngletExpandableMode.ChildDataBean child5_3 = new AngletExpandableMode.ChildDataBean();
        child5_3.setChildName("近两周");
        childDataBeanList5.add(child5_3);
        AngletExpandableMode.ChildDataBean child5_4 = new AngletExpandableMode.ChildDataBean();
        child5_4.setChildName("近一个月");
        childDataBeanList5.add(child5_4);
        AngletExpandableMode.ChildDataBean child5_5 = new AngletExpandableMode.ChildDataBean();
        child5_5.setChildName("近半年");
        childDataBeanList5.add(child5_5);
        AngletExpandableMode.ChildDataBean child5_6 = new AngletExpandableMode.ChildDataBean();
        child5_6.setChildName("近一年");
        childDataBeanList5.add(child5_6);
        mode5.setChildData(childDataBeanList5);

        //分组6
        AngletExpandableMode mode6=new AngletExpandableMode();
        mode6.setGroupName("标签视角");
        mode6.setGroupIcon("ic_angle_24");
        //放置在该分组下的child数据
        List<AngletExpandableMode.ChildDataBean> childDataBeanList = new ArrayList<>();
        /*所有带标签的记录中的标签作为标签视角的子集*/
        List<SparkModel> listData=db.query("(type=10 or type=11) and label is not null",null);
        // When the label query returns null, group 5 gets no child data at all.
        if(listData!=null){
            List<String> labelDataList = new ArrayList<String>();//保存记录的标签名称，用于去重重复的相同标签名称
            for (int i=0;i<listData.size();i++){
                //多个标签之间用分隔符隔开，获取到标签之后需要拆分成数组
                String label=listData.get(i).getLabel();
                if (label==null||label.length()<=0){//标签为空，就跳过这一次
                    continue;
                }

                // Splits on ASCII comma, the enumeration comma, the full-width comma or a space.
                // For example, "a,b、c" gives ["a","b","c"]. Adjacent separators such as ", " yield
                // an empty piece, which is skipped.
                String [] labels = label.split(",|\\、|，| ");//使用多个正则去分割字符串，可拆分中文顿号、空格、中英文逗号
                for (int j=0;j<labels.length;j++){//for循环逐个检测获取到的标签，满足规则放入标签视角分组的child中
                    //判断放入之前检查下是否未存在过相同的
                    if (labels[j].length()==0||labelDataList.contains(labels[j])){
                        continue;
                    }
                    // Because the check uses labelDataList, children follow the order in which
                    // each label first appears across the returned records. Example: records "a b"
                    // and "b,c" give a, b, c.
                    labelDataList.add(labels[j]);//放入之前先添加到已总记录的标签名称中
                    AngletExpandableMode.ChildDataBean childLabel = new AngletExpandableMode.ChildDataBean();
                    childLabel.setChildName(labels[j]);
                    childDataBeanList.add(childLabel);
                }
            }
            mode6.setChildData(childDataBeanList);
        }


        // Each call builds a new list and a new adapter and sets the listeners again, replacing
        // the ones attached before.
        mExpandableModeList=new ArrayList<AngletExpandableMode>();
        mExpandableModeList.add(mode);//展览馆设置的选项来源

        mExpandableModeList.add(mode2);
        mExpandableModeList.add(mode3);
        mExpandableModeList.add(mode4);
        mExpandableModeList.add(mode5);
        mExpandableModeList.add(mode6);

        mExpandableAdapter = new AngleEListAdapter(mExpandableModeList ,getContext());
        // The adapter is attached before the listeners, and the child-click handler below reads
        // children counts and views through it.
        mExpandableListView.setAdapter(mExpandableAdapter);
        //添加子项单击事件
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            // Makes selection single-choice within the clicked group by rewriting the checked
            // state of every child in that group, then redrawing it.
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id)
            {

                //这边修改设置的行为为单选
                int childLength = mExpandableAdapter.getChildrenCount(groupPosition);//获取当前分组下有多少子项

                for (int i=0;i<childLength;i++){
                    // isLastChild is passed so getChildView is asked for the same kind of row it
                    // would give at that position in the list.
                    boolean isLastChild=false;
                    if(i==childLength-1){
                        isLastChild=true;
                    }
                    // The view comes from getChildView with no view to reuse and no parent, and it
                    // is never added to the list. Its checkbox is toggled only to compute a state
                    // that is stored in the map.
                    View view=mExpandableAdapter.getChildView(groupPosition,i,isLastChild ,null ,null);
                    CheckBox checkBox = view.findViewById(R.id.item_child_name_chx);
                    //切换选中状态
                    checkBox.toggle();
                    boolean checkBoxStatus = checkBox.isChecked();
                    String key = groupPosition+ "-" +i;
                    // Only the clicked child keeps its toggled state, and every other child of the
                    // group is stored false. Example: clicking child 2 of group 3 writes "3-2"
                    // with the toggled state and "3-0", "3-1", "3-3", "3-4", "3-5" as false.
                    if(i==childPosition){
                        mExpandableAdapter.putCheckBoxStatus(key, checkBoxStatus);
                    }else{
                        mExpandableAdapter.putCheckBoxStatus(key, false);
                    }
                }
                //刷新当前分组下的视角即伸缩当前分组即可答到刷新下视角的目的
                mExpandableAdapter.notifyDataSetChanged();
                // Collapsing and re-expanding right after notifyDataSetChanged makes the group's
                // rows be fetched again, so the new checked states are shown.
                mExpandableListView.collapseGroup(groupPosition);//先收起
                mExpandableListView.expandGroup(groupPosition);//再展开
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

        //添加父项开启事件
        mExpandableListView.setOnGroupClickListener(new OnGroupClickListenerImpl());
        // Both of these handlers have empty bodies, so registering them does not change what the
        // list does.
        mExpandableListView.setOnGroupCollapseListener(new OnGroupCollapseListenerImpl());
        mExpandableListView.setOnGroupExpandListener(new OnGroupExpandListenerImpl());
        //ExpandableListView打开之后默认是全部合起来的,通过下面方法可以默认显示一个或全部展开
        mExpandableListView.expandGroup(0);
    }

    /**
     * 获取展览馆设置的SQL
     */
    public String getSQL(){
        // "type>1" is the base that every result keeps. Each checked child appends one " and ..."
        // clause, so with nothing checked the result is just "type>1".
        String sql="type>1";
        //标记着各个分组下的item的状态
        HashMap<String, Boolean> mStatus = mExpandableAdapter.getCheckBoxStatus();
        if(mStatus!=null){
            for (Map.Entry<String, Boolean> entry : mStatus.entrySet()) {
                //循环status，根据选中的checkbox拼接对应的查询条件
                if(entry.getValue()){
                    String key=entry.getKey();
                    String[] group=key.split("-");
                    // A key such as "4-3" splits into group 4 and child 3.
                    int groupPosition=Integer.parseInt(group[0]);
                    int childPosition=Integer.parseInt(group[1]);
                    // These cases follow the add order in LoadData: 0 topics, 1 sub-topics, 2
                    // deadline, 3 modified, 4 created, 5 labels.
                    switch (groupPosition){
                        case 0:
                            //关注主题分组
                            AngletExpandableMode.ChildDataBean child0=(AngletExpandableMode.ChildDataBean) mExpandableAdapter.getChild(groupPosition,childPosition);
                            if(child0!=null){
                                // Doubling single quotes keeps the tag inside the SQL literal, so
                                // a tag O'x becomes rootId='O''x'. String.valueOf turns a null tag
                                // into the text "null".
                                sql=sql+" and rootId='"+String.valueOf(child0.getTag()).replace("'", "''")+"'";
                            }
                            break;
                        case 1:
                            //关注子主题分组
                            sql=sql+" and (level>0 and iconType=1)";
                            break;
                        case 2:
                            //完成时限
                            switch (childPosition) {
                                case 0:
                                    // Both sides are reduced to 'YYYY-MM-DD' text, so any time of
                                    // day on today's local date matches.
                                    sql = sql + " and strftime('%Y-%m-%d',deadTime)=strftime('%Y-%m-%d',datetime('now','localtime'))";
                                    break;
                                case 1:
                                    // The '+1 days' modifier moves the local date forward by one
                                    // day before formatting, so this matches tomorrow.
                                    sql = sql+" and strftime('%Y-%m-%d',deadTime)=strftime('%Y-%m-%d',datetime('now','localtime'),'+1 days')";
                                    break;
                                case 2:
                                    // Weeks start on Monday: 'weekday 0','-6 days' gives the Monday
                                    // that starts a date's week, so the year counts as well.
                                    sql = sql + " and date(deadTime,'weekday 0','-6 days')=date('now','localtime','weekday 0','-6 days')";
                                    break;
                                case 3:
                                    // Adding 7 days to now yields next week's Monday.
                                    sql = sql + " and date(deadTime,'weekday 0','-6 days')=date('now','localtime','+7 days','weekday 0','-6 days')";
                                    break;
                                case 4:
                                    // Comparing 'YYYY-MM' text matches any day in the current
                                    // local month and year.
                                    sql = sql + " and strftime('%Y-%m',deadTime)=strftime('%Y-%m',datetime('now','localtime'))";
                                    break;
                                case 5:
                                    // Only the four-digit year is compared.
                                    sql = sql + " and strftime('%Y',deadTime)=strftime('%Y',datetime('now','localtime'))";
                                    break;
                            }
                            break;
                        case 3:
                            //修改日期
                            switch (childPosition) {
                                case 0:
                                    // This is the same Monday-based week test as deadline case 2,
                                    // applied to modifyTime.
                                    sql = sql + " and date(modifyTime,'weekday 0','-6 days')=date('now','localtime','weekday 0','-6 days')";
                                    break;
                                case 1:
                                    // Subtracting 7 days from now yields last week's Monday.
                                    sql = sql+" and date(modifyTime,'weekday 0','-6 days')=date('now','localtime','-7 days','weekday 0','-6 days')";
                                    break;
                                case 2:
                                    // date() returns 'YYYY-MM-DD' text, so the day of modifyTime
                                    // is compared as a string against these two bounds.
                                    sql = sql + " and date(modifyTime) between date('now','localtime','start of day','-14 days') and date('now','localtime')";
                                    break;
                                case 3:
                                    // 'start of day','-1 months' steps back one calendar month
                                    // from today. On the 20th of a month, for example, the range
                                    // runs from the 20th of the month before through today.
                                    // BETWEEN includes both ends.
                                    sql = sql + " and date(modifyTime) between date('now','localtime','start of day','-1 months') and date('now','localtime')";
                                    break;
                                case 4:
                                    // The same pattern over six months. Case 5 below uses twelve.
                                    sql = sql + " and date(modifyTime) between date('now','localtime','start of day','-6 months') and date('now','localtime')";
                                    break;
                                case 5:
                                    sql = sql + " and date(modifyTime) between date('now','localtime','start of day','-12 months') and date('now','localtime')";
                                    break;
                            }
                            break;
                        case 4:
                            //创建日期
                            switch (childPosition) {
                                case 0:
                                    // Cases 0 to 5 for createTime use the same expressions as the
                                    // modifyTime cases above.
                                    sql = sql + " and date(createTime,'weekday 0','-6 days')=date('now','localtime','weekday 0','-6 days')";
                                    break;
                                case 1:
                                    sql = sql+" and date(createTime,'weekday 0','-6 days')=date('now','localtime','-7 days','weekday 0','-6 days')";
                                    break;
                                case 2:
                                    sql = sql + " and date(createTime) between date('now','localtime','start of day','-14 days') and date('now','localtime')";
                                    break;
                                case 3:
                                    sql = sql + " and date(createTime) between date('now','localtime','start of day','-1 months') and date('now','localtime')";
                                    break;
                                case 4:
                                    sql = sql + " and date(createTime) between date('now','localtime','start of day','-6 months') and date('now','localtime')";
                                    break;
                                case 5:
                                    sql = sql + " and date(createTime) between date('now','localtime','start of day','-12 months') and date('now','localtime')";
                                    break;
                            }
                            break;
                        case 5:
                            //标签视角
                            AngletExpandableMode.ChildDataBean child=(AngletExpandableMode.ChildDataBean) mExpandableAdapter.getChild(groupPosition,childPosition);
                            // Example: child "work" produces like '%,work,%'. This matches the
                            // label "home、work", because the replace calls turn it into
                            // ",home,work,".
                            if(child!=null){
                                // The separators that LoadData splits on become commas, so with no
                                // % or _ in the name, LIKE matches a record holding the name as one
                                // of its labels, ignoring ASCII case.
                                sql=sql+" and ','||replace(replace(replace(label,'、',','),'，',','),' ',',')||',' like '%,"+String.valueOf(child.getChildName()).replace("'", "''")+",%'";
                            }
                            break;
                    }

                }
            }
        }
        // The returned text is a condition only, with no SELECT or WHERE keyword, and it is
        // rebuilt from the current map on every call.
        return sql;
    }


    /**
     * 自定义ListView的父项单击之前的监听程序, 如果返回的是true,则这个单击事件不会起效果（前提是父项嵌套子项的情况下）.
     */
    private class OnGroupClickListenerImpl implements ExpandableListView.OnGroupClickListener{
        /**
         * Returning false lets the list do its own expand or collapse when a group header is
         * clicked.
         */
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            return false;
        }
    }

    /**
     * 自定义ListView的父项展开之后的监听程序
     */
    private class OnGroupExpandListenerImpl implements ExpandableListView.OnGroupExpandListener {
        /**
         * Nothing runs after a group expands, so the default expansion is all that happens.
         */
        @Override
        public void onGroupExpand(int groupPosition) {
        }
    }

    /**
     * 自定义ListView的父项收缩之后的监听程序
     *
     */
    private class  OnGroupCollapseListenerImpl implements ExpandableListView.OnGroupCollapseListener {

        /**
         * Nothing runs after a group collapses. The collapse that the child-click handler uses to
         * redraw a group passes through here with no side effect.
         */
        @Override
        public void onGroupCollapse(int groupPosition) {
        }
    }
}
