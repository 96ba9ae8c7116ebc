/*
 * Reply wrapper whose data is a single DataBean of two strings, a mix stream id and a play URL,
 * with plain getters and setters.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class JPLivePraLinkMicModel extends BaseNetModel<JPLivePraLinkMicModel.DataBean> implements Serializable {

    public static class DataBean  implements Serializable {

        private String mixStreamId;
        String devPlayUrl;


        public String getDevPlayUrl() {
            return devPlayUrl;
        }

        public void setDevPlayUrl(String devPlayUrl) {
            this.devPlayUrl = devPlayUrl;
        }

        public String getMixStreamId() {
            return mixStreamId;
        }

        public void setMixStreamId(String mixStreamId) {
            this.mixStreamId = mixStreamId;
        }

        /**
         * Falls back to Object.toString, so logs show the class name and hash code, not the two
         * fields.
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
