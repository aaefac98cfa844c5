/*
 * Auto white balance states, with UNKNOWN first so that its ordinal is zero.
 */
package cameraimpl;

public enum AutoWhiteBalanceState { UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED }
