package com.garvorix.max_library.interfaces;

/**
 * Number plate recognition (GarvoRixMax.startCarPlate).
 * Called on the main thread.
 */
public interface CarPlateLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onCarPlateSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onCarPlateError(String errorMsg);
}
