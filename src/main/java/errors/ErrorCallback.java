package errors;

import android.util.Log;

/** Kind 7: the consent information update failed; the app goes on without ads. */
public final class ErrorCallback implements b7.FormErrorListener {

    public final int kind;

    public ErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(e9.FormError error) {
        // The failure is only logged with its code and message; nothing is retried.
        Log.w("w2.h", String.format("%s: %s", error.errorCode, error.message));
    }
}
