/*
 * Drives the scale practice screen's tuning circle, with mode choosing the job each run does. Mode
 * 0 takes the latest detected pitch, shifts it by octaves into the band covered by Note.ranges 1
 * to 12, finds its range by binary search, and turns the distance from that range's center into a
 * needle angle. While the audio worker exists, mode 0 reposts itself every 100 ms. Mode 1 queues a
 * mode 3 run on the rotatable layout, mode 2 puts the needle at 60 degrees, and mode 3 (and any
 * other value) spreads the twelve note labels around the circle. Mode 0 writes angle and note into
 * the shared NoteRange objects.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;

import music.chord.Note;
import music.chord.NoteRange;

public final class CircleLayoutRunnable implements Runnable
{
    public final int mode;
    public final ScalePracticeFragment owner;

    public CircleLayoutRunnable(ScalePracticeFragment owner,
                                int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
            {
                // Zero when there is no pipeline, so the pitch branch is skipped and neither the
                // needle nor the shown note changes.
                float frequency = null != owner.audioPipeline ? owner.audioPipeline.lastPitch : 0.0f;
                // Counts octave shifts from 4, so each doubling below lowers it and each halving
                // raises it; one doubling gives octave 3.
                int octave = 4;
                NoteRange range = null;

                if (frequency > 0.0f) {
                    // The loop stops after ten doublings, so a pitch still below range 1 after
                    // that finds no range in the search below.
                    for (int i = 0; i < 10; i++) {
                        if (frequency < Note.ranges.get(1).low) {
                            frequency *= 2.0f;
                            octave--;
                        } else {
                            break;
                        }
                    }
                    // Same ten-step cap for pitches above range 12, halving until the pitch is no
                    // higher than that range's top.
                    for (int i = 0; i < 10; i++) {
                        if (frequency > Note.ranges.get(12).high) {
                            frequency /= 2.0f;
                            octave++;
                        } else {
                            break;
                        }
                    }
                    // Binary search for the correct note within the octave range.
                    int low = 1;
                    // The search relies on ranges 1 to 12 being ordered by rising frequency; a
                    // pitch in a gap between two ranges ends with low above high and range left
                    // null.
                    int high = 12;
                    int mid = (low + high) / 2;
                    while (low <= high) {
                        if (frequency < Note.ranges.get(mid).low) {
                            high = mid - 1;
                        } else if (frequency > Note.ranges.get(mid).high) {
                            low = mid + 1;
                        } else {
                            range = Note.ranges.get(mid);
                            break;
                        }
                        mid = (low + high) / 2;
                    }
                    // Use the range to determine the magnitude of the angle displacement.
                    if (null != range) {
                        // Reset to the base angle first so offsets from earlier runs never build
                        // up on the shared range object.
                        range.angle = range.baseAngle;
                        // The offset is scaled so the range edges sit 15 degrees either side of
                        // the base angle. For example, with center 440, low 427.5 and a pitch of
                        // 433.75, the offset is 6.25 / (12.5 / 15) = 7.5 degrees below the base.
                        if (frequency < range.center) {
                            range.angle = range.angle -
                                    (range.center - frequency) / ((range.center - range.low) / 15.f);
                        } else if (frequency > range.center) {
                            range.angle = (frequency - range.center) / ((range.high - range.center) / 15.f)
                                    + range.angle;
                        }
                    }
                }

                if (null != range) {
                    // The note name is the range prefix followed by the counted octave, such as
                    // prefix C with octave 3 giving C3.
                    range.note = Note.parse(range.prefix + String.valueOf(octave));
                }

                if (null != range) {
                    // The needle angle is the range angle plus the root tag's weight.
                    float angle = range.angle + owner.rootTag.weight;
                    ScalePracticeFragment.updateNeedle(owner, angle);
                    Note note = range.note;
                    owner.musicPlayer.showNote(note, false);
                }

                // Polling goes on only while both the pipeline and its worker exist; once either
                // is null the loop ends.
                if (null != owner.audioPipeline && null != owner.audioPipeline.worker) {
                    owner.handler.postDelayed(this, 100);
                }
            }
            break;

            case 1:
            {
                // Posting to the view delays the label placement, so mode 3 reads the layout's
                // sizes later instead of at this moment.
                owner.rotatableLayout.post(new CircleLayoutRunnable(owner, 3));
            }
            break;

            case 2:
            {
                ScalePracticeFragment.updateNeedle(owner, 60.0f);
            }
            break;

            case 3:
            default:
            {
                // Labels are centered on the layout's midpoint. The radius runs to the middle of
                // the middle ring: half the circle view's width, minus its margin and outer ring,
                // minus half the middle ring.
                View circleLayout = owner.rotatableLayout;
                int x = circleLayout.getWidth() / 2;
                int y = circleLayout.getHeight() / 2;
                int radius = owner.circleView.getWidth() / 2;
                radius -= owner.circleView.margin + owner.circleView.outerRingWidth;
                radius -= owner.circleView.middleRingWidth / 2;
                int radiusDisplacement = owner.circleView.sectorGap;
                // Label i sits i * 30 degrees clockwise from the top. At 0, ax is 180 degrees, so
                // sin is 0 and cos is -1, which puts it straight above the center. At 90, sin is 1
                // and cos is 0, which puts it to the right.
                for (int i = 0; i < 12; i++) {
                    int angle = i * 30;
                    // Each label is a square 2 * sectorGap wide. Subtracting sectorGap from both
                    // coordinates centers it on its point on the ring.
                    owner.noteLabels[i].setHeight(2 * radiusDisplacement);
                    owner.noteLabels[i].setWidth(2 * radiusDisplacement);
                    // Text size is given in pixels
                    owner.noteLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, radiusDisplacement);
                    double ax = (180.0 - angle) * Math.PI / 180.0;
                    float xCoord = (float) x + (float) (radius * Math.sin(ax)) -
                            radiusDisplacement;
                    float yCoord = (float) y + (float) (radius * Math.cos(ax)) -
                            radiusDisplacement;
                    owner.noteLabels[i].setX(xCoord);
                    owner.noteLabels[i].setY(yCoord);
                    // Each label is turned by its own angle so it lines up with its spoke of the
                    // circle.
                    owner.noteLabels[i].setRotation(angle);
                }
            }
            break;
        }
    }
}
