// Stand-in for the BASS_FX add-on (un4seen; native, not served): a tempo stream plays its decode
// source's file through the BASS stand-in, its tempo attribute setting the platform player's speed.
package com.un4seen.bass;

public class BASS_FX {
    static final int BASS_FX_FREESOURCE = 0x10000;

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        synchronized (BASS.class) {
            BASS.Channel source = BASS.channel(chan);
            if (source == null) return 0;
            if (!source.decode) { BASS.fail(BASS.BASS_ERROR_DECODE); return 0; }
            if (!source.ready) { BASS.fail(BASS.BASS_ERROR_FILEFORM); return 0; }
            BASS.Channel c = new BASS.Channel();
            c.path = source.path;
            c.source = source;
            c.freeSource = (flags & BASS_FX_FREESOURCE) != 0;
            if (!BASS.measure(c, flags)) return 0;
            return BASS.add(c);
        }
    }

    /** The speed of the tempo stream against its source: 1 plus the tempo percent over 100. */
    public static float BASS_FX_TempoGetRateRatio(int chan) {
        synchronized (BASS.class) {
            BASS.Channel c = BASS.channel(chan);
            if (c == null) return 0;
            if (c.source == null) { BASS.fail(BASS.BASS_ERROR_ILLTYPE); return 0; }
            return 1f + c.tempo / 100f;
        }
    }
}
