/*
 * Serializable holder for one video item: its time, title, content, cover and video URLs, type,
 * poster and last updater. Every property has a default.
 */
package com.valtarex.model

import java.io.Serializable

data class HomeworkVideoListModel(
    val id: String = "",
    var time: Long = 0,
    var title: String = "",
    var content: String = "",
    var coverUrl: String = "",
    var videoUrl: String = "",
    var type: Int = 0,
    var avatar: String = "",
    var name: String = "",
    var isPromote: Boolean = false,
    var updateUserId: String = "",
    var updateUserName: String = ""
) : Serializable
