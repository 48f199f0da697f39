package app.pg.libpianoview.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.FragPiano;

import pianokeys.KeyboardLayout;
import c3.PianoKey;

import d3.KeyListener;

import app.ui.AppState;
import app.ui.PianoKeyListener;
import app.ui.PianoSeekBarListener;

import theme.ThemeColors;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This view is responsible for displaying the piano.
 * It relies on {@link KeyboardLayout} to know how the keys should
 * be arranged, to know where are the keys to draw, what are the 
 * notes represented by each key, etc.
 * Other objects can react to key releases through a {@link KeyListener}.
 * A key can't be pressed if {@link #touchEnabled} is false, or if the
 * key's pressed flag is true. This flag allows keeping track of the pressed
 * key among other things.
 */
public class PianoView extends View {
    /** The interface to react to touch events */
    public KeyListener listener;
    /** All the keyboard drawing operations queries this object */
    public KeyboardLayout keyboard = null;
    /** Touch enabled state */
    public final boolean touchEnabled = true;
	/**
	 * Copy-on-write so the touch handler can remove a key while looping over this list; each loop
	 * walks a snapshot and never throws a concurrent modification error.
	 */
	public final CopyOnWriteArrayList activeKeys = new CopyOnWriteArrayList();
	public final Context context;
	
    /**
     * Entries 0 and 1 colour the primary and secondary badges; white group i fills with entry i.
     */
    public final String[] keyColors = {"#AFDFB1", "#FBB3B3", "#A2DCD7", "#D1C3EC", "#FFCC80", "#E5EF82", "#98DFFF", "#AFDFB1", "#FBB3B3"};
	
	/** View painting tool */
	public final Paint paint;
	/** Key painting rectangle */
	public final RectF keyRect;
	/** Text bounds rectangle */
	public final Rect textBounds = new Rect(0, 0, 0, 0);
	public int viewWidth = 0, viewHeight = 0;
	public boolean showKeyNames = true;
	public boolean showKeyFill = true;
	public boolean showPrimaryLabels = true;
	public boolean showSecondaryLabels = true;
	/**
	 * False makes the next onDraw apply stored settings and set up the seek bar; setKeyWidth
	 * clears it.
	 */
	public boolean seekBarInitialized = false;
	
	public PianoView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		
		//Initialize painting tools
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		keyRect = new RectF();
	}
	
	/** Put the paint in the default state */
	public static void applyTextStyle(int textSize, Paint paint) {
		// Reset first so colour or size left on the shared paint by earlier drawing doesn't carry
		// over.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setLetterSpacing((float)0);  
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(textSize);
		paint.setColor(Color.BLACK);
	}
	
	/**
	 * Draws a rounded label background and, if requested, the label text centred on it.
	 */
	public final void drawLabel(Canvas canvas, Paint paint, int color, RectF keyRect, String label, int textSize, boolean showText) {
		
		// Corner radius is a quarter of the badge height.
		int pR = (int)(keyRect.height() / 4); // radius di padding
		
		//Draw the rounded rectangle
		paint.reset();
		paint.setColor(color);
		
		canvas.drawRoundRect(keyRect, pR, pR, paint);
		
		//Draw the label
		if(showText) {
			applyTextStyle(textSize, paint);
			
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			int targetY = (int)((keyRect.bottom + keyRect.top - (fm.bottom + fm.top))/2); 

			int PADDING_TOP = dpToPx(4);
			int PADDING_BOTTOM = dpToPx(4);
			int paddingCorrection = PADDING_TOP - PADDING_BOTTOM; // should be symmetric, even if not, never mind...
			targetY = targetY + paddingCorrection;
			canvas.drawText(label, keyRect.centerX(), targetY, paint);
		}
	}
	
	/**
	 * Returns the string to display for a key, respecting the secondary-label preference.
	 * Falls back to the primary label if the secondary one is absent.
	 *
	 * @param key the key to evaluate
	 * @return the label to display, or an empty string if none available
	 */
	public final String pickLabel(PianoKey key){
		return (showSecondaryLabels && !"".equals(key.secondaryLabel))
				? key.secondaryLabel
				: (showPrimaryLabels && !"".equals(key.primaryLabel)) ? key.primaryLabel : "";
	}
	
    /**
     * Presses the first visible key, not pressed yet, whose hit region
     * contains the given pointer, and remembers the pointer on that key.
     * This method should be called in the onTouchEvent() method. 
     * @param event The motion event that triggered the refresh
     * @param pointerIndex The pointer to check if it is in the bust region
     */
    public final void pressKeyAt(MotionEvent event, int pointerIndex) {
    	// Hit rects span the whole keyboard, so the horizontal scroll is added to x; the view only
    	// scrolls horizontally, so y is used as is.
    	int x = (int)event.getX(pointerIndex)  + getScrollX();
    	int y = (int)event.getY(pointerIndex);
    	
    	if(keyboard != null) {
			ArrayList keys = keyboard.keys;
			// Only the range set by scrollToPosition is hit-tested, both ends inclusive.
			for(int i = keyboard.firstVisibleKey; i <= keyboard.lastVisibleKey; i++) {
				PianoKey k = (PianoKey)keys.get(i);
				if(!k.pressed) {
					for(Rect rect : k.hitRects) {
						if(rect != null && rect.contains(x, y)) {
							// tell a set listener of the press
							if(listener != null) listener.onKeyChanged(false, k.midiNote);
							k.setPressed(true);
							k.pointerId = event.getPointerId(pointerIndex);
							activeKeys.add(k);
							
							//Draw the key at its new state
							invalidate(k.drawable.getBounds());
							return;
						}
					}
				}
			}
		}
    }

	/**
	 * Refreshes and redraws the keys that have been marked dirty
	 */
	public final void releaseKeys(){
		ArrayList keys = this.keyboard.keys;
		for(Object o : keys) {
			PianoKey k = (PianoKey) o;
			// Only dirty keys are refreshed; the flag is cleared first so each change redraws
			// once.
			if(k.dirty == true) {
				k.dirty = false;
				k.refreshState();
				invalidate(k.drawable.getBounds());
			}
		}
	}
	
	/*------------------------------------------------------------*/
	/*------------------------ Standard methods ------------------*/
	/*------------------------------------------------------------*/
	
    @Override public final Parcelable onSaveInstanceState() {
        // Only the base View state is saved; pressed keys are not kept.
        return super.onSaveInstanceState();
    }

    @Override public final void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override 
    public final boolean onTouchEvent(MotionEvent event) {
		boolean valid = false;
		
		if(!touchEnabled) return false;
		
		switch(event.getActionMasked() ) {
			//Touches down
			case MotionEvent.ACTION_DOWN: 
			case MotionEvent.ACTION_POINTER_DOWN: {
				pressKeyAt(event, event.getActionIndex());
				// Consuming the down event is what makes the view receive the moves and ups of the
				// same gesture.
				valid = true;
				break;
			}
			//Finger(s) move
			case MotionEvent.ACTION_MOVE: {
				for (int i = 0; i < event.getPointerCount(); i++) {
					//released?
					int x = (int)event.getX(i) + getScrollX();
					int y = (int)event.getY(i);
					keyLoop:
					for(Object k : activeKeys) {
						PianoKey key = (PianoKey) k;
						if(key.pointerId != event.getPointerId(i)) {
							continue;
						}
						// still inside this key: keep it pressed
						for(Rect rect : key.hitRects) {
							if(rect != null && rect.contains(x, y)) {
								continue keyLoop;
							}
						}
						if(listener != null) listener.onKeyChanged(true, key.midiNote);
						key.setPressed(false);
						invalidate(key.drawable.getBounds());
						// Android reuses pointer ids after a finger lifts, and -1 is never a real
						// id, so a later finger can't match this released key.
						key.pointerId = -1; //trick!!
						activeKeys.remove(key);
						// A pointer owns at most one key, since pressKeyAt returns after the first
						// press, so the search for this pointer can stop.
						break;
					}
					// Keys already pressed are skipped, so a finger still on its key changes
					// nothing, while one that slid off presses the key now under it.
					pressKeyAt(event, i);
				}
				valid = true;
				break;
			}
			//One finger released
			case MotionEvent.ACTION_POINTER_UP: {
				int index = event.getActionIndex();
				int pointerId = event.getPointerId(index);
				
				for(Object k : activeKeys){
					PianoKey key = (PianoKey) k;
					if(key.pointerId == pointerId){
						if(listener != null) listener.onKeyChanged(true, key.midiNote);
						key.setPressed(false);
						key.pointerId = -1; //trick!!
						invalidate(key.drawable.getBounds());
						activeKeys.remove(k);
						break;
					}
				}
				valid = true;
				break;
			}
			//Last finger released or event cancelled
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if(!activeKeys.isEmpty()) {
					for(Object k : activeKeys){
						PianoKey key = (PianoKey) k;
						if(listener != null) {
							listener.onKeyChanged(true, key.midiNote);
						}
						key.setPressed(false);
						invalidate(key.drawable.getBounds());
					}
					activeKeys.clear();
				}
				valid = false;
				break;
			}
			default: {
				valid = true;
			}
		}
	
		return valid;
	}
    
	/*------------------------------------------------------------*/
	/*------------------------ Public methods --------------------*/
	/*------------------------------------------------------------*/

    public final void setKeyWidth(int px) {
    	if(keyboard == null)  return;
    	
    	int min = dpToPx(50);
    	int max = viewWidth/8;
    	// Clamping follows the direction of change: growing is capped at viewWidth/8 so at least
    	// eight white keys fit, shrinking is floored at 50dp.
    	if(px != keyboard.whiteKeyWidth) { // Avoid redondant calculus
	    	if(px > keyboard.whiteKeyWidth) {
	    		// Zoom in
	    		px = Math.min(px, max);
	    		
	    	} else { // Zoom out
	    		px = Math.max(px, min);
	    	}
	    	// Clamping can bring px back to the current width, so check again before the relayout.
	    	if(px != keyboard.whiteKeyWidth) { //Avoid redondant calculus
	    		keyboard.whiteKeyWidth = px;
	    		// Black keys are three quarters of a white key, e.g. 200 px gives 150 px.
	    		keyboard.blackKeyWidth = Math.round(px * .75f);
		    	keyboard.layoutKeys();
		    	// The total width changed, so the next onDraw rebuilds the seek bar thumb and
		    	// range.
		    	seekBarInitialized = false;
		    	invalidate();	
	    	}
		}
    }
    
    public final int dpToPx(int dp) {
    	// Scales by the screen's physical horizontal dpi over 160, not by the density bucket.
    	// Example: at xdpi 480, 20dp gives 60 px.
    	return Math.round(dp * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	Log.e("PianoView","onMeasure");
		// Height comes from the white key drawable for wrap_content and unspecified modes; width
		// always takes the spec size.
		int contentHeight = ContextCompat.getDrawable(context, R.drawable.white_piano_key).getIntrinsicHeight();
		
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measureHeight = contentHeight;
		int measureMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		switch (measureMode) {
			case MeasureSpec.EXACTLY: // MATCH_PARENT, FILL_PARENT
				measureHeight = heightSize;
				break;
				
			case MeasureSpec.AT_MOST: // WRAP_CONTENT 
				measureHeight = Math.min(heightSize, contentHeight);
				break;
				
			case MeasureSpec.UNSPECIFIED: // None
				measureHeight = contentHeight;
				break;
		}
		
		// These exclude padding, and the keyboard is laid out to them on every measure.
		viewWidth = measureWidth - getPaddingLeft() - getPaddingRight();
		viewHeight = measureHeight - getPaddingTop() - getPaddingBottom();
		
		if(keyboard != null) {
			keyboard.width = viewWidth;
			keyboard.height = viewHeight;
			keyboard.layoutKeys();
		}
		setMeasuredDimension(measureWidth, measureHeight);    	
    }
    
    /**
     * Paints the keyboard. On the first draw after the key width changed,
     * it also applies the stored settings and sets up the scroll seek bar
     * of the hosting fragment.
     */
    @Override
    public final void onDraw(Canvas canvas) {
    	// Created on first draw, after onMeasure has set viewWidth and viewHeight.
    	if(keyboard == null) {
    		int targetKeyWidth = dpToPx(80);
    		keyboard = new KeyboardLayout(context, viewWidth, viewHeight, targetKeyWidth);
    	}

	    ArrayList whiteGroups = keyboard.whiteKeyGroups;
	    ArrayList blackGroups = keyboard.blackKeyGroups;
	    if(whiteGroups != null) {
			for(int i = 0; i < whiteGroups.size(); i++) {
				// The group index also picks the fill colour, so there can be at most as many
				// white groups as keyColors has entries (nine).
				PianoKey[] keys = (PianoKey[])whiteGroups.get(i);
				
				for(PianoKey key:keys) {
					key.drawable.draw(canvas);
					Rect kr = key.drawable.getBounds();
					
					int whiteHalfWidth = (kr.right - kr.left)/2;
					// Labels span the middle half of the key. Example: a 120 px key gives half 60,
					// inset 30, so labels run from left+30 to right-30.
					int whiteHalfWidthPadded = kr.width() - whiteHalfWidth;
					int whiteHalfWidthPadded_X = whiteHalfWidthPadded/2;
					int whiteHalfHeightPadded = kr.bottom - kr.top;
					int whiteHalfHeightPadded_Y = (int) (whiteHalfHeightPadded * 0.04f); //vertical padding for round keys
					// With a 400 px tall key, the bottom padding is 16 px and the coloured strip
					// above it 8 px high.
					int whiteHalfHeightPadded_Y_BLACK = (int) (whiteHalfHeightPadded * 0.02f); // height of the coloured strip
					
					int fx = (kr.left + whiteHalfWidthPadded_X);
					int fw = (kr.right - whiteHalfWidthPadded_X); 
					int fh = (kr.bottom - whiteHalfHeightPadded_Y);
					int fy = ( fh - whiteHalfHeightPadded_Y_BLACK);
					// coloured key 
					if(showKeyFill)fillKey(fx, fw, fy, fh, i, canvas);					
					
					// label padding
					int labelSize = dpToPx(20);
					int textPadding = labelSize/5;
					int bottomPadding = labelSize/4;

					int labelPadding = bottomPadding;
					int labelLeft = (kr.left + whiteHalfWidthPadded_X); 
					int labelRight = (kr.right - whiteHalfWidthPadded_X); 

					int labelTop = kr.bottom - whiteHalfHeightPadded_Y - whiteHalfHeightPadded_Y_BLACK;
					
					// The name box sits above the strip, raised by bottom padding, one text height
					// and text padding (at 60 px text: 15, 60 and 12).
					labelTop = labelTop - labelPadding - labelSize - textPadding;
					int labelBottom = kr.bottom - whiteHalfHeightPadded_Y - whiteHalfHeightPadded_Y_BLACK;
					if(showKeyNames) {
						drawWhiteKeyLabel(labelSize, textPadding, labelLeft, labelRight, labelTop, labelBottom, key, canvas);
					}
					
					// white labels coords
					int bx = (kr.left + whiteHalfWidthPadded_X);
					int bw = (kr.right - whiteHalfWidthPadded_X); 
					int bh = (kr.bottom - whiteHalfHeightPadded_Y - whiteHalfHeightPadded_Y_BLACK - (labelBottom-labelTop));
					
					int keyLabelSize = dpToPx(20);
					int PADDING_TOP = dpToPx(4);
					int PADDING_BOTTOM = dpToPx(4);
					int PADDING_LARGE = (int)(whiteHalfWidth * .75);
					int minPadding = keyLabelSize + PADDING_TOP + PADDING_BOTTOM;
					int spaceDesidered = (int) (whiteHalfHeightPadded * (double) 0.45f);
					int space = bh - PADDING_LARGE;

					// keep enough room above the labels
					if( space < spaceDesidered){ 
						// Shrink the large padding so at least 45% of the key height stays above
						// it.
						PADDING_LARGE -= spaceDesidered - space;
					}
					
					// Half the excess of the large padding over minPadding goes to both top and
					// bottom padding, so the badge is about max(PADDING_LARGE, minPadding) tall.
					int overlap = (Math.max(PADDING_LARGE, minPadding) - minPadding)/2;
					// top of the primary label
					int ba = bh - (PADDING_BOTTOM + overlap) - keyLabelSize - (PADDING_TOP + overlap);
					//priority
					String activeLabel = pickLabel(key);
					if(showPrimaryLabels && !"".equals(key.primaryLabel)) {
						keyRect.set(bx, ba, bw, bh);
						// When a secondary badge is drawn, this one has no text and serves as its
						// backing; activeLabel is then the secondary text, so both badges get the
						// same width.
						boolean showText = (!showSecondaryLabels || "".equals(key.secondaryLabel));
						fitLabel(activeLabel, keyLabelSize, kr, keyRect);
						drawLabel(canvas, paint, Color.parseColor(keyColors[0]), keyRect, activeLabel, keyLabelSize, showText);
					}
					int secondaryOffset = dpToPx(6);
					if(showSecondaryLabels && !"".equals(key.secondaryLabel)) {
						// The secondary badge is raised by twice the offset (12dp) so it sits
						// above the primary one.
						int shift = secondaryOffset * 2;
						keyRect.set(bx + secondaryOffset, ba - shift, bw + secondaryOffset, bh - shift);
						fitLabel(key.secondaryLabel, keyLabelSize, kr, keyRect);
						drawLabel(canvas, paint, Color.parseColor(keyColors[1]), keyRect, key.secondaryLabel, keyLabelSize, true);
					}
				}
			}
		}
		
		// Drawn after the white keys, so black keys paint over whatever the white pass left where
		// they overlap.
		if(blackGroups != null) {
			for(int i = 0; i < blackGroups.size(); i++) {
				PianoKey[] keys = (PianoKey[])blackGroups.get(i);
				
				for(PianoKey key:keys) {
					key.drawable.draw(canvas);
					Rect kr = key.drawable.getBounds();
					
					int whiteHalfWidth = (kr.right - kr.left)/2;
					int whiteHalfWidthPadded = kr.width() - whiteHalfWidth;
					int whiteHalfWidthPadded_X = whiteHalfWidthPadded/2;
					int whiteHalfHeightPadded = kr.bottom - kr.top;
					int whiteHalfHeightPadded_Y = (int) (whiteHalfHeightPadded * 0.14f); //vertical padding for rounded keys
					
					int fh = kr.bottom - whiteHalfHeightPadded_Y;
					
					//1 label padding
					int labelSize = dpToPx(20);
					int labelPadding = whiteHalfWidthPadded/5;
					int labelLeft = (kr.left + whiteHalfWidthPadded_X); 
					int labelRight = (kr.right - whiteHalfWidthPadded_X);
					// Room for two text lines with padding above and below.
					int labelTop = fh - labelPadding - labelSize * 2 - labelPadding; // room for two lines
					int labelBottom = fh;
					
					if(showKeyNames) 
						drawBlackKeyLabel(labelSize, labelPadding, labelLeft, labelRight, labelTop, labelBottom, key, canvas);
					
					int bx = (kr.left + whiteHalfWidthPadded_X);
					int bw = (kr.right - whiteHalfWidthPadded_X); 
					int bh =  (kr.bottom - whiteHalfHeightPadded_Y) - (labelBottom-labelTop);
					
					int keyLabelSize = dpToPx(20);
					int PADDING_TOP = dpToPx(4);
					int PADDING_BOTTOM = dpToPx(4);
					int minPadding = keyLabelSize + PADDING_TOP + PADDING_BOTTOM;
					int overlap = (Math.max((int)(whiteHalfWidth * .75), minPadding) - minPadding)/2;
					// top of the primary label
					int ba = bh - (PADDING_BOTTOM + overlap) - keyLabelSize - (PADDING_TOP + overlap);
					
					String activeLabel = pickLabel(key);
					if(showPrimaryLabels && !"".equals(key.primaryLabel)) {
						keyRect.set(bx, ba, bw, bh);
						boolean showText;
						if(showSecondaryLabels && !"".equals(key.secondaryLabel)) {
							showText = false;
						} else {
							showText = true;
						}
						fitLabel(activeLabel, keyLabelSize, kr, keyRect);
						drawLabel(canvas, paint, Color.parseColor(keyColors[0]), keyRect, activeLabel, keyLabelSize, showText);
					}
					int secondaryOffset =  dpToPx(6);
					if(showSecondaryLabels && !"".equals(key.secondaryLabel)) {
						int shift = secondaryOffset * 2;
						keyRect.set(bx + secondaryOffset, ba - shift, bw + secondaryOffset, bh - shift);
						fitLabel(key.secondaryLabel, keyLabelSize, kr, keyRect);
						drawLabel(canvas, paint, Color.parseColor(keyColors[1]), keyRect, key.secondaryLabel, keyLabelSize, true);
					}
				}
			}
		}
		
		if(!this.seekBarInitialized && keyboard != null && listener != null) {
			this.seekBarInitialized = true;
			
			((PianoKeyListener) listener).piano.pianoView.setKeyWidth(ThemeColors.dpToPx(((PianoKeyListener) listener).piano.requireContext(), AppState.pianoKeyWidthDp));
			
			PianoView pv = ((PianoKeyListener) listener).piano.pianoView;
			if(AppState.pianoShowKeyFill != pv.showKeyFill) {
				pv.showKeyFill =AppState.pianoShowKeyFill;
				pv.invalidate();
			}
			
			PianoView piv = ((PianoKeyListener) listener).piano.pianoView;
			if(AppState.pianoShowKeyNames != piv.showKeyNames) {
				piv.showKeyNames = AppState.pianoShowKeyNames;
				piv.invalidate();
			}
			
			PianoView piv2 = ((PianoKeyListener) listener).piano.pianoView;
			if(AppState.pianoShowPrimaryLabels != piv2.showPrimaryLabels) {
				piv2.showPrimaryLabels = AppState.pianoShowPrimaryLabels;
				piv2.invalidate();
			}
			
			PianoView piv4 = ((PianoKeyListener) listener).piano.pianoView;
			if(AppState.pianoShowSecondaryLabels != piv4.showSecondaryLabels) {
				piv4.showSecondaryLabels = AppState.pianoShowSecondaryLabels;
				piv4.invalidate();
			}
			//alcune opzioni devono essere cambiate il toggle prima che sia completato la dimensione della seekbar.
			FragPiano.updateChordNotes(((PianoKeyListener) listener).piano);
			
			FragPiano fp = ((PianoKeyListener) listener).piano;
			int scrollViewWidthTotal = 0;
			KeyboardLayout keyboard = fp.pianoView.keyboard;
			if(keyboard != null) {
				scrollViewWidthTotal = keyboard.whiteKeyCount * keyboard.whiteKeyWidth;
			}
			int scrollViewWidthVisible = fp.pianoView.viewWidth;
			Log.d("######## FragPiano", "ScrollView Total Width: " + scrollViewWidthTotal);
			Log.d("######## FragPiano", "ScrollView Visible Width: " + scrollViewWidthVisible);
			//Piano Scrollbar Init
			fp.scrollSeekBar = ((PianoKeyListener) listener).keyView.findViewById(R.id.seekScrollPianoKeys);
			fp.scrollSeekBar.setMax(500);
			fp.scrollSeekBar.setOnSeekBarChangeListener(new PianoSeekBarListener((PianoKeyListener) listener,scrollViewWidthTotal,scrollViewWidthVisible));
			
			//Set the custom Thumb Drawable
			int height = fp.scrollSeekBar.getHeight();
			// The thumb is the visible share of the bar. Example: 1080 visible of 3240 total on a
			// 900 px bar gives 300 px.
			int width = (int) ((float)scrollViewWidthVisible  /  (float)scrollViewWidthTotal * (float) fp.scrollSeekBar.getWidth());
			Log.d("######## FragPiano", "SeekBar Total Width: " + fp.scrollSeekBar.getWidth());
			Log.d("######## FragPiano", "SeekBar Thumb Width: " + width);
			Drawable d = ContextCompat.getDrawable(fp.requireActivity(), R.drawable.piano_seekbar_thumb);
			// The seek bar must already be laid out: a zero width or height here makes
			// createBitmap throw.
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(bmp);
			d.setBounds(0, 0, width, height);
			d.draw(canvas2);
			
			Resources res = fp.getResources();
			BitmapDrawable bd = new BitmapDrawable(res, bmp);
			fp.scrollSeekBar.setThumb(bd);
			
			// Half the thumb width in progress units of 500. Example: 150 of 900 px gives 83.
			fp.progressMin = (int) ((float) width / 2f / (float) fp.scrollSeekBar.getWidth() * 500);            
            // Start centred: with 3240 total and 1080 visible, scroll to 1080, matching progress
            // 250, the middle of 500.
            fp.pianoView.scrollToPosition(scrollViewWidthTotal / 2 - scrollViewWidthVisible / 2);
            fp.scrollSeekBar.setProgress(250);
            
			FragPiano.showTab(fp);
		}
    }

	private void fillKey(int fx, int fw, int fy, int fh, int i, Canvas canvas) {
		keyRect.set(fx, fy, fw, fh);
		paint.setColor(Color.parseColor(keyColors[i]));
		int r = 12;
		canvas.drawRoundRect(keyRect, r, r, paint);
	}

	private void drawBlackKeyLabel(int labelSize, int labelPadding, int labelLeft, int labelRight, int labelTop, int labelBottom,
		PianoKey key, Canvas canvas) {
		keyRect.set(labelLeft, labelTop, labelRight, labelBottom);
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(labelSize);
		paint.setTextAlign(Align.CENTER);
		String ls = (key.label);
		if(ls.contains("\n")){
			String[] split = ls.split("\n");
			float y = keyRect.top;

			for (String line : split) {
				// Each line's baseline is one text size below the previous; the first is padding
				// plus one text size below the top.
				canvas.drawText(line, keyRect.centerX(), labelPadding + y + labelSize, paint);
				y += paint.getTextSize();
			}
		}
		else{
			canvas.drawText(ls, keyRect.centerX(), keyRect.top + labelPadding + labelSize, paint);
		}
	}

	private void drawWhiteKeyLabel(int labelSize, int labelPadding, int labelLeft, int labelRight, int labelTop, int labelBottom,
		PianoKey key, Canvas canvas) {
		keyRect.set(labelLeft, labelTop, labelRight, labelBottom);
		paint.setColor(Color.GRAY);
		paint.setTextSize(labelSize);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// verticalaligncenter
		int targetY = (int)((keyRect.bottom + keyRect.top - (fm.bottom + fm.top))/2);
		paint.setTextAlign(Align.CENTER);
		canvas.drawText(key.label, keyRect.centerX(), targetY, paint);
	}
	
	/** 
	 * Centres keyRect horizontally on the key and gives it the width of the
	 * text plus padding, at least the width of labelRect and at most the
	 * key width minus padding.
	 */
	public final void fitLabel(String s, int textSize, Rect kr, RectF labelRect) {
		applyTextStyle(textSize, paint);
		paint.getTextBounds(s, 0, s.length(), textBounds);
		final int textWidth = textBounds.width();
		final int PADDING = dpToPx(4);
		final int PADDING2 = dpToPx(6);
		int maxWidth = kr.width() - PADDING * 2;
		int minWidth = (int) labelRect.width();
		
		int labelWidth = textWidth + PADDING2 * 2;
		// The badge is never narrower than the rect it was given; the lower bound is checked
		// first, so it wins on a key too narrow for both.
		if(labelWidth < minWidth) {
			labelWidth = minWidth;
		} else if (labelWidth > maxWidth) {
			labelWidth = maxWidth;
		}
	
		// Example: 40 px text plus 18 px padding per side is 76 px; on a 120 px key, between 60
		// and 96, it stays 76, inset 22 each side.
		float sideInset = (kr.width() - labelWidth)/2.0F;
		// This writes the keyRect field; callers pass keyRect itself as labelRect, so only the
		// horizontal edges change and top and bottom stay.
		keyRect.set(kr
			.left + sideInset, 
			keyRect.top, 
			kr.right - sideInset, 
			keyRect.bottom
		);
	}
	
    public final void scrollToPosition(int position){
	   	// Keeps the right edge of the view within the keyboard.
	   	int limit = (keyboard != null ? keyboard.whiteKeyCount*keyboard.whiteKeyWidth : 0) - viewWidth;
	   	if (position < 0) position = 0;
	   	else if(position > limit) position = limit;
	   	
		scrollTo(position,  0);
		
		// find the range of keys visible between position and position + viewWidth
		int end = this.viewWidth + position;
		// Defaults cover the whole keyboard when no key matches.
		this.keyboard.firstVisibleKey = 0;
		ArrayList keys = this.keyboard.keys;
		this.keyboard.lastVisibleKey = keys.size() - 1;
		boolean firstFound = false;
		for(int i = 0; i < keys.size(); i++) {
			PianoKey key = (PianoKey) keys.get(i);
			if(!firstFound) {
				// First visible is the first key, in list order, whose span holds the left edge;
				// last is the one before the first key starting past the right edge.
				if(position >= key.startX && position <= key.endX) {
					this.keyboard.firstVisibleKey = i;
					firstFound = true;
				}
			} else if(key.startX > end) {
				this.keyboard.lastVisibleKey = i - 1;
				return;
			}
		}
    }

}
