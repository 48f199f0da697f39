/*
 * Reproduces remote-config start-up by hand. It takes the default RemoteConfigClient from
 * AppContainer and gives it to the AppConfig singleton. It loads the in-app defaults XML into the
 * client's defaults cache, then chains four steps: the fetched-cache read, a FetchContinuation, an
 * ActivateContinuation and a TaskCompleteListener. AppConfig's listener is expected to be called
 * at the end and captures one long value. Idling the main looper lets that callback run before the
 * assertions, which must match the defaults file.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.XmlResourceParser;
import android.os.Looper;

import app.pg.circleoffifths.R;

import configstore.ConfigSnapshot;

import core.AppContainer;

import executors.ImmediateExecutor;

import fetch.FetchContinuation;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;

/** Remote config as ActivityMain sets it up: in-app defaults, fetch and activate, then AppConfig's listener. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void afterFetchAndActivateTheListenerReadsTheInAppDefaults() throws Exception {
        AppConfig appConfig = AppConfig.getInstance();
        RemoteConfigClient remoteConfig = ((RemoteConfigProvider) AppContainer.getInstance()
                .get(RemoteConfigProvider.class)).getDefault();
        // Set first because the listener reads through AppConfig.getInstance().remoteConfig and
        // must see this same client.
        appConfig.remoteConfig = remoteConfig;

        // the <key>/<value> texts of remote_config_defaults.xml, in order
        JSONObject defaults = new JSONObject();
        // Holds a key text until its value text arrives; null means the next text read is a key.
        String key = null;
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.remote_config_defaults);
        // Walks every parser event up to END_DOCUMENT.
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            // Skips tag events and whitespace-only text between tags.
            if (event != XmlPullParser.TEXT || xml.getText().isBlank()) continue;
            // A key text followed by its value text adds one string entry and resets key to null,
            // so a lone text left at the end is dropped.
            if (key == null) key = xml.getText();
            else { defaults.put(key, xml.getText()); key = null; }
        }
        // Fills the defaults cache directly from the parsed map so the getters below can read
        // these values.
        remoteConfig.defaultsCache.put(new ConfigSnapshot(defaults));

        // A one-element array lets the lambda write the value; -1 shows that the listener never
        // ran.
        long[] minInterval = {-1};
        appConfig.listener = () -> minInterval[0] = AppConfig.getInstance().remoteConfig.getLong("app_ad_min_interval_sec");
        // Order matters: the fetch continuation runs on the cached fetch result, activation runs
        // only if that succeeds, and the completion listener built with 0 and appConfig comes
        // last.
        remoteConfig.fetchHandler.fetchedCache.get()
                .continueWithTask(ImmediateExecutor.INSTANCE, new FetchContinuation(remoteConfig.fetchHandler, 0, new HashMap<>()))
                .onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig))
                .addOnCompleteListener(new TaskCompleteListener(0, appConfig));
        shadowOf(Looper.getMainLooper()).idle(); // a task's complete listener runs on the main thread

        // Read inside the listener, after activation, so 180 must be the app_ad_min_interval_sec
        // default.
        assertEquals(180L, minInterval[0]);
        assertTrue(remoteConfig.getBoolean("app_ad_enabled"));
        assertEquals(3L, remoteConfig.getLong("app_ad_count_max_per_session"));
        assertEquals(1L, remoteConfig.getLong("app_version_available"));
    }
}
