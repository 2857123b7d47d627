package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Stand-in for zxing scanner's OnScannerCompletionListener (com.mylhyl.zxing.scanner, not served
 * by any registry): told what {@link ScannerView} read from a frame.
 */
public interface OnScannerCompletionListener {

    /**
     * @param rawResult    the decoded code, or null when the frame holds none
     * @param parsedResult rawResult parsed by zxing's ResultParser, or null with it
     * @param barcode      the frame that was decoded
     */
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
