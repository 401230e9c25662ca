package com.garvorix.max_library.interfaces;

/**
 * VIN recognition (GarvoRixMax.startCarVin).
 * Called on the main thread.
 */
public interface CarVinLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onCarVinSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onCarVinError(String errorMsg);
}
