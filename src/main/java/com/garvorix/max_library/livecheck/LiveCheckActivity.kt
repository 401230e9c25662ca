package com.garvorix.max_library.livecheck

import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * Face liveness check. Opened with the extras "name" and "idno", the same picture is also compared
 * with that person's ID photo (活体和人脸核身). The result goes to the LiveDetectionResultData set
 * with GarvoRixMax.setLiveListener.
 */
class LiveCheckActivity : BaseScanActivity() {

    override val scanTitle: String
        get() = "活体检测"

    override val servicePath: String
        get() = "gauss/api/live_detect.json"

    override val scanTip: String
        get() = "请正对镜头，保持面部在取景框内，点击拍摄"

    override fun requestFields(): Map<String, String> {
        val name = intent.getStringExtra("name")
        val idno = intent.getStringExtra("idno")
        return if (!name.isNullOrEmpty() && !idno.isNullOrEmpty()) {
            mapOf("name" to name, "idno" to idno)
        } else {
            emptyMap()
        }
    }

    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getLiveListener()?.onLiveDetectionSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getLiveListener()?.onLiveDetectionError(errorMsg)
    }
}
