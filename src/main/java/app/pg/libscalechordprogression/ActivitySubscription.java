/*
 * Hosts the subscription screen, launched through start() and built like the other toolbar
 * activities. The toolbar becomes the action bar titled from resources, the shared chord selection
 * is cleared, SubscriptionFragment is added once into the fragment container, and a back-press
 * callback is attached. Destruction sends NAV_HOME to the AppHolder singleton.
 */
package app.pg.libscalechordprogression;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.pg.circleoffifths.R;

import e.ButtonClickListener;

import app.ui.SubscriptionFragment;
import app.ui.AppHolder;
import app.ui.ChordSelection;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivitySubscription extends AppCompatActivity {
    /**
     * Launches this activity for a result with request code 0. Any exception from building or
     * starting the intent is printed and swallowed, so the caller gets no signal that the launch
     * failed.
     */
    public static void start(Activity caller) {
        try {
            Intent intent = new Intent(caller, ActivitySubscription.class);

            caller.startActivityForResult(intent, 0 /* requestCode */);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(6, this));

        try {
            ActionBar actionBar = getSupportActionBar();

            if (null != actionBar)
                actionBar.setTitle(getResources().getString(R.string.frag_subscription_title));

        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            // Each creation, including recreation after a configuration change, turns off the
            // composer-selection flag and drops any chosen chord on the shared ChordSelection
            // singleton.
            ChordSelection chordSelection = ChordSelection.getInstance();

            chordSelection.selectingForComposer = false;
            chordSelection.chord = null;
        }

        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setReorderingAllowed(true);
            ft.add(R.id.fragment_container_view, SubscriptionFragment.class, null);
            ft.commit();
        }

        BackPressHandler callback = new BackPressHandler(3,this,true);
        getOnBackPressedDispatcher().addCallback(this,callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        {
            AppHolder.getInstance().notifyEvent(AppHolder.NAV_HOME);
        }
    }
}
