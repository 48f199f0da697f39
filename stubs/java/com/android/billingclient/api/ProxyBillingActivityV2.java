// Stand-in for Play Billing's ProxyBillingActivityV2 (hosts the store's dialogs), with the ResultReceiver
// that it reports to. No store dialog exists here.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver resultReceiver;
}
