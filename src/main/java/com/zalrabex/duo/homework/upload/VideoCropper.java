/*
 * Cuts a time range out of an MP4 file with mp4parser and writes the result to a new file. The
 * setters collect the source, the range (given in milliseconds and stored as seconds), the output
 * directory and the file name. crop() snaps the range to the sync samples of the one track that
 * has them, turns the times into sample indices for every track, builds the cropped movie and
 * writes it, reporting the outcome through CropListener. crop() overwrites startTime and endTime
 * with the snapped values, so calling it again snaps those values.
 */
package com.zalrabex.duo.homework.upload;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.duo.homework.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * Used to crop the video into required frames
 */
public class VideoCropper {

    private String sourcePath;  // Source video path
    private String outputFileName;  // Output file name
    private double startTime;   // Start time in seconds
    private double endTime; // End time in seconds
    private String outputDir;   // Output directory

    /**
     * Set start time
     */
    public void setStartTime(double startTime) {
        // Milliseconds to seconds: 1500 becomes 1.5.
        this.startTime = startTime / 1000;
    }

    /**
     * End time setting
     */
    public void setEndTime(double endTime) {
        this.endTime = endTime / 1000;
    }

    /**
     * Original video path
     */
    public void setSourcePath(String path) {
        this.sourcePath = path;
    }


    public void setOutputDir(String path) {
        this.outputDir = path;
    }

    public void setFileName(String name) {
        this.outputFileName = name;
    }

    public synchronized void crop(CropListener listener) {
        FileOutputStream outputStream = null;
        FileChannel channel = null;
        try {
            Movie movie = MovieCreator.build(sourcePath);
            List<Track> tracks = movie.getTracks();
            // The original track list is kept while the movie is emptied, so that only cropped
            // tracks are added back.
            movie.setTracks(new LinkedList<>());
            boolean timeCorrected = false;


            for (Track track : tracks) {
                // Only one track may have sync samples; a second throws, and the outer catch
                // reports onFailure. The start moves back and the end moves forward: with sync
                // samples at 0, 2 and 4 s, a start of 3.1 becomes 2 and an end of 3.1 becomes 4.
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (timeCorrected) {
                        throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                    }
                    startTime = SyncSampleUtil.adjustToSyncSample(track, startTime, false);
                    endTime = SyncSampleUtil.adjustToSyncSample(track, endTime, true);
                    timeCorrected = true;
                }
            }

            for (Track track : tracks) {
                long currentSample = 0;
                double currentTime = 0;
                long startSample = -1;
                long endSample = -1;

                double previousTime = -1;

                // startSample ends as the last sample starting at or before startTime, and
                // endSample likewise for endTime. For example, with 500-unit samples at timescale
                // 1000 (0.5 s each), a range of 2.0 to 4.0 gives samples 4 and 8. Either index
                // stays -1 if no sample starts early enough.
                for (int i = 0; i < track.getSampleDurations().length; i++) {
                    long delta = track.getSampleDurations()[i];

                    // A sample whose start time equals the previous one never moves an index, so
                    // zero-duration samples are skipped.
                    int comparison = currentTime > previousTime ? 1 : currentTime == previousTime ? 0 : -1;
                    if (comparison > 0 && currentTime <= startTime) {
                        startSample = currentSample;
                    }
                    if (comparison > 0 && currentTime <= endTime) {
                        endSample = currentSample;
                    }

                    previousTime = currentTime;
                    currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();

                    currentSample++;

                }
                movie.addTrack(new CroppedTrack(track, startSample, endSample));
            }

            Container out = new DefaultMp4Builder().build(movie);

            File d = new File(outputDir);
            // The result of mkdirs is ignored; if the directory cannot be made, the
            // FileOutputStream below throws and the failure is reported.
            d.mkdirs();

            outputStream = new FileOutputStream(
                    new File(d, outputFileName));
            // Write failures are reported here; parse, build and open failures go to the outer
            // catch.
            try {
                channel = outputStream.getChannel();
                out.writeContainer(channel);
                if (listener != null) {
                    listener.onSuccess();
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(GlobalConfig.getContext().getString(R.string.failed_to_crop_video));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(GlobalConfig.getContext().getString(R.string.failed_to_crop_video));
            }
        } finally {
            // Closes the channel and the stream on every path, printing any error from closing.
            try {
                if (channel != null) {
                    channel.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both callbacks run on the thread that called crop(); the failure text comes from a string
     * resource.
     */
    public interface CropListener {
        void onSuccess();

        void onFailure(String msg);
    }

}
