package com.warkiz.widget;

/**
 * Stand-in for IndicatorSeekBar's SeekParams: the progress handed to
 * OnSeekChangeListener.onSeeking, as an int and as a float.
 */
public class SeekParams {

    public int progress;
    public float progressFloat;

    SeekParams(int progress) {
        this.progress = progress;
        this.progressFloat = progress;
    }

    @Override
    public String toString() {
        return "SeekParams{progress=" + progress + ", progressFloat=" + progressFloat + "}";
    }
}
