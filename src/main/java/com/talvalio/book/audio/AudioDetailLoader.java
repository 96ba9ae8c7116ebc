/*
 * Fetches one textbook audio's detail through ApiRequests, using the session token and the audio
 * id, and maps the response onto a three-way callback. Code 0 means success and code 1 means
 * locked; any other code, a null body or a Volley error becomes an error message.
 */
package com.talvalio.book.audio;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibTeachTextBookAudioDetail;
import com.dorlelor.config.ResponseMessages;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * The callback field is read when the response arrives, not when loadDetail is called, and every
 * branch skips a null callback, so a result with no callback registered is dropped.
 */
public class AudioDetailLoader {

    public interface AudioDetailCallback {
        void onSuccess(LibTeachTextBookAudioDetail detail, String audioPath);

        void onLocked();

        void onError(String message);
    }

    private AudioDetailCallback callback;

    /**
     * audioPath is not sent to the server; onSuccess hands it back unchanged so the caller can tie
     * the detail to the path it asked for.
     */
    public void loadDetail(String audioId, final String audioPath) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("audio_id", audioId);
        ApiRequests.getTextbookAudioDetail(map, new Response.Listener<LibTeachTextBookAudioDetail>() {
            @Override
            public void onResponse(LibTeachTextBookAudioDetail audioDetail) {
                if (audioDetail != null) {
                    if (audioDetail.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(audioDetail, audioPath);
                        }
                    } else if (audioDetail.getCode() == 1) {
                        // Locked content.
                        if (callback != null) {
                            callback.onLocked();
                        }
                    } else {
                        // Any code other than 0 and 1 passes the server's own message through.
                        if (callback != null) {
                            callback.onError(audioDetail.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(ResponseMessages.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A request failure reports a fixed server error text to the caller, while the
                // VolleyError itself goes only to the log.
                if (callback != null) {
                    callback.onError(ResponseMessages.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError);
            }
        });
    }

    public void setCallback(AudioDetailCallback callback) {
        this.callback = callback;
    }
}
