package com.water.amraudiorecorder;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in for the AMR recorder module (com.water.amraudiorecorder): records AMR-NB
 * segments into a directory through android.media.MediaRecorder and merges the finished segments
 * into one AMR file by writing the AMR header once and then the frames that follow each segment's
 * header.
 */
final class SegmentRecorder {
    private static final String TAG = "AudioRecorder";
    private static final String SUFFIX = ".amr";
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};

    private String directory;
    /** Finished segments of the current recording, in recording order. */
    private final ArrayList<String> segments = new ArrayList<>();
    private MediaRecorder recorder;
    private String currentSegment;
    /** The file the current recording's segments are merged into; chosen at the first merge. */
    private String outputPath;
    /** The file of the last merge. */
    private String mergedPath;

    void setDirectory(String directory) {
        this.directory = directory;
    }

    boolean isRecording() {
        return recorder != null;
    }

    /**
     * Starts recording a new segment of the current recording. When the microphone cannot be
     * started, nothing is recorded.
     */
    void startSegment() {
        if (recorder != null) {
            return;
        }
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + directory);
            return;
        }
        currentSegment = newFile(dir, "seg_").getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(currentSegment);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot start recording", e);
            mediaRecorder.release();
            new File(currentSegment).delete();
            currentSegment = null;
            return;
        }
        recorder = mediaRecorder;
    }

    /**
     * Ends the segment being recorded and adds it to the finished segments (or, with keep false,
     * deletes it). Returns false when nothing was being recorded.
     */
    boolean endSegment(boolean keep) {
        if (recorder == null) {
            return false;
        }
        boolean valid = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder refuses to stop a segment that holds no audio yet.
            Log.w(TAG, "segment without audio", e);
            valid = false;
        }
        recorder.release();
        recorder = null;
        if (keep && valid) {
            segments.add(currentSegment);
        } else {
            new File(currentSegment).delete();
        }
        currentSegment = null;
        return true;
    }

    /**
     * Writes the finished segments into the recording's output file and returns them.
     */
    List<String> merge() {
        if (outputPath == null) {
            outputPath = newFile(new File(directory), "rec_").getAbsolutePath();
        }
        File out = new File(outputPath);
        File tmp = new File(outputPath + ".tmp");
        byte[] buffer = new byte[8192];
        try (OutputStream os = new FileOutputStream(tmp)) {
            os.write(AMR_HEADER);
            for (String segment : segments) {
                File file = new File(segment);
                if (!file.isFile()) {
                    continue;
                }
                try (InputStream is = new FileInputStream(file)) {
                    byte[] header = new byte[AMR_HEADER.length];
                    int read = 0;
                    while (read < header.length) {
                        int n = is.read(header, read, header.length - read);
                        if (n < 0) {
                            break;
                        }
                        read += n;
                    }
                    if (read < header.length || !Arrays.equals(header, AMR_HEADER)) {
                        Log.w(TAG, "not an AMR file: " + segment);
                        continue;
                    }
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "merge failed", e);
            tmp.delete();
            return new ArrayList<>(segments);
        }
        if (!tmp.renameTo(out)) {
            out.delete();
            tmp.renameTo(out);
        }
        mergedPath = outputPath;
        return new ArrayList<>(segments);
    }

    /** Replaces the finished segments; the next merge writes a new output file. */
    void setSegments(List<String> files) {
        segments.clear();
        segments.addAll(files);
        outputPath = null;
    }

    /**
     * Forgets the finished segments and deletes their files; the next recording gets a new output
     * file. The merged file stays on disk.
     */
    void dropSegments() {
        for (String segment : segments) {
            new File(segment).delete();
        }
        segments.clear();
        outputPath = null;
    }

    /** Deletes the finished segments and the merged file. */
    void deleteFiles() {
        dropSegments();
        if (mergedPath != null) {
            new File(mergedPath).delete();
            mergedPath = null;
        }
    }

    String getMergedPath() {
        return mergedPath;
    }

    void forgetMergedPath() {
        mergedPath = null;
    }

    /**
     * The loudest level since the last call, in decibels (20 * log10 of the amplitude), or 0 when
     * nothing is being recorded.
     */
    double getDBForMic() {
        if (recorder == null) {
            return 0;
        }
        int amplitude;
        try {
            amplitude = recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }

    private static int sCounter;

    /** A name not used before in this process nor present in dir. */
    private static synchronized File newFile(File dir, String prefix) {
        File file;
        do {
            file = new File(dir, prefix + System.currentTimeMillis() + "_" + (sCounter++) + SUFFIX);
        } while (file.exists());
        return file;
    }
}
