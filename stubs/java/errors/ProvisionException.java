// Stand-in for the SDK exception thrown by a provider that cannot provide its value.
package errors;

public final class ProvisionException extends RuntimeException {
    public ProvisionException(String message) {
        super(message);
    }
}
