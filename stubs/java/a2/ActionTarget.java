// Stand-in for the database that a Room migration (w1.AdAction, from the ads SDK's WorkManager) runs on; nothing
// here calls any of its members.
package a2;

public interface ActionTarget {
}
