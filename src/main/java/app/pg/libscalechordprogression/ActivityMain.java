/*
 * Hosts the main screen. On creation it either forwards a "URL" extra to ActivityWebView and
 * finishes, or builds the toolbar, the navigation drawer and a first fragment chosen from manifest
 * meta-data. It also starts the remote configuration and messaging work, once per process.
 * selectMenuItem swaps screens inside one fragment container: it reuses a fragment found by its
 * class-name tag, or creates one and adds it to the back stack. It then pushes the menu id onto
 * backStack, commits, and passes a navigation kind to AppState.maybeShowInterstitialAd. onResume
 * and onPause are a pair: they start and shut down the MIDI synthesizer and attach or detach this
 * activity's listeners on the AppHolder and AppSettings singletons.
 */
package app.pg.libscalechordprogression;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.UiRunnable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.b0_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import ads.BannerAd;

import callbacks.PermissionCallback;

import com.google.android.gms.internal.ads.vv1;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import compat.TaskRunnable;

import config.AppConfig;
import config.ConfigUpdateListener;
import config.TaskCompleteListener;

import configstore.ConfigSnapshot;
import configstore.FetchHandler;
import configstore.FetchMetadata;

import configtasks.ConfigCallable;

import androidx.core.content.ContextCompat;

import continuations.TaskContinuation;

import core.AppContainer;

import executors.ImmediateExecutor;

import fetch.FetchContinuation;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import chooser.ChooserCallback;

import notifications.ChannelFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import realtime.ListenerRegistry;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigProvider;

import billing.AppSettings;

import theme.ThemeColors;

import app.ui.AdController;
import app.ui.AppHolder;
import app.ui.ChordLibraryFragment;
import app.ui.ChordSelection;
import app.ui.AppState;
import app.ui.ComposerFragment;
import app.ui.CubeDanceFragment;
import app.ui.FragCircleOfFifth;
import app.ui.FragMatchingScales;
import app.ui.IntervalsFragment;
import app.ui.MatchingChordsFragment;
import app.ui.MenuFragment;
import app.ui.MetronomeFragment;
import app.ui.ModulationsFragment;
import app.ui.MultiScalesFragment;
import app.ui.NegativeHarmonyFragment;
import app.ui.ReferenceFragment;
import app.ui.ScaleChordFragment;
import app.ui.ScalePracticeFragment;

/**
 * Menu and lifecycle code share the public fields below: currentFragment, backStack and the two
 * listener objects. Code outside this class can read and replace them because they are public.
 */
public class ActivityMain extends AppCompatActivity {

    private static final String TAG = "app.pg.libscalechordprogression.ActivityMain";
    public static final int FIRST_INDEX = 0;

    public long lastTimestamp;
    /**
     * Starts null. onResume passes its current value to ThemeColors.apply, so that call must
     * accept null.
     */
    public BannerAd adBanner = null;
    /**
     * Holds the fragment most recently placed in the container. onCreate creates it, and each
     * fragment branch of selectMenuItem reassigns it. Branches that open another activity leave it
     * unchanged.
     */
    public Fragment currentFragment = null;

    /**
     * Records the menu ids pushed on each navigation, beginning with the first screen's id in
     * onCreate. selectMenuItem casts its history to a LinkedList and clears it when the selected
     * id equals currentMenuId.
     */
    public final ChooserCallback backStack = new ChooserCallback(25);
    /**
     * Stays null until onCreate registers it. The URL branch of onCreate returns before that
     * point, so it is never set on an instance that only forwards to the web view.
     */
    public ActivityResultLauncher<Intent> activityLauncher = null;
    public String currentFragmentTag = MenuFragment.class.getName();
    /**
     * Set by the home-screen choice in onCreate and compared in selectMenuItem to decide whether
     * the navigation history is cleared.
     */
    public int currentMenuId = AppHolder.MENU_HOME;

    public final UiRunnable refreshBannerRunnable = new UiRunnable(22, this);

    /**
     * This instance is written to AppHolder.adController in onCreate and again in onResume, and
     * onPause sets that field to null.
     */
    public final AdController eventListener = new AdController(this);
    /**
     * A separate instance that onResume assigns to AppSettings.listener and onPause clears, so
     * that singleton references this activity only while it is resumed.
     */
    public final AdController billingStateListener = new AdController(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and before the registerForActivityResult calls further
        // down.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() - called");

        // Logs every extra as "key : value". A null value is printed as "NULL" instead of calling
        // toString on it.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                Log.d(TAG, "onCreate() - " + key + " : " + (value != null ? bundle.get(key) : "NULL"));
            }
        }

        // Handle Intent
        if (intent.hasExtra("URL")) {
            // The title defaults to the app name and is replaced only by a non-empty "TITLE"
            // extra. For example, TITLE="" keeps the app name.
            String urlString = intent.getStringExtra("URL");
            String title = getText(app.pg.circleoffifths.R.string.app_name).toString();
            if (intent.hasExtra("TITLE")) {
                String titleString = intent.getStringExtra("TITLE");
                if (titleString != null && !"".equals(titleString)) {
                    title = titleString;
                }
            }
            // Only a non-empty URL diverts startup. A null or "" URL falls through to the normal
            // screen. After finish() the return skips the layout, the listeners and the launcher
            // registration.
            if (urlString != null && !"".equals(urlString)) {
                Log.d(TAG, "onCreate() - Intent content URL: " + urlString);
                ActivityWebView.start(this, title, urlString);
                finish();
                return;
            }
        }

        // The layout must be inflated before any findViewById call below, or those calls would
        // find no views.
        setContentView(app.pg.circleoffifths.R.layout.activity_main);
        Toolbar toolbar = findViewById(app.pg.circleoffifths.R.id.toolbar);
        setSupportActionBar(toolbar);

        AppConfig appConfig = AppConfig.getInstance();

        // Replaced on every creation, so the singleton points at the current activity instance and
        // not at one created earlier.
        appConfig.listener = new AdController(this);

        // AppConfig is a process-wide singleton, so this block runs on the first creation only.
        // Later creations, such as after a rotation, take the else branch and only call initAds.
        if (!appConfig.initialized) {
            RemoteConfigClient firebaseRemoteConfig = ((RemoteConfigProvider) AppContainer.getInstance()
                    .get(RemoteConfigProvider.class)).getDefault();
            appConfig.remoteConfig = firebaseRemoteConfig;
            int[] retryIntervals = FetchHandler.BACKOFF_STEPS;

            // Requests a 60-second fetch timeout and a minimum fetch interval of 86400 seconds (24
            // hours). They are applied through a task on the client's executor, and nothing here
            // waits for that task.
            b0_2 settings = new b0_2();
            settings.fetchTimeoutInSeconds = 60L;
            settings.minimumFetchIntervalInSeconds = 86400L;
            Tasks.call(firebaseRemoteConfig.executor, new ConfigCallable(firebaseRemoteConfig, 1, settings));

            // in-app default values from the remote_config_defaults XML
            RemoteConfigClient defaultsClient = appConfig.remoteConfig;
            Context context = defaultsClient.context;
            // Collects key/value pairs from the bundled defaults XML. If the resources are missing
            // or parsing fails, the map stays partly filled or empty, and it is still stored
            // below.
            HashMap<String, String> defaults = new HashMap<>();
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlPullParser xml = resources.getXml(app.pg.circleoffifths.R.xml.remote_config_defaults);
                    int eventType = xml.getEventType();
                    String tagName = null;
                    String entryKey = null;
                    String entryValue = null;
                    // A small state machine. tagName holds the currently open tag, and TEXT events
                    // fill entryKey or entryValue. For example,
                    // <entry><key>k</key><value>v</value></entry> sets entryKey="k", then
                    // entryValue="v", and the closing entry tag puts k→v.
                    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // Only a closing entry tag stores a pair. Both halves are then reset,
                            // so an entry with a missing key or value is logged and skipped rather
                            // than merged into the next one. A later duplicate key overwrites an
                            // earlier one in the HashMap.
                            if (xml.getName().equals("entry")) {
                                if (entryKey != null && entryValue != null) {
                                    defaults.put(entryKey, entryValue);
                                } else {
                                    Log.w("FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                entryKey = null;
                                entryValue = null;
                            }
                            // Every closing tag clears tagName, so text that follows a closed key
                            // or value tag is not credited to it.
                            tagName = null;
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            // Text inside any tag other than key or value is logged as unexpected
                            // and ignored.
                            switch (tagName) {
                                case "key":
                                    entryKey = xml.getText();
                                    break;
                                case "value":
                                    entryValue = xml.getText();
                                    break;
                                default:
                                    Log.w("FirebaseRemoteConfig",
                                            "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // Pairs read before the error stay in the map.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            try {
                // The map becomes a JSONObject inside a snapshot that is written to the defaults
                // cache. The write is asynchronous, and its follow-up continuation runs on
                // ImmediateExecutor.INSTANCE.
                vv1 builder = ConfigSnapshot.builder();
                builder.configs = new JSONObject(defaults);
                ConfigSnapshot defaultsConfig = builder.build();
                defaultsClient.defaultsCache.put(defaultsConfig)
                        .onSuccessTask(ImmediateExecutor.INSTANCE, new TaskContinuation(17));
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                // The task created here is discarded. Startup continues without stored defaults.
                Tasks.forResult(null);
            }

            // fetch and activate the remote values
            RemoteConfigClient fetchClient = appConfig.remoteConfig;
            FetchHandler fetchHandler = fetchClient.fetchHandler;
            FetchMetadata metadata = fetchHandler.metadata;
            long defaultInterval = FetchHandler.DEFAULT_MIN_FETCH_INTERVAL;
            // Reads the stored minimum fetch interval and falls back to
            // FetchHandler.DEFAULT_MIN_FETCH_INTERVAL when no value has been saved.
            long minimumFetchInterval = metadata.prefs.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
            // Copies the handler's custom headers so that adding the fetch-type header does not
            // change the handler's own map.
            HashMap<String, String> headers = new HashMap<>(fetchHandler.customHeaders);
            headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            Task cachedConfig = fetchHandler.fetchedCache.get();
            FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, minimumFetchInterval, headers);
            // The fetch runs after the cached fetched config has been read, on the handler's
            // executor. A further continuation follows on success.
            Task fetchTask = cachedConfig.continueWithTask(fetchHandler.executor, fetchContinuation)
                    .onSuccessTask(ImmediateExecutor.INSTANCE, new TaskContinuation(18));
            ActivateContinuation activate = new ActivateContinuation(fetchClient);
            // Activation runs only if the fetch succeeds. The completion listener on appConfig
            // runs after success or failure, because addOnCompleteListener fires either way.
            fetchTask.onSuccessTask(fetchClient.executor, activate)
                    .addOnCompleteListener(new TaskCompleteListener(0, appConfig));

            // listen for config updates
            RemoteConfigClient updatesClient = appConfig.remoteConfig;
            ConfigUpdateListener updateListener = new ConfigUpdateListener(0, appConfig);
            ListenerRegistry registry = updatesClient.updateListeners;
            // Adding the listener and calling startIfNeeded happen under the registry's own lock.
            // Other code that locks the registry therefore cannot run between the add and the
            // start check.
            synchronized (registry) {
                ((Set) registry.listeners).add(updateListener);
                registry.startIfNeeded();
            }

            // Set synchronously while the fetch and activate tasks may still be pending. A
            // recreated activity therefore skips this block even if the first fetch has not
            // completed.
            appConfig.initialized = true;
        } else {
            appConfig.listener.initAds();
        }


        FrameLayout adContainer = findViewById(app.pg.circleoffifths.R.id.flBannerAdContainer);
        // The banner container starts hidden. Nothing in this method makes it visible again.
        adContainer.setVisibility(View.GONE);

        // navigation drawer layout
        DrawerLayout drawer = findViewById(app.pg.circleoffifths.R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                app.pg.circleoffifths.R.string.navigation_drawer_open, app.pg.circleoffifths.R.string.navigation_drawer_close);
        // Registering the toggle as a drawer listener lets its indicator follow drawer opens and
        // closes.
        drawer.addDrawerListener(toggle);

        // sync the toggle indicator with the current drawer state
        toggle.syncState();

        // navigation menu
        NavigationView navigationView = findViewById(app.pg.circleoffifths.R.id.nav_view);
        // A null tint list shows the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new AdController(this));

        MenuItem menuItem = navigationView.getMenu().findItem(app.pg.circleoffifths.R.id.nav_privacy_options);
        // The privacy-options entry is always hidden at startup.
        menuItem.setVisible(false);

        ChordSelection chordSelection = ChordSelection.getInstance();
        // Resets the singleton's composer-selection state, so a new activity does not inherit a
        // pending chord choice.
        chordSelection.selectingForComposer = false;
        chordSelection.chord = null;

        // First Fragment
        String fragDefault = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Reads meta-data under "<canonical class name>.homeScreenName". A missing package, a
            // null metaData bundle or any other exception is caught, and fragDefault stays "".
            fragDefault = appInfo.metaData.getString(getClass().getCanonicalName() + ".homeScreenName");
        } catch (Exception e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }

        // fragDefault is compared in turn with the chord library, circle-of-fifth and metronome
        // titles, resolved for the current configuration. Any other value, including "", selects
        // MenuFragment and MENU_HOME. For example, meta-data equal to the metronome title gives
        // MetronomeFragment with MENU_METRONOME.
        String homeScreenName = getResources().getString(app.pg.circleoffifths.R.string.frag_chord_library_title);
        if (homeScreenName.equals(fragDefault)) {
            currentFragment = new ChordLibraryFragment();
            currentFragmentTag = ChordLibraryFragment.class.getName();
            currentMenuId = AppHolder.MENU_CHORD_LIBRARY;
            homeScreenName = getResources().getString(app.pg.circleoffifths.R.string.frag_chord_library_title);
        } else {
            homeScreenName = getResources().getString(app.pg.circleoffifths.R.string.frag_circle_of_fifth_title);
            if (homeScreenName.equals(fragDefault)) {
                currentFragment = new FragCircleOfFifth();
                currentFragmentTag = FragCircleOfFifth.class.getName();
                currentMenuId = AppHolder.MENU_CIRCLE_OF_FIFTH;
                homeScreenName = getResources().getString(app.pg.circleoffifths.R.string.frag_circle_of_fifth_title);
            } else {
                homeScreenName = getResources().getString(app.pg.circleoffifths.R.string.frag_metronome_title);
                if (homeScreenName.equals(fragDefault)) {
                    currentFragment = new MetronomeFragment();
                    currentFragmentTag = MetronomeFragment.class.getName();
                    currentMenuId = AppHolder.MENU_METRONOME;
                    homeScreenName = getResources().getString(app.pg.circleoffifths.R.string.frag_metronome_title);
                } else {
                    currentFragment = new MenuFragment();
                    currentFragmentTag = MenuFragment.class.getName();
                    currentMenuId = AppHolder.MENU_HOME;
                    homeScreenName = getResources().getString(app.pg.circleoffifths.R.string.frag_menu_title);
                }
            }
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The first fragment goes into the back stack under the same name as its tag.
        // selectMenuItem later finds it again by that tag.
        transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, currentFragmentTag);
        transaction.addToBackStack(currentFragmentTag);
        transaction.commit();

        setAppTitle(homeScreenName);
        // Makes the first history entry match currentMenuId.
        backStack.push(currentMenuId);

        // Firebase Cloud Messaging
        try {
            // The token request runs on the messaging instance's init executor. Its task completes
            // through tokenSource, and a listener bound to this activity receives the outcome. Any
            // exception is printed, and startup continues.
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            TaskCompletionSource tokenSource = new TaskCompletionSource();
            TaskRunnable tokenRunnable = new TaskRunnable(firebaseMessaging, 15, tokenSource);
            firebaseMessaging.initExecutor.execute(tokenRunnable);
            tokenSource.getTask().addOnCompleteListener(new TaskCompleteListener(2, this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityResultContracts.StartActivityForResult activityContract = new ActivityResultContracts.StartActivityForResult();
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why both launchers are registered here in onCreate.
        activityLauncher = registerForActivityResult(activityContract, new AdController(this));

        AppHolder appHolder = AppHolder.getInstance();
        appHolder.adController = eventListener;

        // Passing this activity as owner ties the callback to its lifecycle, so the dispatcher
        // drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(1, this, true));

        ActivityResultContracts.RequestPermission permissionContract = new ActivityResultContracts.RequestPermission();
        ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(permissionContract, new PermissionCallback(8));

        // Notification channels exist from API 26. One channel is created for each name in the
        // string array, with the name passed as both arguments. The platform accepts a repeated
        // creation of an existing channel, so doing this on each launch is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            String[] channelNames = getResources().getStringArray(app.pg.circleoffifths.R.array.notification_channel_names);
            for (String channelName : channelNames) {
                NotificationChannel channel = ChannelFactory.create(channelName, channelName);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // From API 33 notifications need a runtime grant. If the permission is already granted,
        // the result is only logged. Otherwise the request is launched whether or not a rationale
        // is suggested, and the answer goes to the PermissionCallback registered above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                Log.d("PgNotificationManager", "App can post notifications");
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    @Override
    public final void onPause() {
        // Clears both singleton references so they do not point at this activity while it is
        // paused. The metronome is stopped before the MIDI driver is shut down.
        super.onPause();

        AppHolder appHolder = AppHolder.getInstance();
        appHolder.adController = null;

        AppSettings appSettings = AppSettings.getInstance();
        appSettings.listener = null;

        Synthesizer_Mididriver.getInstance(this).stopMetronome();
        Synthesizer_Mididriver.getInstance(this).midiShutdown();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Initialises the MIDI driver before the other synthesizer calls, then makes sure the
        // metronome is stopped and sound is not muted. This undoes what onPause did.
        Synthesizer_Mididriver.getInstance(this).midiInit();
        Synthesizer_Mididriver.getInstance(this).stopMetronome();
        Synthesizer_Mididriver.getInstance(this).setMasterReverb();
        Synthesizer_Mididriver.getInstance(this).setMuteStatus(false);

        AppSettings appSettings = AppSettings.getInstance();
        appSettings.listener = billingStateListener;

        AppHolder appHolder = AppHolder.getInstance();
        appHolder.adController = eventListener;

        // Records the resume time in whole seconds. Integer division truncates, so for example
        // 12,999 ms gives 12.
        AppState.lastAdTimeSec = System.currentTimeMillis() / 1000L;

        ThemeColors.apply(this, this.adBanner);
    }

	/**
	 * Shows the screen for a menu id, or starts another activity for the web page, subscription
	 * and settings ids. goingBack only chooses the close or open transition. Every path commits
	 * the transaction and ends with the interstitial check, even when nothing was replaced.
	 */
	public final void selectMenuItem(int menuItem, boolean goingBack) {
        Log.d(TAG, "OnFragMenuItemClick() - Clicked Button: " + menuItem);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (goingBack) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        // Selecting the id already stored in currentMenuId clears the recorded history before the
        // new id is pushed. The pushed id then becomes the only entry.
        if (this.currentMenuId == menuItem) {
            ((LinkedList) this.backStack.history).clear();
        }

        // Set in every branch. Only MENU_HOME yields NAV_HOME. Every other id, including unknown
        // ones, yields NAV_SCREEN.
        int navId;
        if (AppHolder.MENU_HOME == menuItem) {
            // Going home also resets the composer chord-selection state, just as onCreate does.
            ChordSelection selection = ChordSelection.getInstance();
            selection.selectingForComposer = false;
            selection.chord = null;

            String MENU_FRAG_TAG = MenuFragment.class.getName();
            // Each fragment branch follows this pattern. An existing fragment with the tag is
            // reused, and only a newly created one adds a back-stack entry. Reopening a screen
            // therefore does not grow the fragment back stack.
            currentFragment = fragmentManager.findFragmentByTag(MENU_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new MenuFragment();
                transaction.addToBackStack(MenuFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, MenuFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_menu_title));

            backStack.push(AppHolder.MENU_HOME);
            navId = AppHolder.NAV_HOME;
        } else if (AppHolder.MENU_SCALE_AND_CHORDS == menuItem) {
            // The branches from here to the end of the chain repeat the home pattern without the
            // ChordSelection reset: look up by tag, create and add to the back stack only if
            // missing, replace, set the title, push the id.
            String SCALE_AND_CHORDS_FRAG_TAG = ScaleChordFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(SCALE_AND_CHORDS_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new ScaleChordFragment();
                transaction.addToBackStack(ScaleChordFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, ScaleChordFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_scale_and_chords_title));

            backStack.push(AppHolder.MENU_SCALE_AND_CHORDS);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_MATCHING_CHORDS == menuItem) {
            String MATCHING_CHORDS_FRAG_TAG = MatchingChordsFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(MATCHING_CHORDS_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new MatchingChordsFragment();
                transaction.addToBackStack(MatchingChordsFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, MatchingChordsFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_matching_chords_title));

            backStack.push(AppHolder.MENU_MATCHING_CHORDS);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_CIRCLE_OF_FIFTH == menuItem) {
            String CIRCLE_OF_FIFTH_FRAG_TAG = FragCircleOfFifth.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(CIRCLE_OF_FIFTH_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new FragCircleOfFifth();
                transaction.addToBackStack(FragCircleOfFifth.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, FragCircleOfFifth.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_circle_of_fifth_title));

            backStack.push(AppHolder.MENU_CIRCLE_OF_FIFTH);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_CHORD_LIBRARY == menuItem) {
            String CHORD_LIBRARY_FRAG_TAG = ChordLibraryFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(CHORD_LIBRARY_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new ChordLibraryFragment();
                transaction.addToBackStack(ChordLibraryFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, ChordLibraryFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_chord_library_title));

            backStack.push(AppHolder.MENU_CHORD_LIBRARY);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_SCALE_PRACTICE == menuItem) {
            String SCALE_PRACTICE_FRAG_TAG = ScalePracticeFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(SCALE_PRACTICE_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new ScalePracticeFragment();
                transaction.addToBackStack(ScalePracticeFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, ScalePracticeFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_scale_practice_title));
            backStack.push(AppHolder.MENU_SCALE_PRACTICE);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_CUBE_DANCE == menuItem) {
            String CUBE_DANCE_FRAG_TAG = CubeDanceFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(CUBE_DANCE_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new CubeDanceFragment();
                transaction.addToBackStack(CubeDanceFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, CubeDanceFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_cube_dance_title));
            backStack.push(AppHolder.MENU_CUBE_DANCE);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_INTERVALS == menuItem) {
            String INTERVALS_FRAG_TAG = IntervalsFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(INTERVALS_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new IntervalsFragment();
                transaction.addToBackStack(IntervalsFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, IntervalsFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_intervals_title));
            backStack.push(AppHolder.MENU_INTERVALS);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_MATCHING_SCALES == menuItem) {
            String MATCHING_SCALES_FRAG_TAG = FragMatchingScales.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(MATCHING_SCALES_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new FragMatchingScales();
                transaction.addToBackStack(FragMatchingScales.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, FragMatchingScales.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_matching_scales_title));
            backStack.push(AppHolder.MENU_MATCHING_SCALES);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_MODULATIONS == menuItem) {
            String MODULATIONS_FRAG_TAG = ModulationsFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(MODULATIONS_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new ModulationsFragment();
                transaction.addToBackStack(ModulationsFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, ModulationsFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_modulations_title));
            backStack.push(AppHolder.MENU_MODULATIONS);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_METRONOME == menuItem) {
            String METRONOME_FRAG_TAG = MetronomeFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(METRONOME_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new MetronomeFragment();
                transaction.addToBackStack(MetronomeFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, MetronomeFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_metronome_title));
            backStack.push(AppHolder.MENU_METRONOME);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_WEB_PAGE == menuItem) {
            try {
                // Opens ActivityWebView through activityLauncher with the parent class name, title
                // and URL extras. No fragment is replaced and no id is pushed. If launching
                // throws, the trace is printed and the empty transaction is still committed.
                Intent intent = new Intent(this, ActivityWebView.class);
                intent.putExtra("app.pg.libscalechordprogression.ActivityWebView.extra.KEY_PARENT_ACTIVITY_NAME", ActivityMain.class.getName());
                intent.putExtra(ActivityWebView.KEY_TITLE, getString(app.pg.circleoffifths.R.string.app_developer));
                intent.putExtra(ActivityWebView.KEY_URL_TO_OPEN, getString(app.pg.circleoffifths.R.string.app_developer_website));
                activityLauncher.launch(intent);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_COMPOSER == menuItem) {
            String COMPOSER_FRAG_TAG = ComposerFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(COMPOSER_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new ComposerFragment();
                transaction.addToBackStack(ComposerFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, ComposerFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_composer_title));
            backStack.push(AppHolder.MENU_COMPOSER);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_REFERENCE == menuItem) {
            String REFERENCE_FRAG_TAG = ReferenceFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(REFERENCE_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new ReferenceFragment();
                transaction.addToBackStack(ReferenceFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, ReferenceFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_reference_title));
            backStack.push(AppHolder.MENU_REFERENCE);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_SUBSCRIPTION == menuItem) {
            // Starts the subscription screen. The fragment container and the history stay
            // unchanged.
            ActivitySubscription.start(this);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_SETTINGS == menuItem) {
            try {
                Intent intent = new Intent(this, ActivitySettings.class);
                // Uses the older request-code API with code 0, so a result arrives through
                // onActivityResult and not through activityLauncher.
                startActivityForResult(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_NEGATIVE_HARMONY == menuItem) {
            String NEGATIVE_HARMONY_FRAG_TAG = NegativeHarmonyFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(NEGATIVE_HARMONY_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new NegativeHarmonyFragment();
                transaction.addToBackStack(NegativeHarmonyFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, NegativeHarmonyFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_negative_harmony_title));
            backStack.push(AppHolder.MENU_NEGATIVE_HARMONY);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.MENU_MULTI_SCALES == menuItem) {
            String MULTI_SCALES_FRAG_TAG = MultiScalesFragment.class.getName();
            currentFragment = fragmentManager.findFragmentByTag(MULTI_SCALES_FRAG_TAG);
            if (currentFragment == null) {
                currentFragment = new MultiScalesFragment();
                transaction.addToBackStack(MultiScalesFragment.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, MultiScalesFragment.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.frag_multi_scales_title));
            backStack.push(AppHolder.MENU_MULTI_SCALES);
            navId = AppHolder.NAV_SCREEN;
        } else if (AppHolder.ACTIVITY_PIANO == menuItem) {
            // the Home menu's Piano card
            currentFragment = fragmentManager.findFragmentByTag(FragPiano.class.getName());
            if (currentFragment == null) {
                currentFragment = new FragPiano();
                transaction.addToBackStack(FragPiano.class.getName());
            }
            transaction.replace(app.pg.circleoffifths.R.id.fragment_container_view, currentFragment, FragPiano.class.getName());
            setAppTitle(getResources().getString(app.pg.circleoffifths.R.string.activity_piano_title));
            // The pushed value is ACTIVITY_PIANO, so the history mixes this id with the MENU_ ids.
            backStack.push(AppHolder.ACTIVITY_PIANO);
            navId = AppHolder.NAV_SCREEN;
        } else {
            // An unrecognised id changes nothing but still commits an empty transaction and runs
            // the interstitial check.
            navId = AppHolder.NAV_SCREEN;
        }

        // One commit serves every branch. The transition set at the start applies only when a
        // replace was added.
        transaction.commit();
        // Called after the commit for every id, including ids that opened another activity.
        AppState.maybeShowInterstitialAd(this, navId);
    }

    /**
     * Does nothing when there is no support action bar. Exceptions from setting the title are
     * printed and swallowed.
     */
    public final void setAppTitle(String title) {
        Log.d(TAG, "SetAppTitle() - called");
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
