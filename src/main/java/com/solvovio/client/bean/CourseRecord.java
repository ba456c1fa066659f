/*
 * Tracks playback of one lesson. start stamps the segment start, and pause or playFinish stamp the
 * end and add the segment length to p_len. clearTemp drops the segment start. Times are kept as
 * text and parsed as long.
 */
package com.solvovio.client.bean;

import android.text.TextUtils;

import com.solvovio.client.utils.TimeUtils;

public class CourseRecord {

    public String p_i;   // 唯一id
    public int s_id; // 科目id
    public int c_id;    // 课程id
    public int sn_id; // 课时id

    public String s_t = "0"; // 开始播放时间
    public String e_t = "0";    // 播放结束时间
    public int p_len = 0;  // 播放总时长

    public int p_e_pt = 0;    // 播放到多少秒了
    public int p_s = 0;  // 0，未播放完，1，已播放完
    public int m_l = 0;   // 视频总时长

    //临时值，不存入数据库，当有播放完成之后，设置为 null
    public String s_t_temp;

    public void start() {
        // Only the first start sets s_t. Later starts keep it and just reset s_t_temp.
        if (TextUtils.equals(this.s_t, "0")) {
            this.s_t = TimeUtils.currentTimeText();
        }
        s_t_temp = TimeUtils.currentTimeText();
    }

    public void pause() {
        this.e_t = TimeUtils.currentTimeText();

        addPlayLength();

    }

    private void addPlayLength() {
        // With no segment start, the segment begins now and adds about zero. For example, s_t_temp
        // "1000" and e_t "4000" add 3000 to p_len, narrowed to int by the compound assignment.
        long startLong = TimeUtils.currentTimeMillis();
        if (!TextUtils.isEmpty(s_t_temp))
            startLong = Long.parseLong(s_t_temp);
        long endLong = Long.parseLong(this.e_t);
        this.p_len += endLong - startLong;
    }

    public void playFinish() {
        this.p_s = 1;
        this.e_t = TimeUtils.currentTimeText();
        addPlayLength();
    }

    public void setCurrentPosition(long currentPosition) {
        p_e_pt = (int) currentPosition;
    }
    public void clearTemp(){
        s_t_temp = null;
    }


}
