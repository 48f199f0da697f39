/*
 * Wraps a callback object whose kind field decides how its two untyped fields, behavior and
 * runnable, are read. Kind 3 holds a BottomSheetBehavior and kind 4 a SideSheetBehavior, each with
 * a runnable. Kind 2 links to another holder plus a Feature array, and kind 1 holds no object.
 * postOffset passes an offset to the sheet, and dispatch passes a call on to the linked holder's
 * runnable.
 */
package app.billing;

import android.view.View;

import app.task.TaskRunner;

import app.ui.DelayedRunnable;

import calls.RemoteCall;

import client.ClientHandle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import features.Feature;

import java.lang.ref.Reference;

public final class SheetCallbackHolder {

    public Object behavior;

    public Object runnable;

    public int lastOffset;

    public int kind;

    public boolean pending;

    /**
     * The marker argument is not read; the holder starts with pending set and offset 0.
     */
    public SheetCallbackHolder(int marker) {
        this.kind = 1;
        this.pending = true;
        this.lastOffset = 0;
    }

    public SheetCallbackHolder(SideSheetBehavior<? extends View> behavior) {
        this.kind = 4;
        this.behavior = behavior;
        // pending is left false here, so the first postOffset on a side sheet posts the runnable.
        this.runnable = new DelayedRunnable(13, this);
    }

    public SheetCallbackHolder(BottomSheetBehavior<? extends View> behavior) {
        this.kind = 3;
        this.behavior = behavior;
        this.runnable = new TaskRunner(15, this);
    }

    public SheetCallbackHolder(BottomSheetBehavior<? extends View> behavior, int marker) {
        this(behavior);
        this.kind = 3;
    }

    /**
     * Kind 3 stores the offset and applies it at once as the bottom sheet's state; any other kind
     * treats behavior as a SideSheetBehavior.
     */
    public final void postOffset(int offset) {
        switch (kind) {
            case 3:
                lastOffset = offset;
                ((BottomSheetBehavior<?>) behavior).setState(offset);
                break;
            default:
                // Nothing happens until the side sheet's view reference is set and its view is
                // still alive.
                if (((SideSheetBehavior<?>)behavior).viewRef != null && ((SideSheetBehavior<?>)behavior).viewRef.get() != null) {
                    lastOffset = offset;
                    // The runnable is posted only while pending is false, and pending is then set.
                    // Later calls only update lastOffset, so the runnable sees the most recent
                    // offset whenever it runs.
                    if (!pending) {
                        View v = (View) ((SideSheetBehavior<?>)behavior).viewRef.get();
                        Runnable runnable = (Runnable) this.runnable;
                        v.postOnAnimation(runnable);
                        this.pending = true;
                    }
                }
                break;
        }
    }

    /**
     * Expects a kind 2 holder: behavior must be another SheetCallbackHolder whose runnable is a
     * RemoteCall that receives the item and the completion source.
     */
    public final void dispatch(ClientHandle item, TaskCompletionSource client) {
        ((RemoteCall)((SheetCallbackHolder)behavior).runnable).execute(item, client);
    }

    public SheetCallbackHolder(SheetCallbackHolder behavior, Feature runnable[], boolean isPending, int lastOffset) {
        this.kind = 2;
        this.behavior = behavior;
        this.runnable = runnable;
        // pending can be true only when a Feature array was given; a null array always leaves it
        // false.
        this.pending = (runnable != null) && isPending;
        this.lastOffset = lastOffset;
    }
}
