package com.zalrabex.duo.homework.request.model

import com.valtarex.model.HomeworkVideoListModel
import java.io.Serializable

/**
 * Serializing this also serializes hwContent, so that type must be Serializable too.
 */
data class EBMessageHw(
    var itemAtPosition: Int = -1,
    var hwContent: HomeworkVideoListModel,
    var itemIsVip: Boolean = false
) : Serializable
