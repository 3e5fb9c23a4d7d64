/*
 * Data holder for one expandable group: its name, an icon resource name and its child entries.
 * Each child carries a name, an optional icon name, a number and a tag string.
 */
package com.renteren.mosapp;

import java.util.List;

public class AngletExpandableMode {
    private String GroupName;
    /**
     * Name of a drawable resource; the adapter resolves it with getIdentifier.
     */
    private String GroupIcon;
    /**
     * May be null; the adapter then shows the group with no children.
     */
    private List<ChildDataBean> ChildData;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupIcon() {
        return GroupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        GroupIcon = groupIcon;
    }

    public List<ChildDataBean> getChildData() {
        return ChildData;
    }

    public void setChildData(List<ChildDataBean> childData) {
        ChildData = childData;
    }

    public static class ChildDataBean {
        /**
         * Name of a mipmap resource, or null for a row shown without an icon.
         */
        private String ChildIcon;
        private String ChildName;
        private int Number;
        private String strTag;

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String childName) {
            ChildName = childName;
        }

        public String getChildIcon() {
            return ChildIcon;
        }

        public void setChildIcon(String childIcon) {
            ChildIcon = childIcon;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int number) {
            Number = number;
        }
        public void setTag(String strTag) {
            this.strTag = strTag;
        }

        public String getTag() {
            return strTag;


        }
    }
}
