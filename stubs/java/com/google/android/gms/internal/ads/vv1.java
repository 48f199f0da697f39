// Stand-in for Remote Config's ConfigContainer.Builder (configstore.ConfigSnapshot is the ConfigContainer): the
// configs to build with.
package com.google.android.gms.internal.ads;

import configstore.ConfigSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

public final class vv1 {
    public JSONObject configs = new JSONObject();

    public ConfigSnapshot build() throws JSONException {
        return new ConfigSnapshot(configs);
    }
}
