package f0;

// Adapter: TypefaceCompatBaseImpl.StyleExtractor (package-private in androidx.core) under the minified name of the
// app's build: f = getWeight, j = isItalic of a font entry.
public interface m_2 {
  int f(Object font);

  boolean j(Object font);
}
