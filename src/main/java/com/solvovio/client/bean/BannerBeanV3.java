/*
 * Holds a private list of banners behind a getter/setter pair; each Banner keeps an image, a site
 * URL and an app site URL behind accessors named after the fields.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

public class BannerBeanV3 extends ResultData<BannerBeanV3> {

    private List<Banner> banners;

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean; it is null on
     * a fresh instance.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * An inner class, so creating one needs an enclosing BannerBeanV3 instance.
     */
    public class Banner {
        private String img;
        private String site_url;
        private String app_site_url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getApp_site_url() {
            return app_site_url;
        }

        public void setApp_site_url(String app_site_url) {
            this.app_site_url = app_site_url;
        }
    }
}
