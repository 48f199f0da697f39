// Stand-in for UMP's ConsentInformation.PrivacyOptionsRequirementStatus.
package b7;

public enum d_2 {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
