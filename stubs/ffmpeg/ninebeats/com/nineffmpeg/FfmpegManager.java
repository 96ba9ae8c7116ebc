// Stand-in for the private FFmpeg build (ffmpeg.ninebeats, native, not served): compressVideo
// copies the input to the output path and reports progress and completion (see CopyCompression).
package ffmpeg.ninebeats.com.nineffmpeg;

public class FfmpegManager extends CopyCompression {
    private static final FfmpegManager INSTANCE = new FfmpegManager();
    private volatile FfmpegListener listener;

    public static FfmpegManager getInstance() {
        return INSTANCE;
    }

    public void setListener(FfmpegListener listener) {
        this.listener = listener;
    }

    public void compressVideo(String in, String out) {
        startCopy(in, out);
    }

    public void cancel() {
        halt(true);
    }

    public void reset() {
        halt(false);
    }

    public void release() {
        halt(false);
        listener = null;
    }

    @Override
    void started() {
        FfmpegListener l = listener;
        if (l != null) l.onStart();
    }

    @Override
    void progressed(int seconds, long elapsedMs) {
        FfmpegListener l = listener;
        if (l != null) l.onProgress(seconds, elapsedMs);
    }

    @Override
    void ended(int code, String in, String out) {
        FfmpegListener l = listener;
        if (l != null) l.onComplete(code, in, out);
    }

    @Override
    void failed(int code, String message, String in, String out) {
        FfmpegListener l = listener;
        if (l != null) l.onResult(code, message, in, out);
    }
}
