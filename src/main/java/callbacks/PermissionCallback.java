package callbacks;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

// The app's permission-request results; kind 8: the main screen's request to post notifications.
public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public final int kind;

    public PermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // A null result counts as denied, since only Boolean.TRUE logs the grant; either way the
        // result is only logged.
        Log.d("PgNotificationManager", Boolean.TRUE.equals(granted)
                ? "Permission to post notifications granted" : "Permission to post notifications denied");
    }
}
