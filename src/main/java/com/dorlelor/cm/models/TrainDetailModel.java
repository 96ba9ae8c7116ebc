/*
 * Describes one training item and its textbook, as a DataBean that types BaseNetModel's payload,
 * with TextbookBean nested as a field of DataBean. Plain fields hold ids, URLs, sort order and
 * flags. The one unusual path is res_url: it has no accessors of its own and is read and written
 * only through two alias pairs, getXml_zip_url/getZip_url and setXml_zip_url/setZip_url. Nothing
 * is validated, so int fields read 0 and strings read null until they are set, and getTextbook
 * returns null when no textbook was set.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class TrainDetailModel extends BaseNetModel<TrainDetailModel.DataBean> implements Serializable {

    /**
     * Both bean classes declare no serialVersionUID, so the JVM derives one from the class shape;
     * adding, removing or retyping a field changes it.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private int textbook_id;
        /**
         * res_url backs both getXml_zip_url and getZip_url and has no getter or setter under its
         * own name.
         */
        private String res_url;
        private String json_url;
        private String xml_url;
        private int relation_unit;
        private int sort;
        /**
         * is_meter is an int rather than a boolean, and the class defines no named values for it.
         */
        private int is_meter;
        /**
         * TextbookBean must stay Serializable, because serializing a DataBean also writes this
         * field; a null here is written as null.
         */
        private TextbookBean textbook;
        /**
         * config and prep_beat are stored as opaque strings, and nothing here parses them.
         */
        private String config;
        private String prep_beat;

        public String getConfig() {
            return config;
        }

        public int getId() {
            return id;
        }

        public int getIs_meter() {
            return is_meter;
        }

        public String getJson_url() {
            return json_url;
        }

        public String getName() {
            return name;
        }

        public String getPrep_beat() {
            return prep_beat;
        }

        public int getRelation_unit() {
            return relation_unit;
        }

        public int getSort() {
            return sort;
        }

        public TextbookBean getTextbook() {
            return textbook;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public String getXml_url() {
            return xml_url;
        }

        /**
         * Returns res_url, the same value getZip_url gives; after setZip_url("a"), this also
         * returns "a".
         */
        public String getXml_zip_url() {
            return res_url;
        }

        /**
         * Reads res_url as well, so the two getters can never disagree.
         */
        public String getZip_url() {
            return res_url;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_meter(int is_meter) {
            this.is_meter = is_meter;
        }

        public void setJson_url(String json_url) {
            this.json_url = json_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrep_beat(String prep_beat) {
            this.prep_beat = prep_beat;
        }

        public void setRelation_unit(int relation_unit) {
            this.relation_unit = relation_unit;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTextbook(TextbookBean textbook) {
            this.textbook = textbook;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public void setXml_url(String xml_url) {
            this.xml_url = xml_url;
        }

        /**
         * Writes res_url, overwriting whatever setZip_url stored; whichever of the two setters
         * runs last wins.
         */
        public void setXml_zip_url(String res_url) {
            this.res_url = res_url;
        }

        /**
         * Also writes res_url; calling setXml_zip_url("x") and then setZip_url("y") leaves both
         * getters returning "y".
         */
        public void setZip_url(String res_url) {
            this.res_url = res_url;
        }

        /**
         * Lists res_url under its own name and embeds textbook through TextbookBean.toString,
         * printing null when it is unset; is_meter and prep_beat are left out.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", textbook_id=" + textbook_id +
                    ", res_url='" + res_url + '\'' +
                    ", json_url='" + json_url + '\'' +
                    ", xml_url='" + xml_url + '\'' +
                    ", relation_unit=" + relation_unit +
                    ", sort=" + sort +
                    ", textbook=" + textbook +
                    ", config='" + config + '\'' +
                    '}';
        }

        /**
         * Textbook details carried inside a DataBean. Like its parent, it holds plain values with
         * no checks, and its int fields default to 0.
         */
        public static class TextbookBean implements Serializable {

            private int id;
            private String name;
            private int category_id;

            /**
             * The three cover URLs are independent strings, and none falls back to another when
             * null.
             */
            private String cover_url;

            private String square_cover_url;

            private String home_cover_url;

            private String description;

            private int semester_number;

            private int unit_number;

            /**
             * is_lock is an int flag with no named values here, and an unset field reads 0.
             */
            private int is_lock;

            /**
             * relation_goods_id reads 0 when never set, so a 0 cannot be told apart from a missing
             * value.
             */
            private int relation_goods_id;

            public int getCategory_id() {
                return category_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getDescription() {
                return description;
            }

            public String getHome_cover_url() {
                return home_cover_url;
            }

            public int getId() {
                return id;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public String getName() {
                return name;
            }

            public int getRelation_goods_id() {
                return relation_goods_id;
            }

            public int getSemester_number() {
                return semester_number;
            }

            public String getSquare_cover_url() {
                return square_cover_url;
            }

            public int getUnit_number() {
                return unit_number;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setHome_cover_url(String home_cover_url) {
                this.home_cover_url = home_cover_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRelation_goods_id(int relation_goods_id) {
                this.relation_goods_id = relation_goods_id;
            }

            public void setSemester_number(int semester_number) {
                this.semester_number = semester_number;
            }

            public void setSquare_cover_url(String square_cover_url) {
                this.square_cover_url = square_cover_url;
            }

            public void setUnit_number(int unit_number) {
                this.unit_number = unit_number;
            }

            /**
             * Prints all eleven fields in declaration order; this is the text that
             * DataBean.toString embeds for textbook.
             */
            @Override
            public String toString() {
                return "TextbookBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", category_id=" + category_id +
                        ", cover_url='" + cover_url + '\'' +
                        ", square_cover_url='" + square_cover_url + '\'' +
                        ", home_cover_url='" + home_cover_url + '\'' +
                        ", description='" + description + '\'' +
                        ", semester_number=" + semester_number +
                        ", unit_number=" + unit_number +
                        ", is_lock=" + is_lock +
                        ", relation_goods_id=" + relation_goods_id +
                        '}';
            }
        }
    }
}
