package com.zalrabex.bl.utils

/**
 * A link the app was opened from (type and address), taken once by the main screen.
 */
object ExternalLinkInfo {
    var out_type: String = ""
    var out_url: String = ""
}
