/*
 * Serializable entry held in the feshList of MCMissionModel, next to its dayList.
 */
package com.brivotra.models

import java.io.Serializable

data class MCMFeshModel(
    var id: Int,
    var name: String,
    var status: Int,
    var coin: Int,
    var clickType: String
): Serializable
