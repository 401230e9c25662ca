/*
 * Sets up the shared scanner screen for driver licences with its own title, hint and OCR path. It
 * forwards each result and each error to the listener registered with GarvoRixMax.setCarDriver.
 */
package com.garvorix.max_library.car_driver

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Driver licence (驾驶证) scanner; the result goes to the CarDriverLinstener set with GarvoRixMax.setCarDriver.
 */
class CarDriverActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "驾驶证识别"

    override val servicePath: String
        get() = "gauss/api/driver_license_ocr.json"

    override val scanTip: String
        get() = "请将驾驶证放入取景框内，点击拍摄"

    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getCarDriver()?.onCarDriverSuccess(data, imagePath)
    }

    /**
     * The screen stays open after a failure, so one visit can report several errors before a
     * success.
     */
    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getCarDriver()?.onCarDriverError(errorMsg)
    }
}
