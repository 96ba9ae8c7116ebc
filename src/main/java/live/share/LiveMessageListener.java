/*
 * Listener interface that hands a live-room message to onMessage.
 */
package live.share;

import com.talletia.zgtclive.models.ZgTcLiveMessage;

public interface LiveMessageListener {
    void onMessage(ZgTcLiveMessage message);
}
