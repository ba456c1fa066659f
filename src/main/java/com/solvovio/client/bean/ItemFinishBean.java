/*
 * Result of finishing one plan item: a status, a title and text, the plan item id, StudyPlanBean
 * share data and a percentage kept as a string.
 */
package com.solvovio.client.bean;

public class ItemFinishBean {

    public int status;
    public String title;
    public String text;
    public int plan_item_id;
    public StudyPlanBean.ShareInfo share_data;
    public String percentage;
}
