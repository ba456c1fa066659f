package com.solvovio.client.bean;

/**
 * 课程收藏列表(UserAPIService.collectionClassList)
 */
public class ClassRootBean {
}
