/*
 * Sets up the shared scanner screen for vehicle registration certificates with its title, hint and
 * OCR path. It passes each outcome to the certificate listener returned by GarvoRixMax.getMVRC.
 */
package com.garvorix.max_library.carverify

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Motor vehicle registration certificate scanner; the result goes to the CarMVRCResult set with GarvoRixMax.setMVRC.
 */
class CarIdScanActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "机动车登记证书识别"

    override val servicePath: String
        get() = "gauss/api/vehicle_certificate_ocr.json"

    override val scanTip: String
        get() = "请将机动车登记证书放入取景框内，点击拍摄"

    /**
     * With no listener registered the result is dropped, yet the screen still closes.
     */
    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getMVRC()?.onMVRCSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getMVRC()?.onMVRCError(errorMsg)
    }
}
