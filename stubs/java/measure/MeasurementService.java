// Stand-in for a GMS measurement service: only its source is read.
package measure;

public final class MeasurementService {
    public Object source;
}
