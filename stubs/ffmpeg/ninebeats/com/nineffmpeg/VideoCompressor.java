// Stand-in for the private FFmpeg build (ffmpeg.ninebeats, native, not served): compress copies
// the input to the output path and reports progress and completion (see CopyCompression) to both
// the listener and the callback.
package ffmpeg.ninebeats.com.nineffmpeg;

public class VideoCompressor extends CopyCompression {
    private static final VideoCompressor INSTANCE = new VideoCompressor();
    private volatile CompressListener listener;
    private volatile VideoCompressListener callback;

    public static VideoCompressor getInstance() {
        return INSTANCE;
    }

    public void setListener(CompressListener listener) {
        this.listener = listener;
    }

    public void setCallback(VideoCompressListener callback) {
        this.callback = callback;
    }

    public void compress(String in, String out) {
        startCopy(in, out);
    }

    public void cancel() {
        halt(true);
    }

    public void stop() {
        halt(false);
    }

    public void release() {
        halt(false);
        listener = null;
        callback = null;
    }

    @Override
    void started() {
        CompressListener l = listener;
        VideoCompressListener c = callback;
        if (l != null) l.onStart();
        if (c != null) c.onCompressStart();
    }

    @Override
    void progressed(int seconds, long elapsedMs) {
        CompressListener l = listener;
        VideoCompressListener c = callback;
        if (l != null) l.onProgress(seconds, elapsedMs);
        if (c != null) c.onCompressProgress(seconds, elapsedMs);
    }

    @Override
    void ended(int code, String in, String out) {
        CompressListener l = listener;
        VideoCompressListener c = callback;
        if (l != null) l.onComplete(code, in, out);
        if (c != null) c.onCompressEnd(code, in, out);
    }

    @Override
    void failed(int code, String message, String in, String out) {
        CompressListener l = listener;
        VideoCompressListener c = callback;
        if (l != null) l.onError(code, message, in, out);
        if (c != null) c.onCompressFinished(code, message, in, out);
    }
}
