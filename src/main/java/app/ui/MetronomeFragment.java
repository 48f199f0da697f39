/*
 * Shows and edits the metronome settings held by the Synthesizer_Mididriver singleton, and follows
 * its playback through beat and elapsed-time callbacks. onViewCreated finds and configures every
 * control and attaches listener objects that receive this fragment plus an integer tag. onResume
 * then restores the two speed-trainer spinner positions, registers the fragment as the driver's
 * beatListener and copies driver state into the controls; onPause unregisters and saves those
 * positions. While registered, onBeatTick advances the measure and beat counters and, with the
 * speed trainer on, steps the driver tempo every N measures. The public fields are shared state
 * that those listener objects can reach through the fragment reference.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import actionbar.ActionBarHelper;
import controls.TempoSeekListener;
import playback.BeatListener;
import theme.ThemeColors;
import widget.DropdownTextView;

public class MetronomeFragment extends androidx.fragment.app.Fragment implements BeatListener {

    /**
     * Created in the constructor so it already exists when onViewCreated calls setupViews;
     * onBeatTick later writes its tempoBpm and asks it to redraw.
     */
    public TempoController tempoControl = null;

    public MaterialSwitch speedTrainerSwitch = null;
    public Spinner bpmToChangeSpinner = null;
    public Spinner changeBpmAfterBarSpinner = null;
    public NumberPicker beatsPerMeasurePicker = null;
    public NumberPicker beatLengthPicker = null;
    public NumberPicker beatSubdivisionPicker = null;
    public MaterialCheckBox firstBeatAccentCheckBox = null;
    public SeekBar volumeSeekBar = null;

    public TextView currentMeasureText = null;
    public TextView currentBeatText = null;
    public TextView sessionElapsedText = null;
    public TextView totalElapsedText = null;
    public MaterialButton startStopButton = null;

    /**
     * Mirrors the driver's isMetronomeRunning(), copied in onResume and refreshControls, and picks
     * the START or STOP label in updatePlayButton.
     */
    public boolean isPlaying = false;
    /**
     * Subtracted from the measure number in onBeatTick, so speed-trainer steps count from this
     * measure rather than from measure 1.
     */
    public int measureOffset = 0;

    /**
     * All four flags are reset to false in onViewCreated each time the view is built, before any
     * listener is attached.
     */
    public boolean speedTrainerTouched = false;
    public boolean bpmToChangeTouched = false;
    public boolean changeBpmAfterBarTouched = false;
    public boolean firstBeatAccentTouched = false;

    public Runnable pendingRunnable = null;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Passing the layout to the Fragment constructor lets the default onCreateView inflate
     * frag_metronome; the framework needs this public no-argument constructor to re-create the
     * fragment.
     */
    public MetronomeFragment() {
        super(R.layout.frag_metronome);

        tempoControl = new TempoController();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem actionMenuItem) {
        int id = actionMenuItem.getItemId();
        // The help item opens the metronome.html guide page and returns true to consume the
        // selection; any other item returns false so other handlers may take it.
        if (R.id.action_help == id) {
            AppState.openUserGuide(requireActivity(), getResources()
                    .getString(R.string.action_help), "metronome.html");
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();

        Log.d("######### FragMetronome", "onPause() - called");

        // Detaches the fragment from the driver's beat callbacks; onResume sets it back, so
        // callbacks only reach the fragment between onResume and onPause.
        Synthesizer_Mididriver.getInstance(getContext()).beatListener = null;

        // store view values
        SharedPreferences pref = requireContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        // Preferences are named after this class, and spinner positions rather than labels are
        // stored, so saved values depend on the order of the string arrays.
        SharedPreferences.Editor edit = pref.edit();

        // speedtrainer
        edit.putInt("kSpnSpeedTrainerBpmToChangeKey",
                this.bpmToChangeSpinner.getSelectedItemPosition());
        edit.putInt("kSpnSpeedTrainerChangeBpmAfterBarKey",
                this.changeBpmAfterBarSpinner.getSelectedItemPosition());

        // apply() writes to disk asynchronously and does not block the pause.
        edit.apply();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.d("######### FragMetronome", "onResume() - called");

        SharedPreferences pref = requireContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);

        // speedtrainer
        int position = pref.getInt("kSpnSpeedTrainerBpmToChangeKey", 14);
        // The fallbacks 14 and 4 are array positions used when nothing has been saved yet, not bpm
        // or measure values.
        this.bpmToChangeSpinner.setSelection(position);
        position = pref.getInt("kSpnSpeedTrainerChangeBpmAfterBarKey", 4);
        this.changeBpmAfterBarSpinner.setSelection(position);

        // The listener is registered before the running state is read, so refreshControls shows
        // playback that started or continued while the fragment was away.
        Synthesizer_Mididriver.getInstance(getContext()).beatListener = this;
        isPlaying = Synthesizer_Mididriver.getInstance(getContext()).isMetronomeRunning();
        this.refreshControls();

        // Set action bar title
        String title = getResources().getString(R.string.frag_metronome_title);
        ActionBarHelper.setTitle(getActivity(), title, this.getClass().getName());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("######### FragMetronome", "onViewCreated() - called");

        androidx.fragment.app.FragmentActivity context = this.requireActivity();

        // Tempo control
        View cntTempoControlView = view.findViewById(R.id.view_group_metronome_tempo_control);
        // The tempo controller gets the activity and its own container view; the fragment keeps no
        // references to the tempo widgets.
        this.tempoControl.setupViews(context, cntTempoControlView);

        bpmToChangeTouched = false;
        changeBpmAfterBarTouched = false;
        firstBeatAccentTouched = false;
        speedTrainerTouched = false;

        // Speedtrainer switch
        speedTrainerSwitch = view.findViewById(R.id.switchSpeedTrainer);
        // One listener class serves several controls, told apart by the tag: the switch gets touch
        // tag 2 and toggle tag 1, the accent check box touch tag 0 and toggle tag 0.
        speedTrainerSwitch.setOnTouchListener(new MetronomeTouchListener(this, 2));
        speedTrainerSwitch.setOnCheckedChangeListener(new ToggleListener(this, 1));

        // Speedtrainer spinner
        bpmToChangeSpinner = view.findViewById(R.id.spnSpeedTrainerBpmToChange);
        String[] items = getResources().getStringArray(R.array.array_speed_trainer_bpm_to_change);
        // The third argument differs per spinner, 0 here and 1 for the after-measure spinner.
        ArrayAdapter<CharSequence> speedChangeOptionAdapter = new CenteredSpinnerAdapter(
                requireContext(), items, 0);
        speedChangeOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bpmToChangeSpinner.setAdapter(speedChangeOptionAdapter);
        bpmToChangeSpinner.setOnTouchListener(new MetronomeTouchListener(this, 3));
        bpmToChangeSpinner.setOnItemSelectedListener(new SpeedTrainerSpinnerListener(this, 0));

        // Speedchange after spinner
        changeBpmAfterBarSpinner = view.findViewById(R.id.spnSpeedTrainerChangeBpmAfterMeasure);
        items = getResources()
                .getStringArray(R.array.array_speed_trainer_change_bpm_after_measure);
        speedChangeOptionAdapter = new CenteredSpinnerAdapter(
                getContext(), items, 1);
        speedChangeOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        changeBpmAfterBarSpinner.setAdapter(speedChangeOptionAdapter);
        changeBpmAfterBarSpinner.setOnTouchListener(new MetronomeTouchListener(this, 4));
        changeBpmAfterBarSpinner.setOnItemSelectedListener(new SpeedTrainerSpinnerListener(this, 1));

        // Beats per measure picker
        beatsPerMeasurePicker = view.findViewById(R.id.numPickBeatsPerMeasure);
        // Beats per measure range from 1 to 20.
        beatsPerMeasurePicker.setMinValue(1);
        beatsPerMeasurePicker.setMaxValue(20);
        beatsPerMeasurePicker.setOnValueChangedListener(
                new MetronomeValueListener(this, 2));

        // Beat length picker
        beatLengthPicker = view.findViewById(R.id.numPickBeatLength);
        // The picker stores indexes 1 to 5 and displays these note values; refreshControls maps a
        // driver beat length back to an index, for example length 8 to index 4, shown as "8".
        String[] metronomeBeatLengthValues = {"1", "2", "4", "8", "16"};
        beatLengthPicker.setMinValue(1);
        beatLengthPicker.setMaxValue(5);
        beatLengthPicker.setDisplayedValues(metronomeBeatLengthValues);
        beatLengthPicker.setOnValueChangedListener(
                new MetronomeValueListener(this, 0));

        // Beat subdivision picker
        beatSubdivisionPicker = view.findViewById(R.id.numPickBeatSubdivision);
        // Beat subdivision ranges from 1 to 6, set directly from the driver value.
        beatSubdivisionPicker.setMinValue(1);
        beatSubdivisionPicker.setMaxValue(6);
        beatSubdivisionPicker.setOnValueChangedListener(
                new MetronomeValueListener(this, 1));

        // Beat sound
        TextInputLayout txtInputLayout = view.findViewById(R.id.txtInputBeatSound);
        // The cast requires the layout's edit text to be an AutoCompleteTextView;
        // ItemClickListener tags are 0 for the beat sound, 1 for the accent sound and 2 for the
        // sub-beat sound.
        AutoCompleteTextView autoCompleteTextView = ((AutoCompleteTextView)txtInputLayout.getEditText());
        autoCompleteTextView.setOnItemClickListener(new ItemClickListener(this, txtInputLayout, 0));

        // The label list is indexed by the driver's stored beatSoundIndex, so that index must lie
        // inside the list or get() throws.
        ArrayList<String> beatSoundNames = Synthesizer_Mididriver.getInstance(getContext()).getSoundPatchLabels();
        // last time saved value
        int select = Synthesizer_Mididriver.getInstance(getContext()).beatSoundIndex;
        ((DropdownTextView)txtInputLayout.getEditText()).setText(beatSoundNames.get(select));
        String[] simpleItems = beatSoundNames.toArray(new String[0]);
        ((DropdownTextView)txtInputLayout.getEditText()).setSimpleItems(simpleItems);
        // Clearing focus keeps the dropdown from holding focus when the screen opens.
        txtInputLayout.clearFocus();

        // First beat accent
        firstBeatAccentCheckBox = view.findViewById(R.id.chkFirstBeatAscent);
        firstBeatAccentCheckBox.setOnTouchListener(new MetronomeTouchListener(this, 0));
        firstBeatAccentCheckBox.setOnCheckedChangeListener(new ToggleListener(this, 0));

        // Accent sound
        txtInputLayout = view.findViewById(R.id.txtInputAccentSound);
        autoCompleteTextView = ((AutoCompleteTextView)txtInputLayout.getEditText());
        autoCompleteTextView.setOnItemClickListener(new ItemClickListener(this, txtInputLayout, 1));

        ArrayList<String> accentSoundNames = Synthesizer_Mididriver.getInstance(getContext()).getSoundPatchLabels();
        // last time saved value
        select = Synthesizer_Mididriver.getInstance(getContext()).accentSoundIndex;
        ((DropdownTextView)txtInputLayout.getEditText()).setText(accentSoundNames.get(select));
        simpleItems = accentSoundNames.toArray(new String[0]);
        ((DropdownTextView)txtInputLayout.getEditText()).setSimpleItems(simpleItems);
        txtInputLayout.clearFocus();

        // Sub beat sound
        txtInputLayout = view.findViewById(R.id.txtInputSubBeatSound);
        autoCompleteTextView = ((AutoCompleteTextView)txtInputLayout.getEditText());
        autoCompleteTextView.setOnItemClickListener(new ItemClickListener(this, txtInputLayout, 2));

        ArrayList<String> subBeatSoundNames = Synthesizer_Mididriver.getInstance(getContext()).getSoundPatchLabels();
        // last time saved value
        select = Synthesizer_Mididriver.getInstance(getContext()).subBeatSoundIndex;
        ((DropdownTextView)txtInputLayout.getEditText()).setText(subBeatSoundNames.get(select));
        simpleItems = subBeatSoundNames.toArray(new String[0]);
        ((DropdownTextView)txtInputLayout.getEditText()).setSimpleItems(simpleItems);
        txtInputLayout.clearFocus();

        // Volume
        volumeSeekBar = view.findViewById(R.id.seekVolume);
        // Volume runs from 0 to 100, filled from getMetronomeVolumeLevel() in refreshControls;
        // TempoSeekListener receives tag 1 and the fragment.
        volumeSeekBar.setMax(100);
        volumeSeekBar.setOnSeekBarChangeListener(new TempoSeekListener(1, this));

        // Measure and beats
        currentMeasureText = view.findViewById(R.id.textCurrentMeasure);
        currentBeatText = view.findViewById(R.id.textCurrentBeat);
        // elapsed time
        sessionElapsedText = view.findViewById(R.id.txtSessionElapseTime);
        totalElapsedText = view.findViewById(R.id.txtTotalElapseTime);

        // Start - Stop button
        startStopButton = view.findViewById(R.id.btnStartStop);
        // The start-stop button only gets a touch listener, so starting and stopping are handled
        // on touch rather than through a click listener.
        startStopButton.setOnTouchListener(new MetronomeTouchListener(this, 1));

        // Refresh controls
        this.refreshControls();
    }

    /**
     * Session time comes from metronomeStartCount and total time from sequenceCount, both
     * formatted by ThemeColors.formatTime.
     */
    public final void updateElapsedTime() {
        String elapsedTime = ThemeColors.formatTime(Synthesizer_Mididriver.getInstance(requireContext())
                        .metronomeStartCount);
        this.sessionElapsedText.setText(elapsedTime);
        elapsedTime = ThemeColors.formatTime(Synthesizer_Mididriver.getInstance(requireContext())
                        .sequenceCount);
        this.totalElapsedText.setText(elapsedTime);
    }

    public final void updatePlayButton() {
        if (isPlaying) {
            startStopButton.setText("STOP");
            startStopButton.setIconResource(R.drawable.ic_button_stop_black_48px);
        } else {
            startStopButton.setText("START");
            startStopButton.setIconResource(R.drawable.ic_button_play_black_48px);
        }
    }

    @Override
    public final void onBeatTick(int currentMeasure, int currentBeat, int beatType) {

        // Only beatType 1 updates the display; any other beat type returns without change.
        if (1 == beatType) {

            // Beat
            currentBeatText.setText(String.valueOf(currentBeat));

            // The measure label and the speed-trainer step run once per measure, on its first
            // beat.
            if (1 == currentBeat) {

                // Measure
                currentMeasureText.setText(String.valueOf(currentMeasure));

                if (this.speedTrainerSwitch.isChecked()) {

                    // Measures counted from the speed trainer offset
                    currentMeasure -= this.measureOffset;

                    // Tempo change amount and the number of measures after which it is applied
                    int changeTempo = 0;
                    // Whitespace is stripped before parsing, so a label such as "- 5" becomes "-5"
                    // and lowers the tempo by 5; if parsing fails changeTempo stays 0 and the
                    // tempo is unchanged.
                    String changeBpmToString =
                            this.bpmToChangeSpinner.getSelectedItem().toString().replaceAll("\\s", "");
                    try {
                        changeTempo = Integer.parseInt(changeBpmToString);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // This label is parsed without stripping whitespace; a failed parse leaves 0.
                    int afterNBars = 0;
                    String afterNString =
                            this.changeBpmAfterBarSpinner.getSelectedItem().toString();

                    try {
                        afterNBars = Integer.parseInt(afterNString);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Example: offset 0 and afterNBars 4 change the tempo on measures 4, 8, 12 and
                    // so on; offset 2 shifts that to measures 6, 10, 14. The currentMeasure > 0
                    // test skips measures at or before the offset.
                    if (currentMeasure > 0 && (currentMeasure % afterNBars) == 0) {
                        // New tempo is the driver's current tempo plus the step, for example 120 +
                        // 5 = 125; no bounds are applied here.
                        int tempo =
                                Synthesizer_Mididriver.getInstance(getContext()).getTempoBPM() +
                                        (changeTempo);
                        Synthesizer_Mididriver.getInstance(getContext()).setTempoBPM(tempo);
                        // The tempo is read back from the driver so tempoControl holds the
                        // driver's value, not the locally computed sum, before the display is
                        // redrawn.
                        tempoControl.tempoBpm = Synthesizer_Mididriver.getInstance(tempoControl.activity).getTempoBPM();
                        tempoControl.updateTempoDisplay(true);
                    }
                }
            }
        }
    }

    @Override
    public final void onPlaybackUpdate() {
        // Called by the driver as playback advances; only the elapsed-time labels are refreshed
        // here.
        this.updateElapsedTime();
    }

    /**
     * Copies every setting from the driver into the controls. NumberPicker.setValue does not call
     * its value listener, but setChecked on the check box does call its ToggleListener even though
     * the change is programmatic.
     */
    public final void refreshControls() {
        // Refresh the beatsPerMeasurePicker
        beatsPerMeasurePicker.setValue(Synthesizer_Mididriver.getInstance(getContext()).getBeatsPerMeasure());

        // Refresh the beat length picker
        int value = Synthesizer_Mididriver.getInstance(getContext()).getBeatLength();
        // Any beat length other than 1, 2, 4, 8 or 16 falls back to index 3, which displays "4".
        int beatLengthIndex = 1;
        switch (value) {
            case 1 -> beatLengthIndex = 1;
            case 2 -> beatLengthIndex = 2;
            case 4 -> beatLengthIndex = 3;
            case 8 -> beatLengthIndex = 4;
            case 16 -> beatLengthIndex = 5;
            default -> beatLengthIndex = 3;
        }
        beatLengthPicker.setValue(beatLengthIndex);

        // Refresh the beat subdivision picker
        int beatSubdivision = Synthesizer_Mididriver.getInstance(getContext()).getBeatSubdivision();
        beatSubdivisionPicker.setValue(beatSubdivision);

        // Refresh the first beat accent check box
        boolean firstBeatAccent = Synthesizer_Mididriver.getInstance(getContext()).isFirstBeatAccent();
        firstBeatAccentCheckBox.setChecked(firstBeatAccent);

        // Refresh the volume seek bar
        volumeSeekBar.setProgress(Synthesizer_Mididriver.getInstance(getContext())
                .getMetronomeVolumeLevel());

        // Running state is re-read here as well, so every caller of refreshControls gets a current
        // play button.
        isPlaying = Synthesizer_Mididriver.getInstance(getContext()).isMetronomeRunning();
        this.updatePlayButton();

        // When stopped the counters show "0"; when running they show the driver's current measure
        // and beat instead of waiting for the next tick.
        if (!isPlaying) {
            // reset current beat and bar
            currentMeasureText.setText("0");
            currentBeatText.setText("0");
        } else {
            // Refresh currentMeasure
            int currentMeasure = Synthesizer_Mididriver.getInstance(getContext()).getCurrentMeasureNumber();
            currentMeasureText.setText(String.valueOf(currentMeasure));

            // Refresh currentBeat
            int currentBeat = Synthesizer_Mididriver.getInstance(getContext()).getCurrentBeatNumber();
            currentBeatText.setText(String.valueOf(currentBeat));
        }

        // update elapsed time
        updateElapsedTime();
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Log.d("######### FragMetronome", "onCreate() - called");
        // Without this call onCreateOptionsMenu is never invoked and the help item does not
        // appear.
        this.setHasOptionsMenu(true);
    }
}
