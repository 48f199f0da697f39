package app.ui;

/**
 * Runnable that checks the radio buttons of the chord type or
 * the note type to match the saved selection.
 */
public final class RadioCheckRunner implements Runnable {

    /**
     * Which radio button group to set: 0 for the chord type,
     * anything else for the note type.
     */
    private final int mode;

    /**
     * Fragment that holds the radio button groups.
     */
    private final RootKeyDialog owner;

    /**
     * @param owner              Fragment where the radio buttons reside.
     * @param mode                The radio button group to manage.
     */
    public RadioCheckRunner(final RootKeyDialog owner,
                            final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Checks the radio button of the saved chord type or note type.
     */
    @Override
    public void run() {
        // Reads RootKeyDialog's static selections when it runs, not when it was created, so it
        // applies whatever was last saved.
        switch (mode) {
            case 0: {
                if (RootKeyDialog.minorChordSelected) {
                    owner.chordTypeGroup.check(owner.minorRadio.getId());
                } else {
                    owner.chordTypeGroup.check(owner.majorRadio.getId());
                }

                break;
            }

            // Any mode other than 0 sets the note type group, not only 1.
            default: {
                if (RootKeyDialog.flatRootSelected) {
                    owner.noteTypeGroup.check(owner.flatRadio.getId());
                } else {
                    owner.noteTypeGroup.check(owner.sharpRadio.getId());
                }

                break;
            }
        }
    }
}
