/*
 * Response for circle posts: a page of CoterieDynamics with paging info, or, for a detail view, a
 * single dynamic with its comments and a share card. It extends ResultData parameterized with
 * itself. CoterieDynamics describes one post with its author, type code, texts, like and follow
 * state and attachments. Files describes one attachment with its own type code, URL, cover and
 * duration. is_care is the only post field with a setter, so the follow state is the one value
 * that can be changed on an existing post object.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子动态
 */
public class DynamicBean extends ResultData<DynamicBean> {
    private List<CoterieDynamics> coterie_dynamics;
    private PageInfo page_info;
    /**
     * 动态详情
     */
    private CoterieDynamics dynamic;
    private List<CommentEntity> comment;
    private ShareInfoBean share_info;

    public List<CoterieDynamics> getCoterie_dynamics() {
        return coterie_dynamics;
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public CoterieDynamics getDynamic() {
        return dynamic;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    /**
     * One post; its type code picks the kind of post, while its attachments use a separate
     * numbering defined in Files.
     */
    public static class CoterieDynamics {
        private int dynamic_id;
        private int user_id;
        /**
         * 被投诉的用户
         */
        private int be_user_id;
        private String username;
        private String avatar;
        private String created_at;
        /**
         * 1 图片, 2 视频, 3 音乐, 4 问答
         */
        private int type;
        private String title;
        private String desc;
        private String address;
        private int like_num;
        /**
         * An int flag rather than a boolean, like is_like on CommentEntity.
         */
        private int is_like;
        /**
         * 0 未关注, 1 已关注, 其他(如本人)不显示关注按钮
         */
        private int is_care;
        /**
         * Attachment type codes differ from post type codes: an image is 1 as a post type but 4 as
         * a Files type, and a video is 2 in both.
         */
        private List<Files> files;
        private ShareInfoBean share_info;

        public int getDynamic_id() {
            return dynamic_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getBe_user_id() {
            return be_user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getAddress() {
            return address;
        }

        public int getLike_num() {
            return like_num;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getIs_care() {
            return is_care;
        }

        /**
         * Changes the follow state on this object in place; by the field note, 0 and 1 choose the
         * button state, and any other value, such as the viewer's own post, hides it.
         */
        public void setIs_care(int is_care) {
            this.is_care = is_care;
        }

        public List<Files> getFiles() {
            return files;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }
    }

    /**
     * 附件: type 1 语音, 2 视频, 4 图片
     */
    public static class Files implements Serializable {
        private int type;
        private String url;
        private String cover_url;
        /**
         * 语音时长(秒)
         */
        private int duration;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getDuration() {
            return duration;
        }
    }
}
