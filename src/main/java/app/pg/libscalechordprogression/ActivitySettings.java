/*
 * Shows the settings screen in a toolbar activity. The toolbar becomes the action bar with a
 * localized title, the shared chord selection is reset, SettingsFragment is added to the container
 * on first creation only, and a back-press callback is registered. When the activity is destroyed
 * it sends NAV_HOME to the AppHolder singleton.
 */
package app.pg.libscalechordprogression;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.pg.circleoffifths.R;

import e.ButtonClickListener;

import app.ui.AppHolder;
import app.ui.ChordSelection;
import app.ui.SettingsFragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivitySettings extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be installed as the support action bar before getSupportActionBar
        // below can return it for setting the title.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(5, this));

        try {
            ActionBar actionBar = getSupportActionBar();

            if (null != actionBar)
                actionBar.setTitle(getResources().getString(R.string.frag_settings_title));

        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            ChordSelection chordSelection = ChordSelection.getInstance();

            chordSelection.selectingForComposer = false;
            chordSelection.chord = null;
        }

        // On recreation the FragmentManager restores the fragment from saved state, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setReorderingAllowed(true);
            ft.add(R.id.fragment_container_view, SettingsFragment.class, null);
            ft.commit();
        }

        BackPressHandler callback = new BackPressHandler(2,this,true);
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
