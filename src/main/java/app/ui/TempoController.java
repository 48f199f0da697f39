package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import controls.TempoSeekListener;
import touch.NoteTouchListener;

/**
 * TempoController — encapsulates the metronome tempo UI.
 *
 * Handles:
 * - Min/Max tempo label updates from synthesizer settings
 * - Tap tempo card
 * - SeekBar progress / value display sync
 * - Decrease / Increase / Half / Double tempo buttons
 */
public final class TempoController {

	// ── UI References ──────────────────────────────────────────────────────────
	public TextView tempoValueText = null;
	public TextView tempoNameText  = null;
	public SeekBar  tempoSeekBar   = null;

	public Activity activity = null;

	// ── Tempo State ────────────────────────────────────────────────────────────
	/** Current tempo in BPM, synced with synthesizer */
	public int tempoBpm = 120;
	/**
	 * These defaults are replaced by the synthesizer limits in setupViews.
	 */
	public int minTempo = 20;
	public int maxTempo = 200;

	// ── Tap Tempo State ────────────────────────────────────────────────────────
	public long lastTapTime  = 0;
	public long firstTapTime = 0;

	public boolean tapSessionActive = true;

	// ── Runnable ────────────────────────────────────────────────────────────────
	public final Handler  handler       = new Handler(Looper.getMainLooper());
	public       Runnable tempoRunnable;

	// ── Public Methods ─────────────────────────────────────────────────────────

	/**
	 * Updates txtCurrentTempo display, the tempo name and seekbar progress.
	 * Also pushes the new tempo to the synthesizer if {@code restartSynth} is true.
	 */
	public void updateTempoDisplay(boolean restartSynth) {
		Log.d("PgMetronomeTempoControl", "HandleTempoBpmChange() - called");
		// setupViews must run first, otherwise these views are null.
		tempoValueText.setText("" + tempoBpm);

		// Each bound is inclusive: 120 gives Moderato, 121 gives Allegro, and anything above 200
		// gives Prestissimo.
		tempoNameText.setText(tempoBpm <= 0 ? "Invalid Tempo"
				: tempoBpm <= 24 ? "Larghissimo"
				: tempoBpm <= 45 ? "Grave"
				: tempoBpm <= 60 ? "Lento"
				: tempoBpm <= 66 ? "Larghetto"
				: tempoBpm <= 76 ? "Adagio"
				: tempoBpm <= 108 ? "Andante"
				: tempoBpm <= 120 ? "Moderato"
				: tempoBpm <= 168 ? "Allegro"
				: tempoBpm <= 200 ? "Presto" : "Prestissimo");

		// Progress is offset from minTempo. With min 20 and 120 BPM, progress is 100, and the bar
		// spans 0 to max minus min.
		tempoSeekBar.setProgress(tempoBpm - minTempo);
		// Pass false when the tempo was just read from the synthesizer, so it is not pushed back.
		if (restartSynth)
			Synthesizer_Mididriver.getInstance(activity).setTempoBPM(tempoBpm);
	}

	/**
	 * Attaches the tempo UI to the given root view.
	 *
	 * @param attachTo The activity/context to attach
	 * @param view             Root view containing the tempo controls
	 */
	public void setupViews(FragmentActivity attachTo, View view) {
		this.activity = attachTo;

		// Min and max must be known before setMax below, which depends on both.
		minTempo = Synthesizer_Mididriver.getInstance(attachTo).getMinSupportedTempoBPM();
		maxTempo = Synthesizer_Mididriver.getInstance(activity).getMaxSupportedTempoBPM();

		// ── Tap Tempo button ───────────────────────────────────────────────────
		view.findViewById(R.id.cardTempoByTap)
			.setOnTouchListener(new NoteTouchListener(6, this));

		// ── Current tempo display ──────────────────────────────────────────────
		tempoValueText = view.findViewById(R.id.txtCurrentTempo);
		tempoNameText  = view.findViewById(R.id.txtCurrentTempoName);

		// ── Tempo SeekBar ──────────────────────────────────────────────────────
		tempoSeekBar = view.findViewById(R.id.seekTempo);
		tempoSeekBar.setMax(maxTempo - minTempo);
		tempoSeekBar.setOnSeekBarChangeListener(new TempoSeekListener(2, this));

		// ── Tempo buttons ─────────────────────────────────────────────────────
		Button btnDec5 = view.findViewById(R.id.btnTempoDecrease5);
		// Click codes are 0 for +5, 1 for double, 2 for -5, 3 for decrease, 4 for half and 5 for
		// increase. Long-click repeat codes are numbered separately: 0 for +5, 1 for -5, 2 for
		// decrease and 3 for increase.
		btnDec5.setOnClickListener(new RangeStepListener(this, 2));

		btnDec5.setOnLongClickListener(new RepeatButtonLongClickListener(this, btnDec5, 1));

		Button btnDec = view.findViewById(R.id.btnTempoDecrease);
		btnDec.setOnClickListener(new RangeStepListener(this, 3));

		btnDec.setOnLongClickListener(new RepeatButtonLongClickListener(this, btnDec, 2));

		view.findViewById(R.id.btnTempoHalf).setOnClickListener(new RangeStepListener(this, 4));

		Button btnInc = view.findViewById(R.id.btnTempoIncrease);
		btnInc.setOnClickListener(new RangeStepListener(this, 5));

		btnInc.setOnLongClickListener(new RepeatButtonLongClickListener(this, btnInc, 3));

		Button btnInc5 = view.findViewById(R.id.btnTempoIncrease5);
		btnInc5.setOnClickListener(new RangeStepListener(this, 0));

		btnInc5.setOnLongClickListener(new RepeatButtonLongClickListener(this, btnInc5, 0));

		view.findViewById(R.id.btnTempoDouble).setOnClickListener(new RangeStepListener(this, 1));

		// ── Sync initial tempo from synthesizer ───────────────────────────────
		tempoBpm = Synthesizer_Mididriver.getInstance(activity).getTempoBPM();
		updateTempoDisplay(false);

		// ── Min/Max range labels ───────────────────────────────────────────────
		((TextView) view.findViewById(R.id.txtTempoMin))
			.setText(String.valueOf(minTempo));
		((TextView) view.findViewById(R.id.txtTempoMax))
			.setText(String.valueOf(maxTempo));
	}
}
