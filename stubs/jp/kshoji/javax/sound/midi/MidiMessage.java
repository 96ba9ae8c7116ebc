// Stand-in for javax.sound.midi on Android (jp.kshoji, not looked up): a MIDI message's bytes.
package jp.kshoji.javax.sound.midi;

public abstract class MidiMessage {
    protected byte[] data = new byte[0];

    public byte[] getMessage() {
        return data.clone();
    }

    public int getLength() {
        return data.length;
    }
}
