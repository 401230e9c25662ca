package com.garvorix.max_library.netlist_other

import com.garvorix.max_library.base.BasePresenter
import com.garvorix.max_library.net.OcrRequest

/**
 * Presenter of NetOtherSacnActivity: sends the picture at imagePath to url, naming the service in
 * the field "server_name", and answers the screen with the service's answer or the failure.
 */
class PNetOtherSacnActivity : BasePresenter<NetOtherSacnActivity>() {

    fun getkData(url: String, serverName: String, imagePath: String) {
        OcrRequest.recognize(url, imagePath, mapOf("server_name" to serverName),
            { json -> v?.succerData(json) },
            { errorMsg -> v?.onErrorData(errorMsg) })
    }
}
