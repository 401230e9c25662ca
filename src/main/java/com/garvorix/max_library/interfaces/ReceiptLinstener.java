package com.garvorix.max_library.interfaces;

/**
 * Invoice (receipt) recognition (GarvoRixMax.startReceipt).
 * Called on the main thread.
 */
public interface ReceiptLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onReceiptSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onReceiptError(String errorMsg);
}
