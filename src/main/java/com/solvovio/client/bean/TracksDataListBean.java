/*
 * Exam material files, where each DataBean has a name, a URL, a file_text kind code, a float price
 * and an id_no.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 考级资料文件列表
 */
public class TracksDataListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String file_name;
        private String file_url;
        /**
         * 1 为音频, 其他为曲谱
         */
        private int file_text;
        /**
         * A float, unlike the string prices in other classes, so a value such as 0.1 is held only
         * approximately.
         */
        private float file_price;
        private String id_no;

        public String getFile_name() {
            return file_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public int getFile_text() {
            return file_text;
        }

        public float getFile_price() {
            return file_price;
        }

        public String getId_no() {
            return id_no;
        }
    }
}
