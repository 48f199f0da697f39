// Stand-in for GMS's WakeLock wrapper: a reference-counted hold (no device wake lock here); app.task.TaskRunner kind
// 14 force-releases it on timeout.
package wakelock;

public final class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public int refCount;

    public WakeLockHolder(String tag) {
        this.tag = tag;
    }

    public boolean isHeld() {
        return refCount > 0;
    }

    public void release() {
        if (refCount > 0) refCount--;
    }

    public void releaseAll() {
        refCount = 0;
    }
}
