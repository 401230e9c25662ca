package com.garvorix.max_library.interfaces;

/**
 * Driving licence (行驶证) recognition (GarvoRixMax.startCarDriving).
 * Called on the main thread.
 */
public interface CarDrivingLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onCarDrivingSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onCarDrivingError(String errorMsg);
}
