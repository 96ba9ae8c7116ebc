package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Comments of a replay segment; time is the second of the replay the comment was made at.
 */
public class WDMLivePlayBackCmmtModel extends BaseNetModel<List<WDMLivePlayBackCmmtModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String content;
        private String username;
        private String userid;
        private int grade;
        private int time;

        public String getContent() {
            return content;
        }

        public String getUsername() {
            return username;
        }

        public String getUserid() {
            return userid;
        }

        public int getGrade() {
            return grade;
        }

        public int getTime() {
            return time;
        }
    }
}
