package com.garvorix.max_library.interfaces;

/**
 * Motor vehicle registration certificate recognition (GarvoRixMax.startCarIdVerify).
 * Called on the main thread.
 */
public interface CarMVRCResult {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onMVRCSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onMVRCError(String errorMsg);
}
