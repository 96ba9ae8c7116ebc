/*
 * Feeds a two-cue SRT text to BasePlayerView.parseSrt and checks what it appends to the two lists.
 * Each cue adds its start and end times in milliseconds and its text.
 */
package com.dorlelor.views.mvideos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Subtitle files: each cue's start and end in ms and its (possibly multi-line) text.
 */
public class BasePlayerViewTest {

    @Test
    public void srtCuesAreReadWithTheirTimesAndLines() throws Exception {
        // The second cue's start uses a dot before the milliseconds, so both separators must be
        // accepted. 01:00:00.000 is 3600000 ms and 01:00:02,250 is 3602250 ms, and the cue's two
        // text lines come back joined by a newline.
        String srt = "1\n00:00:01,500 --> 00:00:03,000\nHello\n\n2\n01:00:00.000 --> 01:00:02,250\nTwo\nlines";
        List<long[]> times = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        BasePlayerView.parseSrt(new BufferedReader(new StringReader(srt)), times, texts);
        assertEquals(2, times.size());
        assertArrayEquals(new long[]{1500, 3000}, times.get(0));
        assertArrayEquals(new long[]{3600000, 3602250}, times.get(1));
        assertEquals("Hello", texts.get(0));
        assertEquals("Two\nlines", texts.get(1));
    }
}
