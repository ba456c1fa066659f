/*
 * Backs the welfare model with the network API wrapped in RxCache. Each request goes through
 * CacheProviders.cachedWelfare under a key group. The top data uses key 1 in group "top". Banner
 * data uses the page number in group "banner", so every page is cached on its own.
 */
package com.solvovio.client.mvp.welfare.model;

import com.solvovio.client.bean.WelfareMergeBean;
import com.solvovio.client.mvp.welfare.contract.WelfareContract;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.WelfareAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.CacheUtils;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;

public class WelfareModelImpl implements WelfareContract.WelfareModel {
    @Override
    public Observable<WelfareMergeBean> getTopWelfare() {
        // CacheUtils.shouldEvict() is read again on each call, so whether the cached entry is
        // evicted can change between requests.
        return ApiClient.createCachedApi(CacheProviders.class)
                .cachedWelfare(ApiClient.createApi(WelfareAPIService.class).getWelfareTop(), new DynamicKeyGroup(1, "top")
                        , new EvictDynamicKeyGroup(CacheUtils.shouldEvict()));
    }

    @Override
    public Observable<WelfareMergeBean> getBannerWelfare(int page) {
        return ApiClient.createCachedApi(CacheProviders.class)
                .cachedWelfare(ApiClient.createApi(WelfareAPIService.class).getWelfareBanner(page), new DynamicKeyGroup(page, "banner")
                        , new EvictDynamicKeyGroup(CacheUtils.shouldEvict()));
    }
}
