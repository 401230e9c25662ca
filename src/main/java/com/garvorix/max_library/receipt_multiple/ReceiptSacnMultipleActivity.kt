package com.garvorix.max_library.receipt_multiple

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Several invoices in one picture. Opened with the extras "token" (the invoice service's token)
 * and "device_id", which are sent as "invoice_token" and "device_id". The list of invoices goes
 * to the ReceiptMultipleLinstener set with GarvoRixMax.setReceiptMultipleLinstener.
 */
class ReceiptSacnMultipleActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "多发票识别"

    override val servicePath: String
        get() = "gauss/api/multiple_invoice.json"

    override val scanTip: String
        get() = "请将一张或多张发票平铺在取景框内，点击拍摄"

    override fun requestFields(): Map<String, String> {
        return mapOf(
            "invoice_token" to (intent.getStringExtra("token") ?: ""),
            "device_id" to (intent.getStringExtra("device_id") ?: "")
        )
    }

    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getReceiptMultipleLinstener()?.onReceiptMultipleSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getReceiptMultipleLinstener()?.onReceiptMultipleError(errorMsg)
    }
}
