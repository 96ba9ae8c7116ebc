/*
 * Groups one list of FMTASMInfoModel and two lists of FMTASMClickModel into one holder; ArrayList
 * and both element types are Serializable, so the whole structure serializes.
 */
package com.melnodex.model_main.models

import java.io.Serializable
import java.util.ArrayList

data class FMTASchoolManagerModel (
    var infoList:ArrayList<FMTASMInfoModel>,
    var workerList:ArrayList<FMTASMClickModel>,
    var serverList:ArrayList<FMTASMClickModel>
) : Serializable
