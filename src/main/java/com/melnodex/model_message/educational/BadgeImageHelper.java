/*
 * Chooses the badge image for a user from a level and the prefix of the user code.
 */
package com.melnodex.model_message.educational;

import com.valtarex.R;
import com.valtarex.views.BaseImageView;
import com.melnodex.model_message.constants.MsgConstants;
import com.zalrabex.bl.utils.CommonUtils;

/**
 * 角标展示帮助类
 */
public class BadgeImageHelper {

    public static void bindBadge(BaseImageView ivUserBadge, String userCode, int level) {
        // Level 1 always gets the transparent colour, and the user code is not checked at all.
        if(level == 1) {
            ivUserBadge.setImageResource(R.color.color_transparent);
        }else {

            // Prefixes from MsgConstants are tried in the order class, school, mech. Only the
            // first two set a drawable; every other code, mech-prefixed ones included, ends up
            // transparent.
            if(CommonUtils.startsWithText(MsgConstants.Companion.getClassPrefix(), userCode)) {
                ivUserBadge.setImageResource(R.drawable.class_jiaobiao_ban);
            }else if(CommonUtils.startsWithText(MsgConstants.Companion.getSchoolPrefix(), userCode)) {
                ivUserBadge.setImageResource(R.drawable.class_jiaobiao_shi);
            }else if(CommonUtils.startsWithText(MsgConstants.Companion.getMechPrefix(), userCode)) {
                ivUserBadge.setImageResource(R.color.color_transparent);
            }else {
                ivUserBadge.setImageResource(R.color.color_transparent);
            }

        }
    }
}
