package com.garvorix.max_library.interfaces;

/**
 * Driver licence (驾驶证) recognition (GarvoRixMax.startCarDriver).
 * Called on the main thread.
 */
public interface CarDriverLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onCarDriverSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onCarDriverError(String errorMsg);
}
