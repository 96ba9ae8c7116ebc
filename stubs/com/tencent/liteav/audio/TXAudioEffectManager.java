// Stand-in for the Tencent LiteAV/TRTC SDK (not served; native): audio effects, held by the app as a type only.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
}
