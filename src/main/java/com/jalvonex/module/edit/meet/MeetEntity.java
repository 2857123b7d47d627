package com.jalvonex.module.edit.meet;

/**
 * Reply of meeting/edit without a meeting and of the call for more theme images. The app reads
 * nothing from it.
 */
public class MeetEntity {
}
