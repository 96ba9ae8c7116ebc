/*
 * Callback that receives a result code, a result string and a Bundle.
 */
package mcom.jduo.view;

import android.os.Bundle;

public interface OnResultListener {
    public void onResult(int resultCode, String resultData, Bundle loginParams);
}
