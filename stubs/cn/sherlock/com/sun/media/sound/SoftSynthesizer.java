// Stand-in for the Gervill Android port (cn.sherlock, not served): a software synthesizer is a
// whole sound engine, so this one keeps the MIDI state (program per channel, sounding notes) and
// renders no audio.
package cn.sherlock.com.sun.media.sound;

import java.util.HashSet;
import java.util.Set;

import jp.kshoji.javax.sound.midi.MidiMessage;
import jp.kshoji.javax.sound.midi.Receiver;
import jp.kshoji.javax.sound.midi.ShortMessage;

public class SoftSynthesizer {

    public static class MidiChannel {
        private int program;
        private final Set<Integer> notesOn = new HashSet<>();

        public void programChange(int program) {
            this.program = program;
        }

        public int getProgram() {
            return program;
        }

        public boolean isNoteOn(int note) {
            return notesOn.contains(note);
        }
    }

    private final MidiChannel[] channels = new MidiChannel[16];
    private boolean open;
    private SF2Soundbank soundbank;

    public SoftSynthesizer() {
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new MidiChannel();
        }
    }

    public void open() {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
        for (MidiChannel c : channels) {
            c.notesOn.clear();
        }
    }

    /**
     * This stub only keeps the bank and returns true for any non-null one; the Gervill synthesizer
     * loads the bank's instruments for playback.
     */
    public boolean loadAllInstruments(SF2Soundbank soundbank) {
        this.soundbank = soundbank;
        return soundbank != null;
    }

    /**
     * These channels only record the program number and which notes are on, unlike the sounding
     * javax MidiChannel that Gervill returns.
     */
    public MidiChannel[] getChannels() {
        return channels;
    }

    public Receiver getReceiver() {
        return new Receiver() {
            @Override
            public void send(MidiMessage message, long timeStamp) {
                if (!open || !(message instanceof ShortMessage)) {
                    return;
                }
                ShortMessage m = (ShortMessage) message;
                MidiChannel c = channels[m.getChannel()];
                if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0) {
                    c.notesOn.add(m.getData1());
                } else if (m.getCommand() == ShortMessage.NOTE_ON || m.getCommand() == ShortMessage.NOTE_OFF) {
                    c.notesOn.remove(m.getData1());
                } else if (m.getCommand() == ShortMessage.PROGRAM_CHANGE) {
                    c.programChange(m.getData1());
                }
            }

            @Override
            public void close() {
            }
        };
    }
}
