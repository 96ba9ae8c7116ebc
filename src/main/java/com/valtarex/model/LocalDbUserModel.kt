/*
 * Serializable user record with six String fields, all defaulting to empty, plus a field-by-field
 * comparison that logs the first mismatch it finds.
 */
package com.valtarex.model

import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import java.io.Serializable

/**
 * 备注： 本地数据库保存的用户实体
 */
data class LocalDbUserModel(
    var uid: String = "",
    var name: String = "",
    var portrait: String = "",
    var grade: String = "",  // 年级
    var gender: String = "", // 性别
    var type: String = "",   // 类型
) : Serializable {

    /**
     * Checks uid, name, portrait, grade, gender and type in that order with
     * CommonUtils.isStringEqual, and stops at the first differing field after logging both values,
     * so a call logs at most one mismatch.
     */
    fun mEquals(model: LocalDbUserModel?): Boolean {
        model?.let {
            if (!CommonUtils.isStringEqual(model.uid, this.uid)) {
                DebugLog.info(model.uid + " 不同 " + this.uid)
                return false
            } else if (!CommonUtils.isStringEqual(model.name, this.name)) {
                DebugLog.info(model.name + " 不同 " + this.name)
                return false
            } else if (!CommonUtils.isStringEqual(model.portrait, this.portrait)) {
                DebugLog.info(model.portrait + " 不同 " + this.portrait)
                return false
            } else if (!CommonUtils.isStringEqual(model.grade, this.grade)) {
                DebugLog.info(model.grade + " 不同 " + this.grade)
                return false
            } else if (!CommonUtils.isStringEqual(model.gender, this.gender)) {
                DebugLog.info(model.gender + " 不同 " + this.gender)
                return false
            } else if (!CommonUtils.isStringEqual(model.type, this.type)) {
                DebugLog.info(model.type + " 不同 " + this.type)
                return false
            }

            return true

        }
        // Reached only when model is null, so a null argument always yields false.
        return false;
    }
}
