/*
 * Adds nothing to NIvTvIvLayout; MsgLeaveLayout uses it as its title row.
 */
package com.melnodex.model_message.views

import android.content.Context
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

class MsgNIvTvIvLayout(context: Context) : NIvTvIvLayout(context)
