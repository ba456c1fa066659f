/*
 * Course filter options: category tags and level tags, each with an id and a tag_name. The two
 * nested classes have identical fields but are separate types, so a list of one cannot be passed
 * where the other is expected.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 课程分类与级别筛选项
 */
public class FilterBean {
    private List<ActionFilterBean> action_filter;
    private List<ClassLevelBean> class_level;

    public List<ActionFilterBean> getActionFilter() {
        return action_filter;
    }

    public List<ClassLevelBean> getClassLevel() {
        return class_level;
    }

    public static class ActionFilterBean {
        private int id;
        private String tag_name;

        public int getId() {
            return id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    public static class ClassLevelBean {
        private int id;
        private String tag_name;

        public int getId() {
            return id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
