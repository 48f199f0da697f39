package tasks;

import app.ui.MetronomeValueListener;

// The metronome pickers' delayed runnables: each (kinds 1 beat length, 2 subdivision, 3 beats per measure) applies
// the picker's last value once it has stopped changing.
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public DeferredTask(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MetronomeValueListener) target).applyValue(value);
    }
}
