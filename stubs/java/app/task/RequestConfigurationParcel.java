// Stand-in for AdMob's RequestConfiguration parcel.
package app.task;

import a4.RequestConfiguration;

public final class RequestConfigurationParcel {
    public final RequestConfiguration configuration;

    public RequestConfigurationParcel(RequestConfiguration configuration) {
        this.configuration = configuration;
    }
}
