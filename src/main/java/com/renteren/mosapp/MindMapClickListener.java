/*
 * Opens TopicTreeActivity for a chosen SparkModel, passing its getcId() as the msg_topic_cId
 * extra; setContext must supply a Context before onChose, and plain or icon clicks do nothing.
 */
package com.renteren.mosapp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class MindMapClickListener implements View.OnClickListener {

    private Context mContext;

    @Override
    public void onClick(View v) {
    }

    public void onChose(SparkModel model) {
        Intent intent = new Intent();
        intent.setClass(mContext, TopicTreeActivity.class);
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 传递要显示的思维导图id
        intent.putExtra("msg_topic_cId", model.getcId());
        mContext.startActivity(intent);
    }

    public void onIconClick(SparkModel model) {
        //默认什么都不做
    }

    public void setContext(Context context){
        this.mContext = context;
    }
}
