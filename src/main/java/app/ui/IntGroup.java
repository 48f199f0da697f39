package app.ui;

public final class IntGroup {
    public int first  = 0;
    public int second = 0;
    public int third  = 0;
    public int fourth = 0;
    public int fifth  = 0;
}
