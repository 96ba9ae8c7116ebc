// Stand-in for the Sonivox MIDI driver (org.billthefarmer.mididriver, not served; native): a sound
// device, so it only takes the bytes while started.
package org.billthefarmer.mididriver;

public class MidiDriver {
    private boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean write(byte[] message) {
        return started && message != null && message.length > 0;
    }
}
