package f0;

// Adapter: TypefaceCompatBaseImpl.StyleExtractor (package-private in androidx.core): the weight of a font entry and
// whether it is italic.
public interface m_2 {
  int getWeight(Object font);

  boolean isItalic(Object font);
}
