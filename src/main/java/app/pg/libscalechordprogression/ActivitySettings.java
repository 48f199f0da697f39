package app.pg.libscalechordprogression;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.FragmentManager;

import app.pg.circleoffifths.R;

import e.ButtonClickListener;
import base.BaseActivity;

import app.ui.AppHolder;
import app.ui.ChordSelection;
import app.ui.SettingsFragment;

import androidx.appcompat.app.ActionBar;

public class ActivitySettings extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(5, this));

        try {
            ActionBar actionBarHelper = getActionBarHelper();

            if (null != actionBarHelper)
                actionBarHelper.setTitle(getResources().getString(R.string.frag_settings_title));

        } catch (Exception e) {
            e.printStackTrace();
        }

        {
            ChordSelection chordSelection = ChordSelection.getInstance();

            chordSelection.selectingForComposer = false;
            chordSelection.chord = null;
        }

        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 ft = new a_2(fragmentManager);
            ft.r = true;
            ft.b(SettingsFragment.class);
            ft.f(false);
        }

        c0_2 callback = new c0_2(2,this,true);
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
