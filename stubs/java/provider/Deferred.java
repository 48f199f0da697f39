// Stand-in for Firebase's Deferred (a component that may become available later).
package provider;

public interface Deferred {
}
