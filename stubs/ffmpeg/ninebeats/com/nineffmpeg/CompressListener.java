// Stand-in for the private FFmpeg build (ffmpeg.ninebeats, not served): VideoCompressor's listener.
package ffmpeg.ninebeats.com.nineffmpeg;

public interface CompressListener {
    void onStart();

    void onProgress(int currentSec, long elapsed);

    /** code 2: cancelled. */
    void onComplete(int code, String input, String output);

    /** A negative type is a failure. */
    void onError(int type, String message, String input, String output);
}
