/*
 * Groups several lists and one manager record into one mutable, serializable value; Java
 * serialization also needs every nested element to be serializable.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FragMainTchModel(
    var sortedList: ArrayList<String>,
    var userGuideList: ArrayList<FMTAUserGuideModel>,
    var todayCourseList: ArrayList<FMTATodayCourseModel>,
    var smData: FMTASchoolManagerModel,
    var myTeachList: ArrayList<FMTAMyTeachModel>
) : Serializable
