/*
 * One selectable piece with an id and a name.
 */
package com.solvovio.client.bean;

/**
 * 报名曲目; check 为本地选中状态
 */
public class ExaminationProjectBean {
    private int id;
    private String name;
    /**
     * Because the field is transient, Gson ignores it; it starts false and changes only through
     * setCheck.
     */
    private transient boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
