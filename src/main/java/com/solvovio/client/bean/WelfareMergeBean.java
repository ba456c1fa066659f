/*
 * Bundles one page of welfare data: a row of module icons, a list of banner items and the paging
 * info.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * Extends ResultData with its own type as the type argument, and its three fields stay null until
 * set.
 */
public class WelfareMergeBean extends ResultData<WelfareMergeBean>{

    private List<WelflareModuleBean> module_icons;
    private List<WelflareBannerBean> list;
    private PageInfoBean page_info;

    public List<WelflareModuleBean> getModule_icons() {
        return module_icons;
    }

    public void setModule_icons(List<WelflareModuleBean> module_icons) {
        this.module_icons = module_icons;
    }

    public List<WelflareBannerBean> getList() {
        return list;
    }

    public void setList(List<WelflareBannerBean> list) {
        this.list = list;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }
}
