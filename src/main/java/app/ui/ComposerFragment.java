/*
 * Edits and plays a song laid out as measures of chords, and shares the song list and synthesizer
 * singletons with the rest of the app. onCreate rebuilds the song list from saved files, picks or
 * creates the current song and builds the measure adapter. onViewCreated then writes in any chord
 * returned from the chord chooser and binds the controls. onResume snapshots the synthesizer's
 * metronome settings before applying the song's own, and onPause saves the song and writes the
 * snapshot back. While playing, the synthesizer calls onBeatTick, which moves the highlight,
 * scrolls the list and shows each chord in the play area.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import accessibility.AccessibilityHelper;
import actions.DialogActionListener;
import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.pg.libsynth_mididriver.songmanager.Song;
import app.pg.libsynth_mididriver.songmanager.SongManager;
import androidx.core.content.ContextCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import chooser.ChooserCallback;
import app.glue.ChordChooserCallback;
import playback.BeatListener;
import theme.ThemeColors;
import actionbar.ActionBarHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;

import music.chord.Chord;

public class ComposerFragment extends androidx.fragment.app.Fragment implements BeatListener
{
	public static final int ZERO_INDEX = 0;
	
	/**
	 * Created once in onCreate, and only while still null. onViewCreated reads it before any null
	 * check, so onCreate must have run first.
	 */
	public MeasureListAdapter chordAdapter = null;
	
	/**
	 * Copy of SongManager's current song. It is set when the adapter is first built and refreshed
	 * after a chooser result is written in.
	 */
	public Song currentSong = null;
	
	/**
	 * -1 means no position; these name the measure and beat that a chord returned from the chooser
	 * is written into.
	 */
	public int selectedMeasure = -1;
	public int selectedBeat =    -1;
	
	public RecyclerView chordLyricList = null;
	public TextView songNumberView = null;
	public TextView songTitleView = null;
	public MaterialButton previousSongButton = null;
	public MaterialButton nextSongButton = null;
	public TextView beatView = null;
	public MaterialButton tempoButton = null;
	public MaterialButton keySignatureButton = null;
	public MaterialButton instrumentButton = null;
	public MaterialButton loopButton = null;
	public MaterialButton playButton = null;
	public BottomSheetDialog tempoDialog = null;

	/**
	 * Synthesizer settings captured in onResume and written back in onPause. The synthesizer
	 * returns to what it had before this screen applied the song's time signature, tempo and
	 * sounds.
	 */
	public int savedBeatsPerMeasure = 0;
	public int savedBeatLength = 0;
	public int savedSubBeatsPerBeat = 0;
	public int savedTempo = 0;
	public int savedBeatSoundIndex = 0;
	public int savedAccentSoundIndex = 0;
	public int savedSubBeatSoundIndex = 0;
	
	public TempoController tempoController = null;
	
	/**
	 * Drives the play area that shows the chord at each beat, and also saves and restores the
	 * instrument choice across pause and resume.
	 */
	public final MusicPlayer playAreaController = new MusicPlayer(getClass().getName(), 1);
	
	/**
	 * The layout id makes the base Fragment inflate the view itself. The show flags are set here
	 * unconditionally, but the layouts are hidden only if they are already bound.
	 */
	public ComposerFragment()
	{
		super(R.layout.frag_composer);
		playAreaController.showControlButtons = false;
		if(null != playAreaController.controlButtonsLayout)
		{
			playAreaController.controlButtonsLayout.setVisibility(View.GONE);
		}
		playAreaController.showSelectedNotes = false;
		if(null != playAreaController.selectedNotesLayout)
		{
			playAreaController.selectedNotesLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Passed to every SongDialog this menu opens, for new, save-as and rename.
	 */
	public final ChooserCallback songMenuCallback = new ChooserCallback(18, this);
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
	{
		menuInflater.inflate(R.menu.frag_composer_file_menu, menu);
	}
	
	/**
	 * Help opens the composer page of the user guide. New, save-as and rename each open SongDialog
	 * with its own mode 0, 1 or 2. Delete asks for confirmation first. Unknown ids return false so
	 * other handlers can take them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		int menuId = menuItem.getItemId();
		
		requireActivity().getSupportFragmentManager();
		
		if(R.id.action_help == menuId)
		{
			AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "composer.html");
			return true;
		}
		
		final ChooserCallback songMenuCallback = this.songMenuCallback;
		
		if(R.id.menu_song_new == menuId)
		{
			SongDialog.showSongDialog(requireActivity(), currentSong, 0, songMenuCallback);
			return true;
		}
		if(R.id.menu_song_save_as == menuId)
		{
			SongDialog.showSongDialog(requireActivity(), currentSong, 1, songMenuCallback);
			return true;
		}
		if(R.id.menu_song_rename == menuId)
		{
			SongDialog.showSongDialog(requireActivity(), currentSong, 2, songMenuCallback);
			return true;
		}
		if(R.id.menu_song_delete == menuId)
		{
			SongManager songManager = SongManager.getInstance();
			// With one song or none left, only an explanatory dialog is shown and nothing is
			// deleted; otherwise deletion waits for the "yes" button's DialogActionListener.
			if(songManager.songNames.size() <= 1)
			{
				MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext(), 0);
				dialogBuilder.setTitle(requireContext().getResources().getString(R.string.str_cannot_delete));
				dialogBuilder.setMessage(requireContext().getResources().getString(R.string.str_err_last_song_cannot_delete));
				dialogBuilder.setCancelable(true);
				dialogBuilder.setPositiveButton(requireContext().getResources().getString(android.R.string.ok), null);
				dialogBuilder.create().show();
			}
			else
			{
				MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext(), 0);
				dialogBuilder.setTitle(requireContext().getResources().getString(R.string.str_delete_song));
				dialogBuilder.setMessage(requireContext().getResources().getString(R.string.str_msg_delete_song_implication));
				dialogBuilder.setCancelable(true);
				dialogBuilder.setPositiveButton(requireContext().getResources().getString(android.R.string.yes), new DialogActionListener(2, this));
				dialogBuilder.setNegativeButton(requireContext().getResources().getString(android.R.string.no), null);
				dialogBuilder.create().show();
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Order matters: the song is saved and playback stopped before the synthesizer gets the
	 * snapshot from onResume back, so a running metronome never plays with restored settings.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		playAreaController.saveInstrumentState();
		
		SongManager songManager = SongManager.getInstance();
		Context context = getContext();
		if(null != songManager.currentSong)
		{
			SongManager.saveSong(context, songManager.currentSong);
		}
		
		Synthesizer_Mididriver.getInstance(getContext()).cancelChordPlayTask();
		Synthesizer_Mididriver.getInstance(getContext()).stopMetronome();
		
		Synthesizer_Mididriver mySynthesizer = Synthesizer_Mididriver.getInstance(getContext());
		mySynthesizer.setBeatsPerMeasure(savedBeatsPerMeasure);
		mySynthesizer.setBeatLength(savedBeatLength);
		mySynthesizer.setBeatSubdivision(savedSubBeatsPerBeat);
		mySynthesizer.setTempoBPM(savedTempo);
		// A sound index is written back only if it falls inside SOUND_PATCHES. For example, -1 or
		// an index equal to the list size leaves the current sound unchanged.
		if((savedBeatSoundIndex >= 0) && (savedBeatSoundIndex < Synthesizer_Mididriver.SOUND_PATCHES.size()))
		{
			mySynthesizer.beatSoundIndex = savedBeatSoundIndex;
			mySynthesizer.applySoundIds();
		}
		if((savedAccentSoundIndex >= 0) && (savedAccentSoundIndex < Synthesizer_Mididriver.SOUND_PATCHES.size()))
		{
			mySynthesizer.accentSoundIndex = savedAccentSoundIndex;
			mySynthesizer.applySoundIds();
		}
		if((savedSubBeatSoundIndex >= 0) && (savedSubBeatSoundIndex < Synthesizer_Mididriver.SOUND_PATCHES.size()))
		{
			mySynthesizer.subBeatSoundIndex = savedSubBeatSoundIndex;
			mySynthesizer.applySoundIds();
		}
	}
	
	/**
	 * Runs each time the menu is prepared. Every item is disabled while the metronome runs, so
	 * songs can't be created, renamed or deleted during playback.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		for(int itemIndex = 0; itemIndex < menu.size(); itemIndex++)
		{
			menu.getItem(itemIndex).setEnabled(!Synthesizer_Mididriver.getInstance(getContext()).isMetronomeRunning());
		}
	}
	
	/**
	 * The metronome is stopped and the synthesizer settings captured before applySongToSynth
	 * overwrites them. If the capture came later, onPause would "restore" the song's values
	 * instead.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		playAreaController.restoreInstrumentState();
		
		Synthesizer_Mididriver.getInstance(getContext()).stopMetronome();
		
		Synthesizer_Mididriver mySynthesizer = Synthesizer_Mididriver.getInstance(getContext());
		savedBeatsPerMeasure = mySynthesizer.getBeatsPerMeasure();
		savedBeatLength = mySynthesizer.getBeatLength();
		savedSubBeatsPerBeat = mySynthesizer.getBeatSubdivision();
		savedTempo = mySynthesizer.getTempoBPM();
		savedBeatSoundIndex = mySynthesizer.beatSoundIndex;
		savedAccentSoundIndex = mySynthesizer.accentSoundIndex;
		savedSubBeatSoundIndex = mySynthesizer.subBeatSoundIndex;
		
		// Registering as beat listener is what routes metronome ticks to onBeatTick.
		Synthesizer_Mididriver.getInstance(getContext()).beatListener = this;
		
		applySongToSynth();
		updatePlayButton();
		
		ActionBarHelper.setTitle(getActivity(), getResources().getString(R.string.frag_composer_title), getClass().getName());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// A chord picked in the chooser is written at selectedMeasure and selectedBeat only when
		// the chooser was opened for the composer and returned a chord.
		if(ChordSelection.getInstance().selectingForComposer)
		{
			Chord result = ChordSelection.getInstance().chord;
			if(null != result)
			{
				SongManager.getInstance()
					.currentSong.UpdateChord(selectedMeasure, selectedBeat, result);
				currentSong = SongManager.getInstance().currentSong;
				updateSongInfo();
				chordAdapter.setSong(currentSong);
			}
		}
		// Cleared in every case, so a result is applied once and not again on the next view
		// creation.
		ChordSelection chordSelection = ChordSelection.getInstance();
		chordSelection.selectingForComposer = false;
		chordSelection.chord = null;
		
		songNumberView = (TextView) view.findViewById(R.id.txtSongNumber);
		songTitleView = (TextView) view.findViewById(R.id.txtSongTitle);

		previousSongButton = (MaterialButton) view.findViewById(R.id.btnMovePreviousSong);
		previousSongButton.setOnClickListener(new PlaybackClickListener(this, 1));
		
		nextSongButton = (MaterialButton) view.findViewById(R.id.btnMoveNextSong);
		nextSongButton.setOnClickListener(new PlaybackClickListener(this, 2));

		chordLyricList = (RecyclerView) view.findViewById(R.id.recyclerChordLyricInfo);
		chordLyricList.setHasFixedSize(true);
		chordLyricList.setAdapter(chordAdapter);
		getActivity();
		chordLyricList.setLayoutManager(new LinearLayoutManager(getActivity()));
		
		beatView = (TextView) view.findViewById(R.id.txtCurrentBeat);
		beatView.setText("0");
		
		tempoButton = (MaterialButton) view.findViewById(R.id.btnTempoBpm);
		tempoButton.setOnClickListener(new PlaybackClickListener(this, 3));
		AccessibilityHelper.setDescription(tempoButton, "Adjust tempo");
		
		keySignatureButton = (MaterialButton) view.findViewById(R.id.btnKeySignature);
		keySignatureButton.setOnClickListener(new PlaybackClickListener(this, 4));
		AccessibilityHelper.setDescription(keySignatureButton, "Adjust time signature");
		
		MaterialButton volumeButton = (MaterialButton) view.findViewById(R.id.btnVolumeControl);
		volumeButton.setOnClickListener(new PlaybackClickListener(this, 5));
		AccessibilityHelper.setDescription(volumeButton, "Adjust volumes");
		
		instrumentButton = (MaterialButton) view.findViewById(R.id.btnSelectPianoGuitarStaff);
		instrumentButton.setOnClickListener(new PlaybackClickListener(this, 6));
		AccessibilityHelper.setDescription(instrumentButton, "Select instrument");
		
		loopButton = (MaterialButton) view.findViewById(R.id.btnLoop);
		loopButton.setOnClickListener(new PlaybackClickListener(this, 7));
		AccessibilityHelper.setDescription(loopButton, "Enable/disable playing in loop");
		// Needs loopButton assigned just above, since it sets that button's tint.
		updateLoopTint();
		
		playButton = (MaterialButton) view.findViewById(R.id.btnPlayAndStop);
		playButton.setOnClickListener(new PlaybackClickListener(this, 0));
		AccessibilityHelper.setDescription(playButton, "Play/Stop");
		
		Context context = requireContext();
		View playAreaView = view.findViewById(R.id.view_group_music_play_area);
		playAreaController.bindViews(context, playAreaView);
		// Runs after bindViews; the button's icon shows the instrument that nextInstrument
		// returns, not the one in use.
		int iconResId = MusicPlayer.instrumentIcon(playAreaController.nextInstrument());
		instrumentButton.setIconResource(iconResId);
		
		updateSongInfo();
	}
	
	/**
	 * Copies the song's beats per measure, beat length, sub-beats per beat and tempo into the
	 * shared synthesizer, then refreshes its beat sounds. currentSong must be non-null.
	 */
	public void applySongToSynth()
	{
		Synthesizer_Mididriver synth = Synthesizer_Mididriver.getInstance(getContext());
		synth.setBeatsPerMeasure(currentSong.GetNumOfBeatsPerMeasure());
		synth.setBeatLength(currentSong.GetBeatLength());
		synth.setBeatSubdivision(currentSong.GetNumOfSubBeatsPerBeat());
		synth.setTempoBPM(currentSong.GetTempoBpm());
		synth.setBeatSoundIds();
	}
	
	/**
	 * Posts to the main thread, so the adapter is touched on the UI thread 600 ms later, whichever
	 * thread calls this.
	 */
	public void scheduleChordRefresh()
	{
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new DelayedRunnable(7, chordAdapter),
							  600L);
	}
	
	/**
	 * Indexes arrive 1-based, as the subtractions show. Example: measure 9 of an 8-measure song
	 * gives offset 8. With loop on, it maps to 8 % 8 = 0; with loop off, the metronome stops and
	 * the highlight returns to measure 0.
	 */
	@Override
	public void onBeatTick(int measureIndex, int beatIndex, int subBeatIndex)
	{
		boolean isPlaying = true;
		// The beat counter changes only on the first sub-beat of each beat.
		if(1 == subBeatIndex)
		{
			beatView.setText(String.valueOf(beatIndex));
		}
		
		Song currentSong = this.currentSong;
		int measureOffset = measureIndex - 1;
		int totalMeasures = currentSong.GetNumOfMeasures();
		// Flattens beat and sub-beat into one index within the measure. Example: beat 3, sub-beat
		// 2, with 4 sub-beats per beat, gives 2*4 + 1 = 9.
		int selectedBeat = (((beatIndex - 1) * currentSong.GetNumOfSubBeatsPerBeat()) + (subBeatIndex - 1));
		int adaptedMeasureIndex;
		
		if(measureOffset >= totalMeasures)
		{
			if(Synthesizer_Mididriver.getInstance(getContext()).getPlayInLoop())
			{
				adaptedMeasureIndex = measureOffset % totalMeasures;
			}
			else
			{
				Synthesizer_Mididriver.getInstance(getContext()).stopMetronome();
				updatePlayButton();
				isPlaying = false;
				adaptedMeasureIndex = 0;
			}
		}
		else
		{
			adaptedMeasureIndex = measureOffset;
		}
		
		LinearLayoutManager layoutManager = (LinearLayoutManager) chordLyricList.getLayoutManager();
		if(null != layoutManager)
		{
			int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
			int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
			// When the measure is off screen, its row is not yet bound, so the adapter state is
			// set and the row rebound so it draws highlighted when it scrolls into view.
			if((adaptedMeasureIndex < firstVisibleIndex) ||
			   (adaptedMeasureIndex > lastVisibleIndex))
			{
				chordAdapter.setHighlightedMeasure(adaptedMeasureIndex);
				chordAdapter.selectedMeasure = adaptedMeasureIndex;
				chordAdapter.selectedBeat = selectedBeat;
				chordAdapter.notifyItemChanged(adaptedMeasureIndex);
			}
		}
		RecyclerView chordLyricList = this.chordLyricList;
		// Smooth scroll to the current measure unless layout is suppressed
		if(!(chordLyricList.isLayoutSuppressed()))
		{
			RecyclerView.LayoutManager layoutBase = chordLyricList.getLayoutManager();
			if(null == layoutBase)
			{
				// Mirrors the log RecyclerView writes itself when asked to scroll without a layout
				// manager.
				Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
			}
			else
			{
				chordLyricList.smoothScrollToPosition(adaptedMeasureIndex);
			}
		}
		MeasureViewHolder measureHolder = (MeasureViewHolder)chordLyricList.findViewHolderForAdapterPosition(adaptedMeasureIndex);
		
		// After a stop, beat -1 clears the beat selection while measure 0 stays selected.
		if(!isPlaying) selectedBeat = -1;
		chordAdapter.selectedMeasure = adaptedMeasureIndex;
		chordAdapter.selectedBeat = selectedBeat;
		TextView chordView = null;
		if(null != measureHolder)
		{
			chordView = MeasureViewHolder.highlightBeat(adaptedMeasureIndex, measureHolder);
		}
		View oldChordView = chordAdapter.selectedChordView;
		// When the highlight moves to another view, the old one's background is cleared. On the
		// first tick there is no old view, and the resulting exception is swallowed.
		if(chordView != oldChordView)
		{
			try
			{
				oldChordView.setBackgroundColor(Color.TRANSPARENT);
			}
			catch(Exception any)
			{
				// Nothing to clear
			}
		}
		chordAdapter.selectedChordView = chordView;
		chordAdapter.applyHighlight(adaptedMeasureIndex, measureHolder);
		
		// The index is worked out again the same way as above. While playing, an offset past the
		// end can only mean looping, so the modulo applies.
		if(isPlaying)
		{
			if(measureOffset >= currentSong.GetNumOfMeasures())
			{
				adaptedMeasureIndex = measureOffset % currentSong.GetNumOfMeasures();
			}
			else
			{
				adaptedMeasureIndex = measureOffset;
			}
			
			// Beat and sub-beat are converted to 0-based; a null chord leaves the play area
			// showing the previous chord.
			Chord currentChord = currentSong.GetChord(adaptedMeasureIndex, beatIndex - 1, subBeatIndex - 1);
			if(null != currentChord)
			{
				playAreaController.showChord(currentChord, false);
			}
		}
	}
	
	/**
	 * With loop on, the icon takes the theme's on-surface color; with loop off, it takes the
	 * lighter text color.
	 */
	public void updateLoopTint()
	{
		int tint;
		if(Synthesizer_Mididriver.getInstance(getContext()).getPlayInLoop())
		{
			tint = ThemeColors.getThemeColor(requireContext(), R.attr.colorOnSurface);
		}
		else
		{
			Context context = requireContext();
			tint = ContextCompat.getColor(context, R.color.colorTextLight);
		}
		loopButton.setIconTint(ColorStateList.valueOf(tint));
	}
	
	@Override
	public void onPlaybackUpdate()
	{
	
	}
	
	/**
	 * While running, the time-signature button is disabled and song navigation is hidden.
	 * INVISIBLE rather than GONE keeps the layout from shifting. When stopped, the beat counter
	 * also resets to "0".
	 */
	public void updatePlayButton()
	{
		if(Synthesizer_Mididriver.getInstance(getContext()).isMetronomeRunning())
		{
			playButton.setIconResource(R.drawable.ic_button_stop_black_48px);
			keySignatureButton.setEnabled(false);
			previousSongButton.setVisibility(View.INVISIBLE);
			nextSongButton.setVisibility(View.INVISIBLE);
			chordAdapter.ignoreFocus = true;
		}
		else
		{
			playButton.setIconResource(R.drawable.ic_button_play_black_48px);
			beatView.setText("0");
			keySignatureButton.setEnabled(true);
			previousSongButton.setVisibility(View.VISIBLE);
			nextSongButton.setVisibility(View.VISIBLE);
			chordAdapter.ignoreFocus = false;
		}
	}
	
	public void updateSongInfo()
	{
		SongManager songManager = SongManager.getInstance();
		// Shows the 1-based position; for example, currentIndex 1 of 5 songs reads "(2/5)".
		final String songNumber = "(" + (songManager.currentIndex + 1) + "/" + songManager.songNames.size() + ")";
		songNumberView.setText(songNumber);
		
		Song currentSong = this.currentSong;
		String songTitle = currentSong.GetSongName();
		songTitleView.setText(songTitle);
		
		int tempoBpm = currentSong.GetTempoBpm();
		String tempoString = String.valueOf(tempoBpm);
		tempoButton.setText(tempoString);
		
		// Shown as beats per measure / beat length / sub-beats per beat, for example "4/4/2".
		String keySignature = currentSong.GetNumOfBeatsPerMeasure() + "/"
								+ currentSong.GetBeatLength() + "/"
								+ currentSong.GetNumOfSubBeatsPerBeat();
		keySignatureButton.setText(keySignature);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Log.d("k0", "FragComposer.onCreate() - Called");
		
		SongManager songManager = SongManager.getInstance();
		Context context = requireContext();
		
		// Rebuild the song list from the .mcs files in the cache directory
		String cacheDirPath = context.getCacheDir().toString() + "/";
		// listFiles returns null when the directory can't be read; the list then stays empty and a
		// default song is created below.
		File[] files = new File(cacheDirPath).listFiles();
		ArrayList fileNames = new ArrayList<>();
		if(null != files)
		{
			for(File file : files)
			{
				if(!file.isDirectory() && file.getPath().endsWith(".mcs"))
				{
					fileNames.add(file.getName());
				}
			}
		}
		// Removes the extension; for example, "Ballad.mcs" becomes "Ballad". The filter above
		// guarantees a '.' is present.
		for(int fileIndex = 0; fileIndex < fileNames.size(); fileIndex++)
		{
			String fileName = (String)fileNames.get(fileIndex);
			fileNames.set(fileIndex, fileName.substring(0, fileName.lastIndexOf('.')));
		}
		ArrayList songNames = songManager.songNames;
		// The shared name list is replaced outright, so it matches only the files currently on
		// disk.
		songNames.clear();
		songNames.addAll(fileNames);
		if(songNames.isEmpty())
		{
			Song song = songManager.currentSong = songManager.createDefaultSong();
			songManager.currentIndex = 0;
			songNames.add(song.GetSongName());
		}
		else
		{
			int currentIndex = songManager.currentIndex;
			// An index left over from an earlier, larger list is reset to the first song.
			if((currentIndex < 0) || (currentIndex >= songNames.size()))
			{
				songManager.currentIndex = 0;
			}
			// If the chosen song fails to load, a default song is appended, and currentIndex is
			// set to the old list size, which is the new entry's position.
			if(null == (songManager.currentSong = SongManager.loadSong(context, (String)songNames.get(songManager.currentIndex))))
			{
				Song song = songManager.currentSong = songManager.createDefaultSong();
				songManager.currentIndex = songNames.size();
				songNames.add(song.GetSongName());
			}
		}
		
		if(null == chordAdapter)
		{
			Context cachedContext = getContext();
			chordAdapter = new MeasureListAdapter(cachedContext, new ChordChooserCallback(19, this));
			currentSong = SongManager.getInstance().currentSong;
			chordAdapter.setSong(currentSong);
		}
		
		// Without this, the fragment's options menu methods are never called.
		setHasOptionsMenu(true);
	}
}
