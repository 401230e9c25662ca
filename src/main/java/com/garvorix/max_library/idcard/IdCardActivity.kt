package com.garvorix.max_library.idcard

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * ID card (front side) scanner; the result goes to the IdcardResulData set with GarvoRixMax.setIdcard.
 */
class IdCardActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "身份证识别"

    override val servicePath: String
        get() = "gauss/api/idcard_ocr.json"

    override val scanTip: String
        get() = "请将身份证人像面放入取景框内，点击拍摄"

    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getIdcard()?.onIdcardSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getIdcard()?.onIdcardError(errorMsg)
    }
}
