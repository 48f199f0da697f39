// Stand-in for an SDK provider interface (Provider.get, here provide()).
package common;

public interface ValueProvider {
    Object provide();
}
