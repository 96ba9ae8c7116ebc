// Stand-in for the jcodeing ExoPlayer wrapper's player interface (not served; the app calls its
// obfuscated names): the calls AudioPlayer makes, and its listener interfaces.
package com.jcodeing.library_exo;

public interface d_2 {

    /** Info listener: what/extra as MediaPlayer gives them; true when handled. */
    interface a_2 {
        boolean a(d_2 player, int what, int extra);
    }

    /** Prepared listener. */
    interface b_2 {
        void b(d_2 player);
    }

    /** Error listener: what/extra as MediaPlayer gives them; true when handled. */
    interface c_2 {
        boolean c(d_2 player, int what, int extra);
    }

    /** Completion listener. */
    interface d_3 {
        void d(d_2 player);
    }

    /** Seek-complete listener (no callback is made to it). */
    interface e {
    }

    /** Buffering listener (no callback is made to it). */
    interface f {
    }

    void setDataSource(String path);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setVolume(float left, float right);

    /** Playback speed (1 = normal). */
    void e(float speed);

    /** Pitch (1 = normal). */
    void b(float pitch);

    /** Gain applied on top of setVolume (1 = unchanged). */
    void f(float gain);

    void a(a_2 listener);

    void c(c_2 listener);

    void d(d_3 listener);

    void g(b_2 listener);

    void h(f listener);
}
