// Stand-in for datatransport's Clock: only handed on to the scheduler config here.
package y3;

public interface a_2 {
}
