// Stand-in for the Gervill Android port (cn.sherlock, not served): a SoundFont 2 bank. It checks the
// RIFF "sfbk" header and keeps the bytes; the instruments are not parsed (no synthesis is done).
package cn.sherlock.com.sun.media.sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SF2Soundbank {
    private final byte[] data;

    public SF2Soundbank(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        data = out.toByteArray();
        if (data.length < 12 || !"RIFF".equals(new String(data, 0, 4, "US-ASCII"))
                || !"sfbk".equals(new String(data, 8, 4, "US-ASCII"))) {
            throw new IOException("Not a SoundFont 2 file");
        }
    }

    public int getSize() {
        return data.length;
    }
}
