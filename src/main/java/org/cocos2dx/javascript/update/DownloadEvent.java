/*
 * Plain mutable carrier for one download update. Both fields start at 0, which is none of the four
 * statuses, until they are set.
 */
package org.cocos2dx.javascript.update;

/**
 * A step of the download, from DownloadService to UpdateDialog. status: 1 progress, 2 done,
 * 3 failed, 4 pending.
 */
public class DownloadEvent {
    private int status;
    private int progress;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored exactly as the sender sets it; nothing here bounds it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
