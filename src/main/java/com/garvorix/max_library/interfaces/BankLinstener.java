package com.garvorix.max_library.interfaces;

/**
 * Bank card recognition (GarvoRixMax.startBankOcr).
 * Called on the main thread.
 */
public interface BankLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onBankSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onBankError(String errorMsg);
}
