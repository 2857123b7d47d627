package com.water.amraudiorecorder;

/**
 * Stand-in for the AMR recorder module's AMRAudioRecorder (com.water.amraudiorecorder, not served
 * by any registry). It records AMR-NB audio into the given directory through
 * android.media.MediaRecorder. Each start or resume records a new segment; pause and stop end the
 * segment and merge all segments of the recording into one AMR file, whose path
 * {@link #getAudioFilePath()} then returns (empty until the first pause or stop). reset discards
 * the recording (its segments are deleted; an already merged file stays on disk for whoever holds
 * its path) and clear deletes the recording's files.
 */
public class AMRAudioRecorder {
    private final SegmentRecorder mRecorder = new SegmentRecorder();

    public AMRAudioRecorder(String fileDirectory) {
        mRecorder.setDirectory(fileDirectory);
    }

    /**
     * Starts a new recording. Does nothing while recording.
     */
    public void start() {
        if (mRecorder.isRecording()) {
            return;
        }
        mRecorder.dropSegments();
        mRecorder.forgetMergedPath();
        mRecorder.startSegment();
    }

    public void pause() {
        if (mRecorder.endSegment(true)) {
            mRecorder.merge();
        }
    }

    /**
     * Records a further segment of the same recording.
     */
    public void resume() {
        mRecorder.startSegment();
    }

    public void stop() {
        pause();
    }

    public void reset() {
        mRecorder.endSegment(false);
        mRecorder.dropSegments();
        mRecorder.forgetMergedPath();
    }

    /**
     * Deletes the finished segments and the merged file.
     */
    public void clear() {
        mRecorder.deleteFiles();
    }

    /**
     * Ends and merges a segment still being recorded and frees the microphone.
     */
    public void destroy() {
        pause();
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
