// Stand-in for an SDK provider interface (as javax.inject's Provider): provide = the value.
package common;

public interface ValueProvider {
    Object provide();
}
