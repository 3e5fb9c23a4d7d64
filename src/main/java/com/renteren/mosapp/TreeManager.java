/*
 * Keeps, in one process-wide instance, a map from tree id to that tree's cId-to-topic map;
 * getAllTopicOfTree returns a map only after initAllTopicOfTree has been called for that id.
 */
package com.renteren.mosapp;

import java.util.HashMap;

/**
 * 主题树管理：每棵树（以根主题ID，或展示树的"Gallery"为键）一个主题集合 cId -> SparkModel
 */
public class TreeManager {
    private static TreeManager instance;

    /**
     * Only getInstance is synchronized; reads and writes of this map are not.
     */
    private final HashMap<String, HashMap<String, SparkModel>> mTrees = new HashMap<>();

    public static synchronized TreeManager getInstance() {
        if (instance == null) {
            instance = new TreeManager();
        }
        return instance;
    }

    /**
     * 为指定树建立新的空主题集合，原有集合被替换
     */
    public void initAllTopicOfTree(String treeId) {
        mTrees.put(treeId, new HashMap<String, SparkModel>());
    }

    /**
     * 获取指定树的主题集合，树尚未初始化时返回null
     */
    public HashMap<String, SparkModel> getAllTopicOfTree(String treeId) {
        return mTrees.get(treeId);
    }
}
