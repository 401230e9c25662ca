package com.garvorix.max_library.interfaces;

/**
 * Face liveness (GarvoRixMax.startFaceOcr): data holds the liveness answer, and the comparison with the ID when a name and ID number were given.
 * Called on the main thread.
 */
public interface LiveDetectionResultData {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onLiveDetectionSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onLiveDetectionError(String errorMsg);
}
