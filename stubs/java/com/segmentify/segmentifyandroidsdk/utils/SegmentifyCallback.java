/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback),
 * which no registry here serves: receives the answer to an event, on the main thread.
 */
package com.segmentify.segmentifyandroidsdk.utils;

public abstract class SegmentifyCallback<T> {
    public abstract void onDataLoaded(T data);
}
