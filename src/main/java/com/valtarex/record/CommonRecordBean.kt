/*
 * Serializable holder of mutable record fields; each defaults to zero or an empty string except
 * appt, which defaults to "jp".
 */
package com.valtarex.record

import java.io.Serializable

class CommonRecordBean : Serializable{
    var MusicAlbumResId: Int = 0
    var TextBookResId: Int = 0
    var VideoResId: Int = 0
    var WatchRate: Int = 0
    var UserId: String = ""
    var VideoType: String = ""
    var appt: String="jp"
    var VideoResUrlName: String = ""
}
