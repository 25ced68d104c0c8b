/*
 * Carries only the profile id, which is 0 until set.
 */
package model;

/**
 * Asks to delete every parental lock of one profile.
 */
public final class ParentalControlsDeleteRequest {
    public long profileId;
}
