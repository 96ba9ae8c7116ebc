// Stand-in for javax.sound.midi on Android (jp.kshoji, not looked up): takes MIDI messages.
package jp.kshoji.javax.sound.midi;

public interface Receiver {
    void send(MidiMessage message, long timeStamp);

    void close();
}
