package com.garvorix.max_library.interfaces;

/**
 * Recognition of several invoices in one picture (GarvoRixMax.startMultipleReceipt): data is the list of invoices.
 * Called on the main thread.
 */
public interface ReceiptMultipleLinstener {

    /**
     * The recognition succeeded and its screen closes. data is the "data" part of the service's
     * answer as JSON; imagePath is the picture that was recognised.
     */
    void onReceiptMultipleSuccess(String data, String imagePath);

    /** A recognition failed; its screen stays open so the user can try again. */
    void onReceiptMultipleError(String errorMsg);
}
