/*
 * Sets up the shared scanner screen for bank cards with its title, hint and OCR path. It passes
 * each result or error to the bank listener registered with GarvoRixMax.
 */
package com.garvorix.max_library.bank_receipt

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Bank card scanner; the result goes to the BankLinstener set with GarvoRixMax.setBankOcr.
 */
class BankReciptScanActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "银行卡识别"

    override val servicePath: String
        get() = "gauss/api/bank_card_ocr.json"

    override val scanTip: String
        get() = "请将银行卡正面放入取景框内，点击拍摄"

    /**
     * With no listener registered the result is dropped, but the screen still closes after a
     * success.
     */
    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getBankOcrLinstener()?.onBankSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getBankOcrLinstener()?.onBankError(errorMsg)
    }
}
