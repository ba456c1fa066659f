/*
 * Tracks timing for one playback: start sets the first start stamp once and a per-run stamp, pause
 * and playFinish record an end stamp and add the elapsed span to p_len, and setCurrentPosition
 * stores the latest position. Stamps come from TimeUtils as text and are parsed with
 * Long.parseLong, so they must hold plain digits or a NumberFormatException propagates. The
 * expected order is start, then pause or playFinish; clearTemp drops the per-run stamp.
 */
package com.solvovio.client.bean;

import android.text.TextUtils;

import com.solvovio.client.utils.TimeUtils;

import java.io.Serializable;

public class PlayRecord implements Serializable {
    public String s_t = "0"; // 开始播放时间
    public String e_t = "0"; // 结束播放时间
    public int p_len = 0;
    public int p_e_pt = 0;
    public int p_s = 0; // 是否播放结束
    public int m_l = 0;

    public String s_t_temp; // 某一次播放开始时间

    public void start(int maxLength) {
        System.out.println("==================start==============" + maxLength);
        // s_t keeps its first value across later starts, because it is only replaced while it
        // still equals "0".
        if (TextUtils.equals(s_t, "0")) s_t = TimeUtils.currentTimeText();
        s_t_temp = TimeUtils.currentTimeText();
        m_l = maxLength;
    }

    public void pause() {
        System.out.println("==================pause==============");
        e_t = TimeUtils.currentTimeText();
        addPlayLength();
    }

    public void playFinish() {
        System.out.println("==================playFinish==============");
        p_s = 1;
        e_t = TimeUtils.currentTimeText();
        addPlayLength();
    }

    public void setCurrentPosition(long position) {
        // The long is narrowed to int, so values outside int range do not survive the cast intact.
        p_e_pt = (int) position;
    }

    public void clearTemp() {
        s_t_temp = null;
    }

    private void addPlayLength() {
        long currentTimeMillis = TimeUtils.currentTimeMillis();
        // Falls back to the current time when no per-run stamp exists, which happens after
        // clearTemp or before any start; the added span is then e_t minus now.
        long lastPlay = currentTimeMillis;
        if (!TextUtils.isEmpty(s_t_temp))
            lastPlay = Long.parseLong(s_t_temp);
        long e = Long.parseLong(e_t);
        // Example: s_t_temp "1000" and e_t "4500" add 3500 to p_len. s_t_temp is not cleared here,
        // so a second pause without a new start adds the span from the same stamp again.
        p_len += e - lastPlay;
    }

}
