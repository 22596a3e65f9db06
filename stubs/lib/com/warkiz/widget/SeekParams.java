// Stand-in for the indicatorseekbar library (not served by any registry), written for this build:
// what a seek step reports.
package com.warkiz.widget;

public class SeekParams {
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
