package app.ui;

public final class EmptyCallback implements b7.a_2 {

    @Override // b7.a_2
    public final void a(final e9.e_2 error) {
        // Do nothing ...
    } // End method

} // End of class
