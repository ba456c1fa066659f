/*
 * Models an artist home page: header info about the artist, a list of generic modules and share
 * info. The Artist header turns its category lists into name arrays and exposes int flags as
 * booleans, while Photo flattens its children into URL lists. Every nested type is an inner class,
 * so each needs an enclosing ArtistHome instance.
 */
package com.solvovio.client.bean;

import java.util.ArrayList;
import java.util.List;

public class ArtistHome {

    public Artist header_info;

    public List<Modules> modules;
    public ShareInfoBean share_info;

    public class Artist {
        public int artist_id;
        public String artist_name;
        public String avatar;
        public int hot_text;
        public int artist_star;
        public String desc_url;
        public String colleges;
        public List<Category> audiences;
        public List<Category> categories;
        /**
         * Builds an array the same length as audiences, taking each entry's category_name in
         * order; a null list gives an empty array rather than null. For three audiences the result
         * holds three names at indexes 0 to 2, and a null entry throws NullPointerException.
         */
        public String[] getAudiencesArray(){
            if (audiences == null) {
                return new String[0];
            }
            String[] array = new String[audiences.size()];
            for (int i = 0; i < audiences.size(); i++) {
                array[i] = audiences.get(i).category_name;
            }
            return array;
        }

        /**
         * Works like getAudiencesArray but over categories, with the same empty array for a null
         * list.
         */
        public String[] getCategoriesArray() {
            if (categories == null) {
                return new String[0];
            }
            String[] array = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                array[i] = categories.get(i).category_name;
            }
            return array;
        }

        public List<String> banner_imgs;
        public List<Desc> teacher_desc_items;
        public ServicerUser servicer_user;
        public int is_show;
        public int is_owner;
        public boolean isShow() {
            // Only 1 counts as shown; isOwner below reads is_owner the same way.
            return is_show == 1;
        }

        public boolean isOwner() {
            return is_owner == 1;
        }
        public String category_name;
        public int user_id;
    }

    public class Desc {
        public String title;
        public String content;
    }

    public class ServicerUser {
        public int user_chat_id;
        public String username;
        public int is_show;
        public boolean isShow(){
            return is_show == 1;
        }
    }

    public class Photo {
        //照片组名
        public String title;
        public String img_url;
        public String photo_id;
        public String parent_id;
        public List<PhotoItem> children;

        /**
         * Returns a new list on each call, empty when children is null, holding each child's
         * img_url in order.
         */
        public List<String> getPhotoList() {
            List<String> photos = new ArrayList<>();
            if (children == null) {
                return photos;
            }
            for (PhotoItem item : children) {
                photos.add(item.img_url);
            }
            return photos;
        }
    }

    public class PhotoItem {
        public String img_url;
    }

    public class PhotosBean {
        /**
         * Nests entries of its own type, so a works_imgs chain can go any number of levels deep.
         */
        public List<PhotosBean> works_imgs;
    }

    public class Modules {
        public String name;
        public int type;
        //0：无更多按钮
        public int more_type;
        public String more_url;
        /**
         * Typed as a list of Object, so its entries carry no compile-time type and must be cast
         * before their fields are read.
         */
        public List<Object> items;

        public boolean showMore() {
            // Any nonzero more_type, including negatives, returns true.
            return more_type != 0;
        }
    }

}
