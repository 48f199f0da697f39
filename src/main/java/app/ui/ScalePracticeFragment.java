/*
 * Runs a circle-of-fifths scale practice screen. Twelve note labels sit on a rotatable layout,
 * updateNeedle places a needle around the circle, and the labels and chord-type captions come from
 * Scale.populateScaleTable using the root name, the root's octave and the chosen scale. Microphone
 * input is pitch-tracked with TarsosDSP's YIN detector at 22050 Hz on a worker thread;
 * startAudioRecording starts it in onResume once RECORD_AUDIO is granted, and onPause stops and
 * joins it. The triad/7th and chord/note toggles are read from shared preferences in onCreate and
 * written back in onPause. Layout-dependent work is deferred to posted CircleLayoutRunnable tasks.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.pg.libscalechordprogression.PgViewCircleOfFifthBg;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.gms.internal.measurement.z4_2;
import com.google.android.material.button.MaterialButton;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.pitch.PitchProcessor;

import accessibility.AccessibilityHelper;
import actionbar.ActionBarHelper;
import analytics.AnalyticsLogger;
import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;
import app.glue.ChordChooserCallback;
import chooser.ChooserCallback;
import touch.NoteTouchListener;

import java.util.ArrayList;

public class ScalePracticeFragment extends androidx.fragment.app.Fragment implements Marker  {

    public ScalePracticeFragment() {
        // The layout id passed to the Fragment constructor is inflated as this fragment's view.
        // The MusicPlayer is built here, before any lifecycle call, so onResume and onPause can
        // always use it.
        super(app.pg.circleoffifths.R.layout.frag_scale_practice);
        rootTag.payload = "";
        rootTag.weight = 0.0F;
        musicPlayer = new MusicPlayer(this.getClass().getName(), 1);

        // Register this fragment as the listener
        musicPlayer.scalePracticeFragment = this;
    }

    /**
     * payload holds the root note name, which is joined with scaleRoot's octave to form the scale
     * root. weight is set by showLabels to minus 30 degrees times the root's pitch class.
     */
    public final TaggedWeight rootTag = new TaggedWeight();

    public String scaleName = "";

    public boolean show7thChords = false;

    public boolean ready = false;

    public double lastAngle = 0.00D;

    public double selectedAngle = 0.00D;

    public double rootAngle = 0.00D;

    public boolean treatPressedAsChord = false;

    public String rootName = "";

    /**
     * Static and null until set elsewhere. loadScaleLabels and loadChordLabels read its octave, so
     * it must be set before onViewCreated runs them.
     */
    public static Note scaleRoot = null;

    public Note pressedNote = null;

    public PitchPipeline audioPipeline = null;

    public Handler handler = null;

    public FrameLayout rotatableLayout = null;

    public FrameLayout detectionLayer = null;

    public PgViewCircleOfFifthBg circleView = null;

    public ImageView needleImage = null;

    /**
     * One label per circle position, filled in onViewCreated from the children of the rotatable
     * layout.
     */
    public final TextView[] noteLabels = new TextView[12];

    public MaterialButton triadToggleButton = null;

    public MaterialButton chordNoteToggleButton = null;

    public MusicPlayer musicPlayer = null;

    // Normalizes the angle to [0, 360) and snaps it to the nearest of the 12 circle positions
    public static double snapToFifthAngle(ScalePracticeFragment fragment, double exactAngle) {
        double normalizedAngle = exactAngle;

        // Shifts the angle by whole turns until it is inside the range, so 725 becomes 5 and -45
        // becomes 315.
        while ((normalizedAngle < 0.0D) || (normalizedAngle >= 360.0D)) {
            if (normalizedAngle < 0.0D) {
                normalizedAngle += 360.0D;
            } else {
                normalizedAngle -= 360.0D;
            }
        }
        // Each step is 30 degrees. For example, 315 / 30 = 10.5 rounds to 11, giving 330, and 359
        // rounds to 12, which wraps to 0.
        long count = Math.round(normalizedAngle / 30.0D);
        if (count < 0L) {
            count += 12L;
        } else if (count >= 12L) {
            count -= 12L;
        }
        return 30.0D * (double)count;
    }

    public static void updateNeedle(ScalePracticeFragment fragment, float finalRotation) {
        int rotatableCenterX = fragment.rotatableLayout.getWidth() / 2;
        int rotatableCenterY = fragment.rotatableLayout.getHeight() / 2;
        int needleHalfWidth = fragment.needleImage.getWidth() / 2;
        PgViewCircleOfFifthBg view = fragment.circleView;
        // The radius reaches inward past the margin and all three rings, less half the needle
        // width, so the needle sits just inside the innermost ring.
        double rotatedRadius = view.getWidth() / 2 - (view.margin + view.outerRingWidth + view.middleRingWidth + view.innerRingWidth) - needleHalfWidth;
        // Angles run clockwise from the top. At rotation 0 the radian is pi, so sin is 0 and cos
        // is -1 and the needle goes straight above the center; at 90 it goes to the right of the
        // center.
        double radian = (Math.PI * (180.0F - finalRotation)) / 180.0D;
        float newX = (float) rotatableCenterX + (float) (rotatedRadius * Math.sin(radian));
        float newY = (float) rotatableCenterY + (float) (rotatedRadius * Math.cos(radian)) - (float) needleHalfWidth;
        // Half the needle width is subtracted so the image is centered horizontally on the
        // computed point.
        fragment.needleImage.setX(newX - (float) needleHalfWidth);
        fragment.needleImage.setY(newY);
        fragment.needleImage.setRotation(finalRotation + -90.0F);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(app.pg.circleoffifths.R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (app.pg.circleoffifths.R.id.action_help == item.getItemId()) {
            AppState.openUserGuide(this.requireActivity(), this.getResources().getString(app.pg.circleoffifths.R.string.action_help), "scale_practice.html");
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Instrument state is saved here and restored in onResume. The mute status set in onResume
        // is cleared here, so it holds only while this screen is in front.
        musicPlayer.saveInstrumentState();

        Synthesizer_Mididriver.getInstance(this.getContext()).setMuteStatus(false);

        if (null != audioPipeline) {
            // The dispatcher is stopped before the join so the worker thread's run can return. The
            // holder itself is kept, so the next startAudioRecording reuses its pitch processor
            // and buffer size but builds a new recorder, dispatcher and thread.
            audioPipeline.dispatcher.stop();
            try {
                audioPipeline.worker.join();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            audioPipeline.worker = null;
            audioPipeline.dispatcher = null;
        }
        Context context = this.getActivity();
        if (null != context) {
            // Preferences are stored in a file named after the package, under the same keys that
            // onCreate reads.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getApplicationContext()
                    .getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("FragScalePractice.mbShow7thChords", show7thChords);
            editor.putBoolean("FragScalePractice.mbTreatPressedNotesAsChord", this.treatPressedAsChord);
            editor.apply();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        musicPlayer.restoreInstrumentState();

        // When the metronome is running, a message tells the user it is muted while this screen is
        // open.
        if (Synthesizer_Mididriver.getInstance(this.getContext()).isMetronomeRunning())
            AnalyticsLogger.getInstance().showMessage(this.getActivity(), this.getResources().getString(app.pg.circleoffifths.R.string.txt_msg_metronome_muted), false);

        Synthesizer_Mididriver.getInstance(this.getContext()).setMuteStatus(true);
        ActionBarHelper.setTitle(this.getActivity(), this.getResources().getString(app.pg.circleoffifths.R.string.frag_scale_practice_title), this.getClass().getName());
        // If the permission is already granted, recording starts at once. Otherwise the launcher
        // asks for it, and the result goes to the callback registered with permissionLauncher.
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            this.startAudioRecording();
        } else {
            androidx.activity.result.ActivityResultLauncher<String[]> launcher = this.permissionLauncher;
            String[] permissionArray = new String[]{"android.permission.RECORD_AUDIO"};
            androidx.fragment.app.FragmentActivity activity = this.requireActivity();
            int sdkValue = Build.VERSION.SDK_INT;
            boolean shouldShow;
            if (sdkValue < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.RECORD_AUDIO")) {
                shouldShow = false;
            } else if (sdkValue >= Build.VERSION_CODES.S_V2) {
                shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO");
            } else if (sdkValue == Build.VERSION_CODES.S) {
                shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO");
            } else {
                shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO");
            }
            if (!shouldShow) {
                launcher.launch(permissionArray);
            } else {
                launcher.launch(permissionArray);
            }
        }
    }

    public final ParamSelector chooser = new ParamSelector(1);

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        rotatableLayout = view.findViewById(app.pg.circleoffifths.R.id.flRotatable);
        int i = 0;
        // Every child must be a TextView, and there can be at most twelve, the size of noteLabels.
        while (i < rotatableLayout.getChildCount()) {
            TextView child = (TextView) rotatableLayout.getChildAt(i);
            noteLabels[i] = child;
            child.setVisibility(View.VISIBLE);
            noteLabels[i].setOnTouchListener(new NoteTouchListener(4, this));
            i++;
        }
        (triadToggleButton = view.findViewById(app.pg.circleoffifths.R.id.btnToggleTriad7th)).setOnClickListener(new ToggleOnClickListener(this, 0));
        AccessibilityHelper.setDescription(triadToggleButton, "Toggle between triads and 7th chords");
        ScrollView outerScroll = view.findViewById(app.pg.circleoffifths.R.id.scrollViewOutermost);

        PgViewCircleOfFifthBg bg = view.findViewById(app.pg.circleoffifths.R.id.pgFixedCircle);

        circleView = bg;
        bg.clockwise = true;
        circleView.invalidate();
        circleView.fifthLabel = "Ascending";
        circleView.fourthLabel = "Descending";

        // Posted rather than run now, so the runnable executes after this method returns and the
        // views have been laid out, when their widths are known.
        circleView.post(new CircleLayoutRunnable(this, 1));

        detectionLayer = view.findViewById(app.pg.circleoffifths.R.id.flRotationDetectionLayer);
        detectionLayer.setOnTouchListener(new RotationTouchListener(this, outerScroll, 1));
        needleImage = view.findViewById(app.pg.circleoffifths.R.id.imgCurrentNoteNeedle);
        rotatableLayout.post(new CircleLayoutRunnable(this, 2));
        (chordNoteToggleButton = view.findViewById(app.pg.circleoffifths.R.id.btnToggleChordNote)).setOnClickListener(new ToggleOnClickListener(this, 1));
        AccessibilityHelper.setDescription(chordNoteToggleButton, "Toggle between chord and note playing");
        Context context = this.requireContext();
        View playAreaView = view.findViewById(app.pg.circleoffifths.R.id.view_group_music_play_area);
        // The play area and the root/scale/chord chooser are bound to their sub-views, and the
        // chooser gets a callback that holds this fragment.
        musicPlayer.bindViews(context, playAreaView);
        androidx.fragment.app.FragmentActivity activity = this.requireActivity();
        View chooserView = view.findViewById(app.pg.circleoffifths.R.id.view_group_root_scale_chord_chooser);
        ChooserCallback callback = new ChooserCallback(29, this);
        chooser.bindViews(activity, chooserView, callback);
        rotatableLayout.post(new CircleLayoutRunnable(this, 3));
        // Labels are refreshed last, after all views are bound. In chord mode, both toggle-label
        // updates also reload the chord labels.
        updateNoteToggleLabel();
        updateTriadToggleLabel();
        loadScaleLabels();
        loadChordLabels();

    }

    public final void loadScaleLabels() {
        ArrayList scale = new ArrayList();
        // The root name is the stored note name with scaleRoot's octave appended. With no position
        // or chord lists requested, only note names are produced, and nothing changes if the
        // lookup fails.
        String finalName = (String) rootTag.payload + scaleRoot.octave;
        if (Scale.populateScaleTable(scaleName, finalName, chooser.useSharpNames, false, false, scale, null, null)) {
            showLabels(scale);
        }
    }

    public final void loadChordLabels() {
        ArrayList scale = new ArrayList();
        ArrayList positions = new ArrayList();
        ArrayList labels = new ArrayList();
        ArrayList chords = new ArrayList();
        String finalName = (String) rootTag.payload + scaleRoot.octave;

        if (Scale.populateScaleTable(scaleName, finalName, chooser.useSharpNames, show7thChords, false, scale, positions, chords)) {


            // A null chord gets an empty caption so the labels stay index-aligned with positions.
            for (int i = 0; i < chords.size(); i++) {
                if (chords.get(i) == null)
                    labels.add("");
                else
                    labels.add(((Chord) chords.get(i)).getTypeName());
            }
            circleView.setLabels(positions, labels);
            showLabels(scale);
        }
    }

    public final void updateNoteToggleLabel() {
        // The text depends on treatPressedAsChord. The triad button is refreshed too, because it
        // is shown only in chord mode.
        if (treatPressedAsChord)
            chordNoteToggleButton.setText(getResources().getText(app.pg.circleoffifths.R.string.str_note));
        else chordNoteToggleButton.setText(getResources().getText(app.pg.circleoffifths.R.string.str_chord));

        updateTriadToggleLabel();
    }

    public final void updateTriadToggleLabel() {

        if (treatPressedAsChord) {
            if (show7thChords)
                triadToggleButton.setText(getResources().getText(app.pg.circleoffifths.R.string.str_triad));
            else triadToggleButton.setText(getResources().getText(app.pg.circleoffifths.R.string.str_7th));

            triadToggleButton.setVisibility(View.VISIBLE);

            // Reloading the chord labels here keeps the circle captions in step with the triad/7th
            // choice.
            loadChordLabels();

        } else triadToggleButton.setVisibility(View.GONE);
    }

    public final void showLabels(ArrayList scale) {
        // The scale list must hold at least twelve notes. Each label stores its Note as the view
        // tag alongside the displayed name.
        for (int i = 0; i < 12; i++) {
            Note note = (Note) scale.get(i);

            //sets the main note name
            noteLabels[i].setText(note.name);
            noteLabels[i].setTag(note);
        }
        // For a root with pitch class 7 this gives -210 degrees, while the layout rotation itself
        // is reset to 0.
        rootTag.weight = -30.0F * ((Note) scale.get(0)).getPitchClass();
        rotatableLayout.setRotation(0);
    }

    public final void startAudioRecording() {
        // The holder, its buffer size and its pitch processor are built only once; later calls
        // reuse them.
        if (null == audioPipeline) {
            audioPipeline = new PitchPipeline();
            audioPipeline.lastPitch = -1.0F;

            // getMinBufferSize returns bytes. With 16-bit mono audio, half that plus one is a
            // sample count just above the minimum, so a 1792-byte minimum gives 897 samples.
            audioPipeline.audioBufferSize = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int bufferSize = audioPipeline.audioBufferSize;

            audioPipeline.audioBufferSize = bufferSize / 2 + 1;
            bufferSize = audioPipeline.audioBufferSize;

            PianoTapListener listener = new PianoTapListener(1, audioPipeline);

            audioPipeline.pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.YIN, 22050, bufferSize, listener);
        }

        PitchPipeline holder = audioPipeline;
        int minBufferSize = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int minSamples = minBufferSize / 2;
        int dispatcherBufferSize = holder.audioBufferSize;
        // Throws if the stored sample count is below half the current minimum byte size.
        if (minSamples > dispatcherBufferSize) {
            throw new IllegalArgumentException("Buffer size too small should be at least " + minBufferSize * 2);
        }
        // The recorder buffer is sized in bytes, two per sample.
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, dispatcherBufferSize * 2);
        float sampleRate = 22050;
        TarsosDSPAudioFormat.Encoding encoding = TarsosDSPAudioFormat.Encoding.PCM_SIGNED;
        // Signed 16-bit mono PCM at 22050 Hz, two bytes per frame, little-endian, matching the
        // recorder's settings.
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(encoding, sampleRate, 16, 1, 2, sampleRate, false);
        z4_2 stream = new z4_2(record, 17, format);
        // Recording starts before the dispatcher reads from the stream. The dispatcher uses no
        // overlap between buffers and feeds each one to the pitch processor on the worker thread,
        // which passes results to the PianoTapListener.
        record.startRecording();
        (holder.dispatcher = new AudioDispatcher(stream, dispatcherBufferSize, 0)).addAudioProcessor(holder.pitchProcessor);
        (holder.worker = new Thread(holder.dispatcher, "Audio Dispatcher")).start();

        // Detection runs off the UI thread, so the follow-up UI step is handed back to the UI
        // thread.
        requireActivity().runOnUiThread(new CircleLayoutRunnable(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getActivity();

        if (null != context) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getApplicationContext()
                    .getPackageName(), Context.MODE_PRIVATE);

            // Both toggles default to false when no preference has been stored.
            show7thChords = sharedPreferences.getBoolean("FragScalePractice.mbShow7thChords", false);

            treatPressedAsChord = sharedPreferences.getBoolean("FragScalePractice.mbTreatPressedNotesAsChord", false);
        }

        // Created in onCreate, on the main thread, so it posts to the main looper.
        handler = new Handler();

        setHasOptionsMenu(true);
    }

    /**
     * Registered as a field initialiser, during construction, because the Fragment API requires
     * registration before the fragment is created. Results go to a callback that holds this
     * fragment.
     */
    public final androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), new ChordChooserCallback(23, this));

}
