/*
 * Response model whose data is a List of DataBean rather than a single bean, each with an id,
 * name, period and video_course_id.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class CurrentLearnVideoCourse extends BaseNetModel<List<CurrentLearnVideoCourse.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * period is a String while both ids are ints, which read 0 when unset.
         */
        private String period;
        private int video_course_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPeriod() {
            return period;
        }

        public int getVideo_course_id() {
            return video_course_id;
        }
    }
}
