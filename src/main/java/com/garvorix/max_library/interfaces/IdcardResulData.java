package com.garvorix.max_library.interfaces;

/**
 * ID card recognition (GarvoRixMax.startIdCard): data holds the fields read from the card.
 * Called on the main thread.
 */
public interface IdcardResulData {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onIdcardSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onIdcardError(String errorMsg);
}
