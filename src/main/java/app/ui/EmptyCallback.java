package app.ui;

/**
 * Errors from the privacy options form are ignored, and nothing is shown to the user.
 */
public final class EmptyCallback implements b7.FormErrorListener {

    @Override // b7.FormErrorListener
    public final void onFailure(final e9.FormError error) {
        // Do nothing ...
    } // End method

} // End of class
