package com.garvorix.max_library.idverifyFromh5

import android.os.Bundle
import android.widget.Toast
import com.garvorix.max_library.base.BaseScanActivity
import com.garvorix.max_library.base.GarvoRixMax

/**
 * ID verification of the person named by the extras "name" and "idno": their face is taken and
 * checked against that ID. The result goes to the AuthenticationListener set with
 * GarvoRixMax.setAuthentication. Without a name or ID number the screen closes at once.
 */
class IdInputInfoDetialsActivity : BaseScanActivity() {

    private val name: String
        get() = intent.getStringExtra("name") ?: ""

    private val idno: String
        get() = intent.getStringExtra("idno") ?: ""

    override val scanTitle: String
        get() = "身份验证"

    override val servicePath: String
        get() = "gauss/api/id_verify.json"

    override val scanTip: String
        get() = "请${name}本人正对镜头，点击拍摄"

    override fun initData(savedInstanceState: Bundle?) {
        if (name.isEmpty() || idno.isEmpty()) {
            Toast.makeText(this, "姓名或身份证号为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        super.initData(savedInstanceState)
    }

    override fun requestFields(): Map<String, String> = mapOf("name" to name, "idno" to idno)

    override fun deliverResult(data: String, imagePath: String) {
        GarvoRixMax.getAuthentication()?.onAuthenticationSuccess(data, imagePath)
    }

    override fun deliverError(errorMsg: String) {
        GarvoRixMax.getAuthentication()?.onAuthenticationError(errorMsg)
    }
}
