package com.ixlalor.stepscommon.model;

/**
 * Marks an activity that hosts the steps page; StepsFragment keeps such a host as its listener.
 */
public interface Marker {
}
