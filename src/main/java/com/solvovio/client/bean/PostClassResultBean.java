/*
 * Create-course result: the status string, the new class id in class_info, and help_info for
 * recorded-course uploads. Only HelpInfo is Serializable; the outer class and ClassInfo are not.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

/**
 * 创建课程结果: status 为 "success" 或 "time_wrong" 等
 */
public class PostClassResultBean {
    private String status;
    public ClassInfo class_info;
    public HelpInfo help_info;

    public String getStatus() {
        return status;
    }

    public static class ClassInfo {
        public String class_id;
    }

    /**
     * 录播课程上传说明
     */
    public static class HelpInfo implements Serializable {
        public String tip;
        public String email;
    }
}
