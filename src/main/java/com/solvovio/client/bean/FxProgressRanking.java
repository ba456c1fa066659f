/*
 * Combines a list of BannerBeanV2.Information entries with a ranking block. The block has a title,
 * an int is_show flag and a list of ProgressRanking entries with avatars, title and ranking text.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxProgressRanking {

    public List<BannerBeanV2.Information> informations;
    public RankingInfo ranking_info;

    public class RankingInfo {
        public String title;
        public int is_show;
        public List<ProgressRanking> progress_ranking;
    }

    public class ProgressRanking {
        public String avatar;
        public String user_subject_id;
        public List<String> avatar_data;
        public String title;
        public String ranking;
    }

}
