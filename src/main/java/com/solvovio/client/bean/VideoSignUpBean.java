/*
 * Video exam data. The class extends ResultData with the outer DataBean as its payload type, and
 * dataX adds a second payload. Two classes named DataBean exist: VideoSignUpBean.DataBean holds a
 * video URL, and DataBeanVX.DataBean holds an exam id, a name and a local check flag.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 视频考级: data 为介绍视频, dataX 为已报名的考级
 */
public class VideoSignUpBean extends ResultData<VideoSignUpBean.DataBean> {
    private DataBeanVX dataX;

    public DataBeanVX getDataX() {
        return dataX;
    }

    public static class DataBean {
        private String video;

        public String getVideo() {
            return video;
        }
    }

    public static class DataBeanVX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int kj_id;
            private String name;
            /**
             * Because the field is transient, Gson skips it; it starts false and changes only
             * through setCheck.
             */
            private transient boolean check;

            public int getKj_id() {
                return kj_id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
