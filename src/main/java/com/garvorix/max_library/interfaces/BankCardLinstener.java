package com.garvorix.max_library.interfaces;

/**
 * Bank card recognition results (no start call of GarvoRixMax opens a screen for it yet).
 * Called on the main thread.
 */
public interface BankCardLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onBankCardSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onBankCardError(String errorMsg);
}
