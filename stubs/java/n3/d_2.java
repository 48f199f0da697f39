// Stand-in for datatransport's Priority (minified n3.d).
package n3;

public enum d_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
