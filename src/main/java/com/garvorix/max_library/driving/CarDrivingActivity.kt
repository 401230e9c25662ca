/*
 * Sets up the shared scanner screen for driving licences with its own title, hint and OCR path. It
 * forwards each result and error to the listener registered with GarvoRixMax.setCarDriving.
 */
package com.garvorix.max_library.driving

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Driving licence (行驶证) scanner; the result goes to the CarDrivingLinstener set with GarvoRixMax.setCarDriving.
 */
class CarDrivingActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "行驶证识别"

    override val servicePath: String
        get() = "gauss/api/driving_license_ocr.json"

    override val scanTip: String
        get() = "请将行驶证放入取景框内，点击拍摄"

    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getCarDriving()?.onCarDrivingSuccess(data, imagePath)
    }

    /**
     * A failure leaves the screen open, so this can run several times before a result arrives.
     */
    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getCarDriving()?.onCarDrivingError(errorMsg)
    }
}
