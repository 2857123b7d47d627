package com.water.amraudiorecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMR recorder module's AudioRecorder (com.water.amraudiorecorder, not served by
 * any registry): one shared recorder that records AMR-NB audio into the directory set with
 * {@link #setFileDirectory(String)} through android.media.MediaRecorder.
 * <p>
 * Each startRecord records a new segment; stop ends it and merges all segments of the recording
 * into one AMR file, whose path {@link #getAudioFilePath()} returns, and hands the merge listener
 * the list of segment files the merged file was made from (in recording order), so that a caller
 * can store it, hand it back with {@link #setFiles(ArrayList)} after the process was killed, and
 * go on recording the same audio. reset ends the recording: its segments are discarded and
 * deleted, while the last merged file and its path stay until the next merge. clear deletes the
 * finished segments and the merged file.
 */
public class AudioRecorder {
    private static AudioRecorder sAudioRecorder;

    private final SegmentRecorder mRecorder = new SegmentRecorder();
    private onMergeListener mOnMergeListener;

    /**
     * Receives the segment files of the recording each time they are merged.
     */
    public interface onMergeListener {
        void onMerge(List<String> list);
    }

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getAudioRecorder() {
        if (sAudioRecorder == null) {
            sAudioRecorder = new AudioRecorder();
        }
        return sAudioRecorder;
    }

    public void setFileDirectory(String fileDirectory) {
        mRecorder.setDirectory(fileDirectory);
    }

    public void setOnMergeListener(onMergeListener listener) {
        this.mOnMergeListener = listener;
    }

    /**
     * Makes the given segment files the recording so far and merges them at once, so that
     * {@link #getAudioFilePath()} returns their audio; the next stop merges them with the segments
     * recorded after them.
     */
    public void setFiles(ArrayList<String> files) {
        mRecorder.setSegments(files);
        if (!files.isEmpty()) {
            mRecorder.merge();
        }
    }

    /**
     * Starts recording a segment. Does nothing while recording.
     */
    public void startRecord() {
        mRecorder.startSegment();
    }

    /**
     * Ends the segment being recorded and merges the recording. Does nothing when not recording.
     */
    public void stop() {
        if (mRecorder.endSegment(true)) {
            List<String> segments = mRecorder.merge();
            if (mOnMergeListener != null) {
                mOnMergeListener.onMerge(segments);
            }
        }
    }

    public void reset() {
        mRecorder.endSegment(false);
        mRecorder.dropSegments();
    }

    /**
     * Deletes the finished segments and the merged file. A segment being recorded goes on.
     */
    public void clear() {
        mRecorder.deleteFiles();
    }

    /**
     * Ends and merges a segment still being recorded, frees the microphone and lets
     * {@link #getAudioRecorder()} make a new recorder next time.
     */
    public void destroy() {
        stop();
        mOnMergeListener = null;
        synchronized (AudioRecorder.class) {
            if (sAudioRecorder == this) {
                sAudioRecorder = null;
            }
        }
    }

    public boolean isRecording() {
        return mRecorder.isRecording();
    }

    public String getAudioFilePath() {
        String path = mRecorder.getMergedPath();
        return path == null ? "" : path;
    }

    public double getDBForMic() {
        return mRecorder.getDBForMic();
    }
}
