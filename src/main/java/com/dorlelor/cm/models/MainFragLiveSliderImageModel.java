/*
 * Holds a response whose payload is one DataBean wrapping a PreviewBean. The PreviewBean carries
 * an appointment count and a list of ListBean entries for single lives: cover, date, time, name,
 * school, live id and appointment number. The data sits three levels deep, so a caller reaches an
 * entry through getPreview and then getList, checking each result for null.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class MainFragLiveSliderImageModel extends BaseNetModel<MainFragLiveSliderImageModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private MainFragLiveSliderImageModel.DataBean.PreviewBean preview;

        public MainFragLiveSliderImageModel.DataBean.PreviewBean getPreview() {
            return preview;
        }

        public static class PreviewBean implements Serializable {
            /**
             * A count for the preview as a whole, separate from each entry's appointment_num;
             * nothing here keeps it equal to their sum.
             */
            private int appointment_count;
            private List<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean> list;

            public int getAppointment_count() {
                return appointment_count;
            }

            public List<MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private int appointment_num;
                private String cover_url;
                /**
                 * date and time are separate Strings with no parsing in this class.
                 */
                private String date;
                private int live_id;
                private String name;
                private String school_name;
                private String time;

                public int getAppointment_num() {
                    return appointment_num;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public String getDate() {
                    return date;
                }

                public int getLive_id() {
                    return live_id;
                }

                public String getName() {
                    return name;
                }

                public String getSchool_name() {
                    return school_name;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
