// Stand-in for an AdMob internal link resolver (only its type is named).
package links;

public interface LinkResolver {
}
