/*
 * Hosts a drag-enabled mind map in topic-tree mode and, on every resume, loads the tree of the
 * topic whose id arrived in the launching intent.
 */
package com.renteren.mosapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 主题树页面：显示主题 msg_topic_cId 所属的整棵思维导图，可拖动
 */
public class TopicTreeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_tree);
        setTitle(R.string.title_activity_topic_tree);
        MindMapLayoutDrag mindMapLayoutDrag = findViewById(R.id.mindMapLayoutDrag);
        mindMapLayoutDrag.isDrager(true);
        // Mode 1 is the topic-tree mode; the gallery-only target rule in searchNearestTopic
        // applies to mode 2 alone.
        mindMapLayoutDrag.setMode(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次显示时按已保存的状态重新加载（同一棵树的其他页面可能已替换了内存中的树）
        ((MindMapLayoutDrag) findViewById(R.id.mindMapLayoutDrag)).LoadTopicTree(getIntent().getStringExtra("msg_topic_cId"));
    }
}
