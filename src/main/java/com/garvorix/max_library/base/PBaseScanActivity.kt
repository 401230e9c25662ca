package com.garvorix.max_library.base

import com.garvorix.max_library.net.OcrRequest

/**
 * Presenter of the scanner screens: sends the captured picture to the screen's OCR path and
 * answers the screen (succerData with the service's answer, or onErrorData).
 */
class PBaseScanActivity : BasePresenter<BaseScanActivity>() {

    fun recognize(url: String, imagePath: String, fields: Map<String, String>) {
        OcrRequest.recognize(url, imagePath, fields,
            { json -> v?.succerData(json) },
            { errorMsg -> v?.onErrorData(errorMsg) })
    }
}
