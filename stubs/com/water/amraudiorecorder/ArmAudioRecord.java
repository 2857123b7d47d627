package com.water.amraudiorecorder;

/**
 * Stand-in for the AMR recorder module's ArmAudioRecord (com.water.amraudiorecorder, not served by
 * any registry): the recording calls a screen's presenter offers to its view.
 */
public interface ArmAudioRecord {

    void initRecord(String path);

    void startRecord();

    void stopRecord();

    void resumeRecord();

    void pauseRecord();

    void resetRecord();

    boolean isRecord();

    String getAudioFilePath();

    double getDBForMic();
}
