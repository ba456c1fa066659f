/*
 * Holds recommended Trainer entries together with sharing details for the list.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 首页-改编练习-作品集
 */

public class PracticeTrainerListBean {


    public List<Trainer> recommend_trainers;

    public ShareInfoBean share_info;


}
