// Stand-in for Play Billing's IInAppBillingService interface.
package com.google.android.gms.internal.play_billing;

import android.os.IInterface;

public interface c_2 extends IInterface {
}
