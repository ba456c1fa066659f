/*
 * Holds MV detail data: one Mv and a recommend module listing more Mv entries. Mv creates its
 * PlayRecordMV lazily from mv_id and keeps like_num as a numeric string that addLikeNum adjusts in
 * place.
 */
package com.solvovio.client.bean;

import android.text.TextUtils;

import java.util.List;

public class MVDetail {

    public Mv mv;
    public RrecommendModule recommend_module;

    public class RrecommendModule {
        public List<Mv> mv_recommends;
    }

    public class Mv {
        public int is_like;
        public String artist_name;
        public String like_num;
        public String owner_desc;
        public String mv_desc;
        public String play_num_text;
        public String mv_id;
        public String mv_picture;
        public String play_num;
        public String name;
        public String mv_url;
        public String download_num;
        public ShareInfoBean share_info;
        public PayInfo pay_info;
        public PlayRecordMV playRecord;

        /**
         * Creates the record on the first call only and copies mv_id into it at that moment. If
         * mv_id changes afterwards, the record keeps the old id until playRecord is reset to null.
         */
        public PlayRecordMV getPlayRecord() {
            if (playRecord == null) {
                playRecord = new PlayRecordMV();
                playRecord.m_id = mv_id;
            }
            return playRecord;
        }

        /**
         * True only when is_like is exactly 1.
         */
        public boolean isLike() {
            return is_like == 1;
        }

        /**
         * Leaves a null or empty like_num untouched. Otherwise it parses like_num, adds the delta
         * and writes the sum back as a string: "12" with 1 gives "13", and with -1 gives "11".
         * Text that is not a plain integer makes parseInt throw NumberFormatException.
         */
        public void addLikeNum(int addLikeNum) {
            if (TextUtils.isEmpty(like_num)) {
                return;
            }
            like_num = "" + (Integer.parseInt(like_num) + addLikeNum);
        }
    }
}
