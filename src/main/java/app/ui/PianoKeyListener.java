package app.ui;

import android.view.View;

import app.pg.libpianoview.view.PianoView;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.pg.libscalechordprogression.FragPiano;

import c3.PianoKey;
import d3.KeyListener;
import music.chord.Scale;

import java.util.ArrayList;

public final class PianoKeyListener implements KeyListener {
	public final FragPiano piano;
	public final View keyView;

	public PianoKeyListener(FragPiano piano, View keyView){
		this.piano = piano;
		this.keyView = keyView;
	}

	@Override
	public void onKeyChanged(boolean isPressed, int keyPosition){
		// a key going down sounds its note (the piano view passes true when a key is let go)
		if(!isPressed) Synthesizer_Mididriver.playNote(keyPosition);
		// The do/while(false) lets each break skip the interval echo.
		do{
			if(!isPressed)break;
			if(!AppState.pianoPlaysInterval)break;
			final int interval=AppState.pianoInterval;
			if(interval==0)break;

			Scale s = AppState.pianoScale;

			// interval of the pressed key above the scale root, 0..11
			int mi = keyPosition%12 - s.getRoot().pitch%12;
			if(mi<0)mi+=12;

			// If the pressed key is not in the scale, target stays -1. It becomes -22 below, so
			// nothing is touched.
			int target=-1;
			int[] np=s.definition.intervals;
			for(int x=0;x<np.length;x++){
				if(mi!=np[x]){
					continue;
				}

				// Example with C major {0,2,4,5,7,9,11}, key 69 (mi 9, x 5) and interval 9: id 1,
				// ni 7 wraps to 0, id 2, so target = 24 + 0 - 9 + 69 = 84.
				int id=interval/np.length;	// find octave change

				int ni=interval%np.length+x;	// find new scale degree
				if(ni>=np.length){
					ni-= np.length;
					id+=1;
				}else
				if(ni<0){
					ni+= np.length;
					id-=1;
				}

				target=id*12 + np[ni] - mi + keyPosition;
				break;
			}

			PianoView pianoView = this.piano.pianoView;
			// the key list index is the note number minus 21
			target-=21;
			ArrayList keys = pianoView.keyboard.keys;
			if(target>=0 && target<keys.size()){
				PianoKey k = (PianoKey) keys.get(target);
				KeyListener l=pianoView.listener;
				if(l!=null){
					l.onKeyChanged(false, k.midiNote);
				}
				k.pressed=false;
				k.refreshState();
				// Only the bounds of the changed key are redrawn.
				pianoView.invalidate(k.drawable.getBounds());
			}
		}while(false);
	}
}
