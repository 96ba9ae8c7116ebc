/*
 * Describes a response whose payload is a list of DataBean records, each carrying a distance
 * string, an image reference, identifier and name strings, and a list of category strings. The
 * outer class adds no members of its own; it only fixes the payload type that BaseNetModel is
 * parameterized with, and all data sits in the nested DataBean. DataBean has no logic: getters
 * return the stored references as they are, and setters overwrite them without checks.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard lets callers read the payload as DataBean items but allows adding nothing except
 * null through this type. Because DataBean is final, elements can only be DataBean instances or
 * null.
 */
public final class NearbySchoolListModel extends BaseNetModel<List<? extends NearbySchoolListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * Distance is held as text, so sorting or comparing records by distance needs the caller
         * to parse it first.
         */
        private String Distance = "";
        private String HeadImage = "";
        private String Id = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        private String Name = "";
        /**
         * Unlike the string fields, this list has no initializer and stays null until
         * setTeachingCategory runs, so readers must null-check it. getTeachingCategory hands back
         * the stored list itself, so changes made through it show in this bean.
         */
        private List<String> TeachingCategory;

        public final String getDistance() {
            return Distance;
        }

        public final String getHeadImage() {
            return HeadImage;
        }

        public final String getId() {
            return Id;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final String getMechanismName() {
            return MechanismName;
        }

        public final String getMechanismNickName() {
            return MechanismNickName;
        }

        public final String getName() {
            return Name;
        }

        public final List<String> getTeachingCategory() {
            return TeachingCategory;
        }

        public final void setDistance(String distance) {
            this.Distance = distance;
        }

        public final void setHeadImage(String headImage) {
            this.HeadImage = headImage;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public final void setMechanismName(String mechanismName) {
            this.MechanismName = mechanismName;
        }

        public final void setMechanismNickName(String mechanismNickName) {
            this.MechanismNickName = mechanismNickName;
        }

        public final void setName(String name) {
            this.Name = name;
        }

        public final void setTeachingCategory(List<String> teachingCategory) {
            this.TeachingCategory = teachingCategory;
        }


    }
}
