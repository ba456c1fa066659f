package com.solvovio.client.bean;

import java.util.List;

public class SecuritySettingBean {


    /**
     * security_text : 安全程度
     * safety_factor : 75
     * desc : 说明文案
     * mobile_text : 手机号显示
     * sub_title : 定期修改密码、以保护账号
     * title : 消息设置
     * is_push : 1
     * is_bind_mobile : 1
     * status : 2
     * module : [{"title":"环信通知","desc":"说明文案","id":"1","status":"1","status_text":"开启"},{"title":"APP推送","desc":"说明文案","id":"2","status":"1","status_text":"开启"}]
     */

    public String security_text;
    public int safety_factor;
    public String desc;
    public String mobile_text;
    public String sub_title;
    public String title;
    /**
     * is_push and is_bind_mobile are int flags (sample 1); no boolean helpers exist for them.
     */
    public int is_push;
    public int is_bind_mobile;
    public int status;


    public List<ModuleBean> module;



    /**
     * Module id and status are ints, although the sample shows them as quoted strings such as "1".
     */
    public  class ModuleBean{
        /**
         * title : 环信通知
         * desc : 说明文案
         * id : 1
         * status : 1
         * status_text : 开启
         */

        public String title;
        public String desc;
        public int id;
        public int status;
        public String status_text;

    }
}
