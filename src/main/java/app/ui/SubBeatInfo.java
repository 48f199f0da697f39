/*
 * Immutable holder that pairs a SubBeat with an index and an offset, storing the sub-beat typed as
 * Object.
 */
package app.ui;

import app.pg.libsynth_mididriver.songmanager.SubBeat;

public final class SubBeatInfo
{
    public final int index;
    public final int offset;
    public final Object subBeat;

    public SubBeatInfo( int index, SubBeat subBeat, int offset)
    {
        this.index = index;
        this.offset = offset;
        this.subBeat = subBeat;
    }
}
