// Stand-in for the App Set ID client's store (app.task.TaskRunner kind 7 clears an expired ID from its preferences).
package appset;

import android.content.Context;

public final class AppSetIdHolder {
    public final Context context;

    public AppSetIdHolder(Context context) {
        this.context = context;
    }
}
