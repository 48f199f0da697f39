package app.ui;

public final class EmptyCallback implements b7.AdLoadListener {

    @Override // b7.AdLoadListener
    public final void onFailure(final e9.AdError error) {
        // Do nothing ...
    } // End method

} // End of class
