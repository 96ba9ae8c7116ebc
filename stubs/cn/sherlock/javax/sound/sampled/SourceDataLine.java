// Stand-in for the Gervill Android port (cn.sherlock, not served), as called: an audio output line;
// a() is the buffer size.
package cn.sherlock.javax.sound.sampled;

public interface SourceDataLine {
    void open(AudioFormat format, int bufferSize) throws LineUnavailableException;

    void close();

    AudioFormat getFormat();

    boolean isActive();

    boolean isOpen();

    void start();

    int write(byte[] data, int offset, int length);

    int a();
}
