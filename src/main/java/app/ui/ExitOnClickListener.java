/*
 * Dialog button listener that ends the whole process with System.exit(0) when built with exitApp
 * true, and does nothing otherwise.
 */
package app.ui;

import android.content.DialogInterface;

public final class ExitOnClickListener implements DialogInterface.OnClickListener
{
    public final boolean exitApp;

    public ExitOnClickListener(boolean exitApp)
    {
        this.exitApp = exitApp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (exitApp) {
            System.exit(0);
        }
    }
}
