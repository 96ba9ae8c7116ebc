package com.talvalio.live.test;

import java.io.Serializable;
import java.util.List;

/**
 * The test live list (read by Gson): ret 0 on success, a message otherwise, and each live's
 * title and push address with its parameters.
 */
public class TestLiveModel implements Serializable {
    private int ret;
    private String message;
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String publish_url;
        private String publish_para;

        public String getTitle() {
            return title;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public String getPublish_para() {
            return publish_para;
        }
    }
}
