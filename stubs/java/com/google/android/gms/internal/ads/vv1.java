// Stand-in for Remote Config's ConfigContainer.Builder (under this minified ads name in the first commit):
// b = the configs, a() = build.
package com.google.android.gms.internal.ads;

import configstore.ConfigSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

public final class vv1 {
    public JSONObject b = new JSONObject();

    public ConfigSnapshot a() throws JSONException {
        return new ConfigSnapshot(b);
    }
}
