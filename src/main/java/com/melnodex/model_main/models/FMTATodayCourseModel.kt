/*
 * Serializable data class with six required String fields, including cover_url, content_type and
 * time, all kept as plain text.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMTATodayCourseModel (
    var id:String,
    var title:String,
    var cover_url:String,
    var content:String,
    var content_type:String,
    var time:String
) : Serializable
