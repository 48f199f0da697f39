/*
 * Turns drags on a circle into rotation of a layout and then into a musical choice. Each handler
 * rotates the layout while the finger moves and snaps it on release. If the circle turned, it sets
 * a new root from the label at the top. If the circle did not turn and a key was pressed, it
 * builds a chord or note and plays it. The angle and press state are kept in fields of the
 * fragment and reset on release.
 */
package app.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.pg.libscalechordprogression.PgViewCircleOfFifthBg;
import music.chord.Chord;
import music.chord.Note;

public final class RotationTouchListener implements View.OnTouchListener {
    public final int action;
    public final Fragment fragment;
    public final ScrollView scrollView;

    public RotationTouchListener(Fragment fragment, ScrollView scrollView, int action) {
        this.action = action;
        this.fragment = fragment;
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 expects a FragCircleOfFifth and every other value a ScalePracticeFragment; the
        // cast fails on any other fragment type.
        switch (action) {
            case 0:
                return onTouchCircleOfFifth(
                        (FragCircleOfFifth) fragment,
                        view,
                        event,
                        scrollView);
            default:
                return onTouchScalePractice(
                        (ScalePracticeFragment) fragment,
                        view,
                        event,
                        scrollView);
        }
    }

    public static boolean onTouchCircleOfFifth(
            FragCircleOfFifth fragment, View view, MotionEvent event, ScrollView scrollView) {

        final float centerX = fragment.rotationDetectionLayer.getWidth() / 2f;
        final float centerY = fragment.rotationDetectionLayer.getHeight() / 2f;

        // atan2(dx, centerY - y) gives 0 degrees straight up and grows clockwise, because screen y
        // grows downward. For example, a touch right of center gives 90, below gives 180 and left
        // gives -90.
        final double radians = Math.atan2(event.getX() - centerX, centerY - event.getY());

        final double degrees = Math.toDegrees(radians);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Keeps the enclosing ScrollView from taking over the drag; ACTION_UP hands
                // scrolling back.
                scrollView.requestDisallowInterceptTouchEvent(true);
                Log.d("##### FragCircleOfFifth", "######## mFlRotationDetectionLayer.onTouch().ACTION_DOWN");
                // startAngle begins at the current rotation snapped to a step. lastAngle keeps
                // that value so release can tell whether the circle moved, and rotationAngle keeps
                // the finger angle for the move deltas.
                fragment.startAngle = FragCircleOfFifth.snapAngle(fragment, fragment.rotatableLayout.getRotation());
                fragment.lastAngle = fragment.startAngle;
                fragment.rotationAngle = degrees;
                break;
            case MotionEvent.ACTION_UP:
                Log.d("##### FragCircleOfFifth", "######## mFlRotationDetectionLayer.onTouch().ACTION_UP");
                fragment.startAngle = FragCircleOfFifth.snapAngle(fragment, fragment.startAngle);

                // Index of the label at the top, taken from the snapped angle before the layout is
                // set to it.
                final int selA = getHighlightPosition(fragment, fragment.startAngle);
                fragment.rotatableLayout.setRotation((float) fragment.startAngle);

                // A changed angle means the user rotated the circle. The label at selA becomes the
                // new root, with the sharp and flat signs turned into ASCII # and b and the
                // current root's octave appended.
                if (fragment.lastAngle != fragment.startAngle) {
                    final String noteName = fragment.circleNoteViews[selA].getText().toString().replace('\u266f', '#').replace('\u266d', 'b');
                    final String newRootName = noteName + fragment.scaleRoot.octave;

                    fragment.lastAngle = 0;
                    fragment.startAngle = 0;
                    fragment.rotationAngle = 0;

                    fragment.chooserController.setRootName(newRootName);
                } else {
                    // The circle did not move. A chord is built only if a key was pressed, meaning
                    // selectedIndex is not -1 and lastKey is not empty.
                    if (fragment.lastAngle == fragment.startAngle && fragment.selectedIndex != -1 && !"".equals(fragment.lastKey)) {

                        // Shifts the pressed index by the turn and wraps it into 0..11. For
                        // example, selectedIndex 3 with selA 2 gives 3 + 10 = 13, which wraps to
                        // 1.
                        int selB = (int) (fragment.selectedIndex + (12 - selA));
                        if (-1 != selB) {
                            if (selB >= 12) {
                                selB -= 12;
                            } else if (selB < 0) {
                                selB += 12;
                            }
                            final PgViewCircleOfFifthBg circleView = fragment.circleView;
                            final String noteNameB;
                            if (selB >= 0 && selB <= 11) {
                                noteNameB = circleView.outerRingLabels[selB];
                            } else {
                                noteNameB = "";
                            }
                            final String keyName = fragment.lastKey;

                            Log.d("##### FragCircleOfFifth", "######## mFlRotationDetectionLayer.OnTouch(): Chord " + keyName + noteNameB);

                            if (!"".equals(noteNameB)) {
                                // The outer ring label at selB and the pressed key, parsed with
                                // the root's octave, are passed to createChord.
                                final Chord c = Chord.createChord(
                                        noteNameB,
                                        Note.parse(keyName + fragment.scaleRoot.octave),
                                        NoteNameSettings.useDistinctLetterNames(fragment.getContext()),
                                        false);

                                fragment.playAreaHelper.showChord(c, true);
                            }
                        }
                    }
                    // The press state clears after every release without rotation, whether or not
                    // a chord was played.
                    fragment.lastKey = "";
                    fragment.selectedIndex = -1;
                }
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the change in finger angle since the last event, so the circle turns
                // relative to where it was grabbed instead of jumping to the finger. For example,
                // moving from 10 to 25 degrees turns it by 15. Crossing straight down jumps by
                // about 360, a full turn that looks the same on screen.
                double deltaRotAngle = degrees - fragment.rotationAngle;
                fragment.rotationAngle = degrees;
                fragment.startAngle += deltaRotAngle;
                fragment.rotatableLayout.setRotation((float) fragment.startAngle);
                break;
        }

        // Returning true for every event keeps the later events of the gesture coming to this
        // view.
        return true;
    }

    /**
     * Detect where it is currently pointing to
     *
     * @return The where the user deliberately points to with the circle angle.
     */
    private static int getHighlightPosition(FragCircleOfFifth fragment, double startAngle) {
        // Maps an angle to one of 12 slots of 30 degrees each, truncating toward zero. When
        // clockwise, the slot counts back from 360: startAngle 60 gives 300 / 30 = 10. Otherwise
        // 60 / 30 gives 2. A single wrap keeps the raw values -12 to 23 inside 0..11.
        int removeRot;

        if (fragment.clockwise) {
            removeRot = (int) ((360 - startAngle) / 30);
        } else {
            removeRot = (int) ((startAngle) / 30);
        }

        if (removeRot >= 12) {
            removeRot -= 12;
        } else if (removeRot < 0) {
            removeRot += 12;
        }

        return removeRot;
    }

    public static boolean onTouchScalePractice(
            ScalePracticeFragment fragment, View view, MotionEvent event, ScrollView scrollView) {

        final float centerX = fragment.detectionLayer.getWidth() / 2f;
        final float centerY = fragment.detectionLayer.getHeight() / 2f;

        final double radians = Math.atan2(event.getX() - centerX, centerY - event.getY());

        final double degrees = Math.toDegrees(radians);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                scrollView.requestDisallowInterceptTouchEvent(true);

                Log.d("##### FragScalePractice", "######## mFlRotationDetectionLayer.onTouch().ACTION_DOWN");
                // Both angles start at the snapped current rotation. rootAngle stays fixed so
                // release can compare against it, and lastAngle holds the finger angle.
                fragment.rootAngle = fragment.selectedAngle = ScalePracticeFragment.snapToFifthAngle(fragment, fragment.rotatableLayout.getRotation());
                fragment.lastAngle = degrees;

                break;
            case MotionEvent.ACTION_UP:
                Log.d("##### FragScalePractice", "######## mFlRotationDetectionLayer.onTouch().ACTION_UP");
                fragment.selectedAngle = ScalePracticeFragment.snapToFifthAngle(fragment, fragment.selectedAngle);

                // Rotate the layout to the position where it picked some note
                fragment.rotatableLayout.setRotation((float) fragment.selectedAngle);

                // Index of the label at the top. For example, selectedAngle 90 gives 270 / 30 = 9,
                // and 0 gives 12, which wraps to 0. Only the upper end is wrapped here.
                int position = (int) ((360 - fragment.selectedAngle) / 30);
                if (position >= 12) {
                    position -= 12;
                }

                // Read before the state below is reset, because the new root name is built from it
                // after the reset.
                final String noteName = fragment.noteLabels[position].getText().toString();

                // No rotation and a pressed note: find the pressed label's index by comparing its
                // text with each of the 12 labels.
                if (fragment.rootAngle == fragment.selectedAngle && !"".equals(fragment.rootName)) {
                    int selA = -1;
                    final String pressedName = fragment.rootName;
                    for (int i = 0; i < 12; i++) {
                        if (fragment.noteLabels[i].getText().equals(pressedName)) {
                            selA = i;
                            break;
                        }
                    }
                    if (-1 != selA) {
                        // Adds the turn in 30-degree steps and wraps once. For example, selA 10
                        // with selectedAngle 90 gives 13, so position2 is 1.
                        final int selB = selA + (int) (fragment.selectedAngle / 30);
                        final int position2 = selB >= 12 ? selB - 12 : selB;
                        final PgViewCircleOfFifthBg circleView = fragment.circleView;
                        final String selNote1n;
                        if (position2 >= 0 && position2 <= 11) {
                            selNote1n = circleView.outerRingLabels[position2];
                        } else {
                            selNote1n = "";
                        }

                        Log.d("##### FragScalePractice", "######## mFlRotationDetectionLayer.OnTouch(): Chord " + pressedName + selNote1n);

                        if (!"".equals(selNote1n)) {
                            // treatPressedAsChord chooses between a chord built from the outer
                            // ring label on pressedNote and the single pressedNote. Both are
                            // passed to musicPlayer with true.
                            if (fragment.treatPressedAsChord) {
                                final Chord c = Chord.createChord(
                                        selNote1n,
                                        fragment.pressedNote,
                                        true,
                                        false);
                                fragment.musicPlayer.showChord(c, true);
                            } else {
                                fragment.musicPlayer.showNote(fragment.pressedNote, true);
                            }
                        }
                    }
                }

                // All press and angle state clears on every release.
                fragment.rootName = "";
                fragment.pressedNote = null;
                fragment.rootAngle = 0;
                fragment.selectedAngle = 0;
                fragment.lastAngle = 0;

                String keyText2 = String.valueOf(ScalePracticeFragment.scaleRoot.octave);
                keyText2 = noteName + keyText2;
                // setRootName runs on every release, even when the circle was not turned. It uses
                // the label at the top and the octave of the static scaleRoot.
                fragment.chooser.setRootName(keyText2);

                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                double lastAngle = fragment.lastAngle;
                fragment.lastAngle = degrees;

                // Same relative-delta rotation as the circle of fifths, using lastAngle as the
                // previous finger angle.
                fragment.selectedAngle += fragment.lastAngle - lastAngle;

                // Rotate the layout as the user slide the finger across the circle
                fragment.rotatableLayout.setRotation((float) fragment.selectedAngle);

                break;
        }

        return true;
    }
}
