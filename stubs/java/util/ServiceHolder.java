// Stand-in for the measurement SDK's holder of its service (a measurement.MeasurementService).
package util;

public final class ServiceHolder {
    public Object service;
}
