/*
 * Courseware response model: the BaseNetModel type argument binds its payload to the nested
 * DataBean. DataBean holds a background string, an untyped courseware_version and a list of
 * ResourceBean entries, each with an id, name, three URL strings, a description and two int ids.
 * Nothing is validated; unset ints read 0 and all other members read null.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 课件数据
 */
public class LibScheduleData extends BaseNetModel<LibScheduleData.DataBean> implements Serializable {


    public static class DataBean implements Serializable {
        private String background;
        /**
         * Declared as Object, so a value of any type fits; readers must check its type with
         * instanceof before casting. Serializing the bean fails with NotSerializableException if
         * the runtime value is not Serializable.
         */
        private Object courseware_version;
        /**
         * Null until setResource is called; the getter hands back this same list, not a copy.
         */
        private List<ResourceBean> resource;

        public String getBackground() {
            return background;
        }

        public Object getCourseware_version() {
            return courseware_version;
        }

        public List<ResourceBean> getResource() {
            return resource;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setCourseware_version(Object courseware_version) {
            this.courseware_version = courseware_version;
        }

        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        /**
         * Static element type of resource; it holds no reference to its DataBean, so an entry can
         * be used on its own.
         */
        public static class ResourceBean implements Serializable {
            private int id;
            private String name;
            private String json_url;
            private String res_url;
            private String xml_url;
            private String c_desc;
            /**
             * resource_category_id and courseware_id are ints, so 0 means both unset and a real 0.
             */
            private int resource_category_id;
            private int courseware_id;

            public String getC_desc() {
                return c_desc;
            }

            public int getCourseware_id() {
                return courseware_id;
            }

            public int getId() {
                return id;
            }

            public String getJson_url() {
                return json_url;
            }

            public String getName() {
                return name;
            }

            public String getRes_url() {
                return res_url;
            }

            public int getResource_category_id() {
                return resource_category_id;
            }

            public String getXml_url() {
                return xml_url;
            }

            public void setC_desc(String c_desc) {
                this.c_desc = c_desc;
            }

            public void setCourseware_id(int courseware_id) {
                this.courseware_id = courseware_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setJson_url(String json_url) {
                this.json_url = json_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRes_url(String res_url) {
                this.res_url = res_url;
            }

            public void setResource_category_id(int resource_category_id) {
                this.resource_category_id = resource_category_id;
            }

            public void setXml_url(String xml_url) {
                this.xml_url = xml_url;
            }
        }
    }
}
