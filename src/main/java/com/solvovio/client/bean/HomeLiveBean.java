/*
 * Adds a public list of Courses entries to what ResultData carries, with no logic of its own.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

public class HomeLiveBean extends ResultData<HomeLiveBean>{
    public List<Courses> courses;//课程直播
}
