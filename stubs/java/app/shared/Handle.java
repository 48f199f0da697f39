// Stand-in for an SDK marker interface (members stripped by the minifier) that app.shared's interfaces extend.
package app.shared;

public interface Handle {
}
