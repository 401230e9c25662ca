package com.garvorix.max_library.interfaces;

/**
 * ID verification (GarvoRixMax.startIdVerify): data holds whether the face matches the name and ID number.
 * Called on the main thread.
 */
public interface AuthenticationListener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onAuthenticationSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onAuthenticationError(String errorMsg);
}
