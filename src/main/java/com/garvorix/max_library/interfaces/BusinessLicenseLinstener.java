package com.garvorix.max_library.interfaces;

/**
 * Business licence results (no start call of GarvoRixMax opens a screen for it yet).
 * Called on the main thread.
 */
public interface BusinessLicenseLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onBusinessLicenseSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onBusinessLicenseError(String errorMsg);
}
