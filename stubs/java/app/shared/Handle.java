// Stand-in for an SDK marker interface, with no members, that app.shared's interfaces extend.
package app.shared;

public interface Handle {
}
