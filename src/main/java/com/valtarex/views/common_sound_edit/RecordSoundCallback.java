/*
 * Lets a caller learn when recording starts, fails with a code, or finishes.
 */
package com.valtarex.views.common_sound_edit;

import android.os.Bundle;

public interface RecordSoundCallback {

    void onRecordStart();

    void onRecordError(String msg, int err, Bundle extra);

    void onRecordFinish(String filePath, Bundle extra);

}
