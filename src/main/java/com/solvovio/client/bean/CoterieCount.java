/*
 * Counts of coteries, users and comments. The comment count is kept as a string.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

public class CoterieCount extends ResultData<CoterieCount>{

    public int count_coteries; //": 3, //我的圈子数
    public int count_users;
    public String count_comments;

}
