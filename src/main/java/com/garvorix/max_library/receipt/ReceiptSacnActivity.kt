/*
 * Supplies the invoice scanner's title, service path and tip, and passes each result or error to
 * whichever receipt listener is set.
 */
package com.garvorix.max_library.receipt

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Invoice scanner; the result goes to the ReceiptLinstener set with GarvoRixMax.setReceiptLinstener.
 */
class ReceiptSacnActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "发票识别"

    override val servicePath: String
        get() = "gauss/api/invoice_ocr.json"

    override val scanTip: String
        get() = "请将发票放入取景框内，点击拍摄"

    /**
     * With no listener set, ?. drops the result without calling anything.
     */
    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getReceiptLinstener()?.onReceiptSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getReceiptLinstener()?.onReceiptError(errorMsg)
    }
}
