package com.warkiz.widget;

/**
 * Stand-in for IndicatorSeekBar's OnSeekChangeListener.
 */
public interface OnSeekChangeListener {

    /**
     * Called on every change of the progress, by the user or by setProgress.
     */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
