// Stand-in for the private FFmpeg build (ffmpeg.ninebeats, not served): the compression callbacks.
package ffmpeg.ninebeats.com.nineffmpeg;

public interface FfmpegListener {
    void onStart();

    /** progress: seconds of the video done; time: milliseconds since the start. */
    void onProgress(int progress, long time);

    /** callCode 2: cancelled. */
    void onComplete(int callCode, String inPath, String outPath);

    /** A negative resultCode is a failure. */
    void onResult(int resultCode, String msg, String inPath, String outPath);
}
