// Stand-in for AdMob's static service container.
package services;

import links.LinkHandler;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final LinkHandler linkHandler = new LinkHandler();
}
