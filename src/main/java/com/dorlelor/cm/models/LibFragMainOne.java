/*
 * Response model whose data is one DataBean of many named lists that all share one row type,
 * NewHomeworkBean, plus sort_list, a list of strings. Every list has a getter and no setter; only
 * NewHomeworkBean's subtitle3 can be changed after the object is filled.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibFragMainOne extends BaseNetModel<LibFragMainOne.DataBean> implements Serializable {
    /**
     * DataBean is Serializable and so is NewHomeworkBean, so the elements of its lists can be
     * serialized along with it.
     */
    public static class DataBean implements Serializable {
        /**
         * Each of these lists is a separate field of the same element type; a field that was never
         * set stays null, not empty, so callers must check it before iterating.
         */
        private List<LibFragMainOne.DataBean.NewHomeworkBean> ad;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> current_learning;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> cycle;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> live_learning;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> master_class;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> match;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> new_album;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> new_goods_recommend;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> news;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> recommend_study;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> rhythm;
        /**
         * sort_list is the only list of plain strings here; every other list holds
         * NewHomeworkBean.
         */
        private List<String> sort_list;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> special_master;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> teaching_achievements;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> vip_1;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> vip_2;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> vip_lesson;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> vip_live;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> vip_music;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> vip_piece;
        private List<LibFragMainOne.DataBean.NewHomeworkBean> vip_privilege;
        /**
         * week_star is the last of the NewHomeworkBean lists; adding a new list needs both a field
         * and a getter here.
         */
        private List<LibFragMainOne.DataBean.NewHomeworkBean> week_star;

        /**
         * Getters return the field itself, not a copy, so changes made to a returned list show in
         * this bean.
         */
        public List<LibFragMainOne.DataBean.NewHomeworkBean> getAd() {
            return ad;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getCurrent_learning() {
            return current_learning;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getCycle() {
            return cycle;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getLive_learning() {
            return live_learning;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getMaster_class() {
            return master_class;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getMatch() {
            return match;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getNew_album() {
            return new_album;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getNew_goods_recommend() {
            return new_goods_recommend;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getNews() {
            return news;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getRecommend_study() {
            return recommend_study;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getRhythm() {
            return rhythm;
        }

        /**
         * Returns the string list as held, or null if it was never set.
         */
        public List<String> getSort_list() {
            return sort_list;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getSpecial_master() {
            return special_master;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getTeaching_achievements() {
            return teaching_achievements;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getVip_1() {
            return vip_1;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getVip_2() {
            return vip_2;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getVip_lesson() {
            return vip_lesson;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getVip_live() {
            return vip_live;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getVip_music() {
            return vip_music;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getVip_piece() {
            return vip_piece;
        }

        public List<LibFragMainOne.DataBean.NewHomeworkBean> getVip_privilege() {
            return vip_privilege;
        }

        /**
         * The last list getter; like the others it returns the stored reference, or null if unset.
         */
        public List<LibFragMainOne.DataBean.NewHomeworkBean> getWeek_star() {
            return week_star;
        }

        /**
         * One row shared by every list in DataBean: a title, a content string with its
         * content_type, a cover_url and six numbered subtitles.
         */
        public static class NewHomeworkBean implements Serializable {
            /**
             * content and content_type are both Strings; nothing in this class ties one to the
             * other.
             */
            private String content;
            private String content_type;
            private String cover_url;
            /**
             * subtitle1 to subtitle6 are separate fields, not an array, so each has its own
             * getter.
             */
            private String subtitle1;
            private String subtitle2;
            private String subtitle3;
            private String subtitle4;
            private String subtitle5;
            private String subtitle6;
            private String title;

            public String getContent() {
                return content;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getSubtitle1() {
                return subtitle1;
            }

            public String getSubtitle2() {
                return subtitle2;
            }

            /**
             * This getter pairs with setSubtitle3 below, so its value is the only one here that
             * can change after filling.
             */
            public String getSubtitle3() {
                return subtitle3;
            }

            public String getSubtitle4() {
                return subtitle4;
            }

            public String getSubtitle5() {
                return subtitle5;
            }

            public String getSubtitle6() {
                return subtitle6;
            }

            /**
             * title has a getter only, like every field here except subtitle3.
             */
            public String getTitle() {
                return title;
            }

            /**
             * subtitle3 is the only field of this row with a setter, so it is the one value that
             * can be rewritten after the row is filled.
             */
            public void setSubtitle3(String subtitle3) {
                this.subtitle3 = subtitle3;
            }
        }
    }
}
