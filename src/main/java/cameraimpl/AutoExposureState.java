/*
 * Auto-exposure states, with UNKNOWN first so that its ordinal is zero.
 */
package cameraimpl;

public enum AutoExposureState { UNKNOWN, INACTIVE, SEARCHING, CONVERGED, LOCKED, FLASH_REQUIRED }
