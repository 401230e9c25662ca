/*
 * Sets up the shared scanner screen for number plates with its own title, hint and OCR path. It
 * forwards results and errors to the plate listener that GarvoRixMax holds.
 */
package com.garvorix.max_library.car_plate

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Number plate scanner; the result goes to the CarPlateLinstener set with GarvoRixMax.setCarPlate.
 */
class CarPlateActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "车牌识别"

    override val servicePath: String
        get() = "gauss/api/plate_ocr.json"

    override val scanTip: String
        get() = "请将车牌放入取景框内，点击拍摄"

    /**
     * When no plate listener is registered the result is lost, though the screen still closes.
     */
    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getCarPlateLinstener()?.onCarPlateSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getCarPlateLinstener()?.onCarPlateError(errorMsg)
    }
}
