package com.jalvonex.module.edit.meet;

/**
 * Reply of the call for more background music. The app reads nothing from it.
 */
public class MusicEntity {
}
