package com.zalrabex.duo.homework.upload;

import com.googlecode.mp4parser.authoring.Track;

import java.util.Arrays;

public class SyncSampleUtil {

    // Adjust a cut time to the time of a sync sample (following or preceding)
    public static double adjustToSyncSample(Track track, double cutHere, boolean forward) {
        // Holds the start time in seconds of each sync sample, at that sample's index in
        // getSyncSamples().
        double[] decrement = new double[track.getSyncSamples().length];
        double timeOfSyncSample = 0;
        double previous = 0;
        long currentSample = 0;// The AVC keyframe position starts with 1
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                // samplenumber exists here in the array --> this is an I-Frame
                // and the value contains the current time!
                decrement[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = timeOfSyncSample;
            }
            currentSample++;
            timeOfSyncSample += (double) delta / (double) track.getTrackMetaData().getTimescale();
        }

        for (int i = 0; i < decrement.length; i++) {
            double v = decrement[i];
            if (v > cutHere) {
                if (forward) {
                    return v;
                } else {
                    return previous;
                }
            }
            previous = v;
        }
        return decrement[decrement.length - 1];
    }
}
