/*
 * Holds a response payload of two strings, content and voice_time, as the DataBean that types
 * BaseNetModel; both stay null until their setters run.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class TeachCorrectsHWModel extends BaseNetModel<TeachCorrectsHWModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String content;
        /**
         * voice_time is kept as text, not a number, so any parsing falls to the caller.
         */
        private String voice_time;

        public String getContent() {
            return content;
        }

        public String getVoice_time() {
            return voice_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setVoice_time(String voice_time) {
            this.voice_time = voice_time;
        }

    }
}
