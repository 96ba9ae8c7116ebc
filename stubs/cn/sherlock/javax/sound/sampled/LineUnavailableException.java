// Stand-in for the Gervill Android port (cn.sherlock, not served): an audio line cannot be opened.
package cn.sherlock.javax.sound.sampled;

public class LineUnavailableException extends Exception {
    public LineUnavailableException(String message) {
        super(message);
    }
}
