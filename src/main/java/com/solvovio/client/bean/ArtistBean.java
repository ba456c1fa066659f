/*
 * Models an artist page: profile info, news, page tabs, a paged photo module and a list of works
 * modules, each of which can carry albums, videos, image sets, mvs or songs with its own page
 * info. Every nested type is static, so each can be created without an ArtistBean instance. Only
 * WorksBean.getPhotoList holds logic, flattening an image set's children into a list of URLs.
 */
package com.solvovio.client.bean;

import com.solvovio.client.database.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术家首页
 */
public class ArtistBean {

    public ArtistInfoBean artist_info;
    /**
     * News entries reuse the nested type from ArtistHomeBean instead of a type of their own.
     */
    public List<ArtistHomeBean.News> artist_news;
    public List<PageTabsBean> page_tabs;
    public ArtistPhotosModulesBean artist_photos_modules;
    public List<WorksModulesBean> works_modules;



    public static class ArtistInfoBean {
        public int artist_id;
        public String artist_avatar;
        public String artist_name;
        public String people_content;
        //#是否关注
        public String is_follow;
    }

    public static class PageTabsBean {
        public String tab_name;
        public String tab_category;
    }

    public static class PhotoImgs {
        public String img_url;
        public int page_no;
    }

    public static class ArtistPhotosModulesBean {
        public PageInfoBean page_info;

        /**
         * have_more and is_show are int flags with no boolean helpers, so callers compare the
         * numbers themselves.
         */
        public int have_more;
        public int is_show;
        public ArrayList<PhotoImgs> photo_imgs;
    }

    /**
     * Has the same three fields as WorksModulesBean.PageInfo, but the two are distinct types and
     * one cannot be assigned to the other.
     */
    public static class PageInfoBean {
        public int page_no;
        public int page_size;
        public int total_size;
    }

    public static class WorksModulesBean {
        public String module_name;
        public String module_category;
        public String module_desc;
        public String module_serial;
        public int have_more;

        public List<AlbumsBean> albums;
        public List<VideosBean> videos;
        public List<WorksBean> works_imgs;
        public List<MVBean> mvs;
        public List<MusicEntity> songs;

        /**
         * Uses the nested PageInfo type, not the outer PageInfoBean that the photo module uses.
         */
        public PageInfo page_info;

        public static class AlbumsBean {
            public int album_id;
            public String album_name;
            public String album_img;
            public String time_desc;
        }

        public static class VideosBean {
            public String video_id;
            public String video_type;
            public String title;
            public String img;
        }

        public static class ChildrenBean {
            public String img_url;
        }

        public static class WorksBean {
            public String title;
            public String artist_name;
            public String img_url;
            public int page_no;
            public String img_num_desc;
            public List<ChildrenBean> children;

            /**
             * Builds a new list on each call, empty when children is null, with each child's
             * img_url in order; a child with a null URL adds null, and a null element in children
             * throws NullPointerException.
             */
            public List<String> getPhotoList() {
                List<String> photos = new ArrayList<>();
                if (children == null) {
                    return photos;
                }
                for (ChildrenBean item : children) {
                    photos.add(item.img_url);
                }
                return photos;
            }
        }

        /**
         * Meant to be built through the six-argument constructor, since the no-argument one is
         * private.
         */
        public static class AlbumPhotoBean {

            /**
             * Private, so code outside ArtistBean cannot create an empty AlbumPhotoBean.
             */
            private AlbumPhotoBean() {
            }

            /**
             * Copies each argument into the field of the same name; for example ("u", "t", "a",
             * 12, 3, 2) gives album_count 12, album_curr_count 3 and page_no 2.
             */
            public AlbumPhotoBean(String album_img_url,
                                  String album_title,
                                  String album_author,
                                  int album_count,
                                  int album_curr_count, int page_no) {
                this.album_img_url = album_img_url;
                this.album_title = album_title;
                this.album_author = album_author;
                this.album_count = album_count;
                this.album_curr_count = album_curr_count;
                this.page_no = page_no;

            }

            public String album_img_url;
            public String album_title;
            public String album_author;
            public int album_count;
            public int album_curr_count;
            public int page_no;
        }


        public static class PageInfo {
            public int page_no;
            public int page_size;
            public int total_size;
        }

    }
}
