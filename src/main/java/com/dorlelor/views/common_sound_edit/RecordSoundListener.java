/*
 * Callbacks reporting a recording's start, its failure with a code, and its finished file path.
 */
package com.dorlelor.views.common_sound_edit;

import android.os.Bundle;

public interface RecordSoundListener {

    void onRecordStart();

    void onRecordError(String msg, int errCode, Bundle extraData);

    void onRecordFinish(String filePath, Bundle extraData);

}
