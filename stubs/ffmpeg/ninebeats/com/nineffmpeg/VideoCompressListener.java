// Stand-in for the private FFmpeg build (ffmpeg.ninebeats, not served): VideoCompressor's callback.
package ffmpeg.ninebeats.com.nineffmpeg;

public interface VideoCompressListener {
    void onCompressStart();

    void onCompressProgress(int curDealProgressInderval, long curDealProgressTime);

    /** code 2: cancelled. */
    void onCompressEnd(int code, String videoCopressInPath, String videoCopressOutPath);

    /** A negative code is a failure. */
    void onCompressFinished(int code, String message, String videoCopressInPath, String videoCopressOutPath);
}
