// Stand-in for javax.sound.midi on Android (jp.kshoji, not looked up): a malformed MIDI message.
package jp.kshoji.javax.sound.midi;

public class InvalidMidiDataException extends Exception {
    public InvalidMidiDataException(String message) {
        super(message);
    }
}
