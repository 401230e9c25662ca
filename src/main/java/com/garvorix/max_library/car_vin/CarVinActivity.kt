/*
 * Sets up the shared scanner screen for VIN recognition with its own title, hint and OCR path. It
 * forwards each outcome to the VIN listener that GarvoRixMax holds.
 */
package com.garvorix.max_library.car_vin

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * VIN scanner; the result goes to the CarVinLinstener set with GarvoRixMax.setCarVin.
 */
class CarVinActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "车架号识别"

    override val servicePath: String
        get() = "gauss/api/vin_ocr.json"

    override val scanTip: String
        get() = "请将车架号(VIN)放入取景框内，点击拍摄"

    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getCarVinLinstener()?.onCarVinSuccess(data, imagePath)
    }

    /**
     * Each failed attempt reports here while the screen stays open for another shot.
     */
    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getCarVinLinstener()?.onCarVinError(errorMsg)
    }
}
