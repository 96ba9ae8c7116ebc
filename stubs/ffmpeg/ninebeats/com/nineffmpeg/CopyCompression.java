// Stand-in for the private FFmpeg build (ffmpeg.ninebeats, native, not served): "compression"
// copies the given file to the output path on a worker thread, reporting progress in seconds of
// the video (its length read by MediaMetadataRetriever, else by mp4parser) and completion as the
// real compressor does.
package ffmpeg.ninebeats.com.nineffmpeg;

import android.media.MediaMetadataRetriever;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class CopyCompression {
    static final int CODE_DONE = 0;
    static final int CODE_CANCELLED = 2;
    private static final int RUN = 0, CANCEL = 1, STOP = 2;

    private Job job;

    abstract void started();

    abstract void progressed(int seconds, long elapsedMs);

    abstract void ended(int code, String in, String out);

    abstract void failed(int code, String message, String in, String out);

    final synchronized void startCopy(String in, String out) {
        halt(STOP);
        started();
        job = new Job(in, out);
        new Thread(job, "video-compress").start();
    }

    /** Stops the running job; a cancel reports code 2, a stop reports nothing. */
    final synchronized void halt(boolean report) {
        halt(report ? CANCEL : STOP);
    }

    private void halt(int how) {
        if (job != null) {
            job.halt = how;
            job = null;
        }
    }

    static int durationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null && Long.parseLong(ms) > 0) return (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            // not readable here: try the MP4 header below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        try (IsoFile iso = new IsoFile(path)) {
            MovieBox movie = iso.getMovieBox();
            if (movie == null || movie.getMovieHeaderBox() == null) return 0;
            long scale = movie.getMovieHeaderBox().getTimescale();
            return scale > 0 ? (int) (movie.getMovieHeaderBox().getDuration() / scale) : 0;
        } catch (Exception | LinkageError e) {
            return 0;
        }
    }

    private final class Job implements Runnable {
        final String in, out;
        volatile int halt = RUN;

        Job(String in, String out) {
            this.in = in;
            this.out = out;
        }

        @Override
        public void run() {
            File src = new File(in == null ? "" : in);
            File dst = new File(out == null ? "" : out);
            if (!src.isFile()) {
                failed(-1, "input not found: " + in, in, out);
                return;
            }
            int seconds = durationSeconds(in);
            long total = src.length(), done = 0, begin = System.currentTimeMillis();
            int last = -1;
            try {
                File parent = dst.getAbsoluteFile().getParentFile();
                if (parent != null) parent.mkdirs();
                try (InputStream is = new FileInputStream(src); OutputStream os = new FileOutputStream(dst)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    // The output is a byte-for-byte copy, not an FFmpeg re-encode, and progress
                    // seconds are estimated from bytes copied: a 60-second, 10 MB file reports 30
                    // after 5 MB.
                    while (halt == RUN && (n = is.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        done += n;
                        int sec = (int) (seconds * done / Math.max(1, total));
                        if (sec != last) {
                            last = sec;
                            progressed(sec, System.currentTimeMillis() - begin);
                        }
                    }
                }
            } catch (IOException e) {
                dst.delete();
                failed(-1, String.valueOf(e.getMessage()), in, out);
                return;
            }
            if (halt != RUN) {
                dst.delete();
                if (halt == CANCEL) ended(CODE_CANCELLED, in, out);
                return;
            }
            if (last < 0) progressed(seconds, System.currentTimeMillis() - begin);
            ended(CODE_DONE, in, out);
        }
    }
}
