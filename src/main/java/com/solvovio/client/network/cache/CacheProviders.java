package com.solvovio.client.network.cache;

import com.solvovio.client.bean.ActivityListBean;
import com.solvovio.client.bean.AlbumIndex;
import com.solvovio.client.bean.AlbumsSongsBean;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.BannerBeanV3;
import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.bean.CoterieCount;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.bean.ExaminationSignUpBean;
import com.solvovio.client.bean.GuideBean;
import com.solvovio.client.bean.HomeLiveBean;
import com.solvovio.client.bean.HomeModulesBean;
import com.solvovio.client.bean.OrganizationBean;
import com.solvovio.client.bean.SelectGradeBean;
import com.solvovio.client.bean.ShowsBean;
import com.solvovio.client.bean.SongsNewBean;
import com.solvovio.client.bean.StudyPlanStatusBean;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.bean.WelfareMergeBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

/**
 * RxCache 缓存接口: 每个方法缓存一个接口的返回, 传入 EvictProvider(true) 时重新请求
 */
public interface CacheProviders {
    /**
     * 启动引导页
     */
    Observable<GuideBean> cachedGuide(Observable<GuideBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 用户信息, 以用户 id 为 key
     */
    Observable<UserBean> cachedUser(Observable<UserBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * banner, 以展示位置为 key
     */
    Observable<BannerBeanV2> cachedBannerV2(Observable<BannerBeanV2> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 考级首页 banner
     */
    Observable<BannerBeanV3> cachedBannerV3(Observable<BannerBeanV3> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 首页模块图标
     */
    Observable<HomeModulesBean> cachedHomeModules(Observable<HomeModulesBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 首页直播课程
     */
    Observable<HomeLiveBean> cachedHomeLive(Observable<HomeLiveBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 首页课程
     */
    Observable<CourseBean> cachedCourses(Observable<CourseBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 课程列表, 以页码和分类为 key
     */
    Observable<CourseBean> cachedCourseByKey(Observable<CourseBean> observable, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * 更多课程, 以页码和筛选条件为 key
     */
    Observable<CourseBean> getCourses(Observable<CourseBean> observable, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * 课程分类
     */
    Observable<CategoriesBean> cachedCategories(Observable<CategoriesBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 首页艺术家/老师
     */
    Observable<ArtistBean2> cachedArtists(Observable<ArtistBean2> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 艺术家列表, 以页码和分类为 key
     */
    Observable<ArtistBean2> getArtists(Observable<ArtistBean2> observable, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * 热门机构
     */
    Observable<OrganizationBean.OrgsBean> cachedOrgs(Observable<OrganizationBean.OrgsBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 机构列表, 以页码为 key
     */
    Observable<Reply<OrganizationBean>> cachedOrganization(Observable<OrganizationBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 首页演出
     */
    Observable<ShowsBean> cachedShows(Observable<ShowsBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 更多演出, 以分类和页码为 key
     */
    Observable<ShowsBean> getShows(Observable<ShowsBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 首页专辑
     */
    Observable<AlbumIndex> cachedAlbumIndex(Observable<AlbumIndex> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 首页歌曲
     */
    Observable<SongsNewBean> cachedSongs(Observable<SongsNewBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 更多歌曲, 以分类和页码为 key
     */
    Observable<AlbumsSongsBean> getSongs(Observable<AlbumsSongsBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 更多专辑, 以分类和页码为 key
     */
    Observable<AlbumsSongsBean> getAlbums(Observable<AlbumsSongsBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 更多 MV, 以分类和页码为 key
     */
    Observable<AlbumsSongsBean> getMvs(Observable<AlbumsSongsBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 学习计划状态
     */
    Observable<StudyPlanStatusBean> cachedStudyPlanStatus(Observable<StudyPlanStatusBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 考级级别
     */
    Observable<SelectGradeBean> cachedSelectGrade(Observable<SelectGradeBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 考级报名信息, 以课程和级别为 key
     */
    Observable<ExaminationSignUpBean> cachedExaminationSignUp(Observable<ExaminationSignUpBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 活动列表, 以页码为 key
     */
    Observable<ActivityListBean> cachedActivityList(Observable<ActivityListBean> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 福利页, 以页码和模块为 key
     */
    Observable<WelfareMergeBean> cachedWelfare(Observable<WelfareMergeBean> observable, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * 圈子动态, 以页码和列表类型为 key
     */
    Observable<DynamicBean> cachedDynamics(Observable<DynamicBean> observable, DynamicKeyGroup key, EvictProvider evictProvider);

    /**
     * 圈子数量统计
     */
    Observable<CoterieCount> cachedCoterieCount(Observable<CoterieCount> observable, DynamicKey key, EvictProvider evictProvider);

    /**
     * 热门圈子
     */
    Observable<CoterieBean> cachedCoterie(Observable<CoterieBean> observable, DynamicKey key, EvictProvider evictProvider);
}
