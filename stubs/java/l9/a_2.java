// Stand-in for javax.inject.Provider, as datatransport's generated factories hold it: get = the value.
package l9;

public interface a_2 {
    Object get();
}
