package com.jalvonex.event;

/**
 * Posted when the project button of a slide is tapped, to play or stop its video on the big screen.
 */
public class ProjectScreenEvent {
}
