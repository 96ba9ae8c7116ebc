/*
 * Host-side hooks for live-room actions: closing, exiting, sharing text, links or a share view,
 * follow changes, reporting and opening a playback. LiveShareHelper forwards its calls to one
 * registered implementation.
 */
package live.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talletia.zgtclive.models.ZgTcShareOnLineBean;

public interface LiveShareCallback {
    void onClose(Context context);
    void onShare(Context context, String pic, String title, String content, String targetUrl, String otherTitle);
    void onFollowChanged(Context context, int userId, boolean isFollow);
    void onReport(Context context);
    void onExit(Context context);
    void onShareLink(Context context, String shareLink);
    void onOpenPlayback(Context context, String playbackId);
    void onShareView(View view, Activity activity, ZgTcShareOnLineBean bean);
}
