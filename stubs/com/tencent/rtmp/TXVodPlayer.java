// Stand-in for the Tencent LiteAV SDK (not served; native): the VOD player, used by the app only as a callback parameter type.
package com.tencent.rtmp;

public class TXVodPlayer {
}
