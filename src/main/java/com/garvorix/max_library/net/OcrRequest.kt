package com.garvorix.max_library.net

import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.util.HttpClientUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.File

/**
 * One recognition call to the OCR service: the picture is posted as the multipart part "image",
 * with the header "token" (the SDK token) and the fields "platform_no" (merchant number),
 * "outside_no" (when set) and the screen's own fields. The service answers
 * {"success": true|false, "msg": "...", "data": ...}; a false success is a failure with msg.
 */
internal object OcrRequest {

    fun recognize(url: String, imagePath: String, fields: Map<String, String>,
                  done: (json: String) -> Unit, fail: (errorMsg: String) -> Unit) {
        val image = File(imagePath)
        if (!image.isFile) {
            fail("图片保存失败")
            return
        }
        val http = HttpClientUtils().post(url)
            .setHead("token", GarvoRixMax.getToken())
            .addParam("platform_no", GarvoRixMax.platformNo)
        if (GarvoRixMax.outside_no.isNotEmpty()) {
            http.addParam("outside_no", GarvoRixMax.outside_no)
        }
        for ((name, value) in fields) {
            http.addParam(name, value)
        }
        http.addFile("image", image)
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    val answer = parse(json)
                    when {
                        answer == null -> fail("返回数据格式错误")
                        answer.get("success")?.takeIf { it.isJsonPrimitive }?.asBoolean == true -> done(json!!)
                        else -> fail(text(answer.get("msg")) ?: "识别失败")
                    }
                }

                override fun onError(errorMsg: String?) {
                    fail(errorMsg ?: "网络异常")
                }
            })
            .build()
    }

    /** The "data" part of a successful answer, as JSON ("{}" when there is none). */
    fun dataOf(json: String): String {
        val data = parse(json)?.get("data")
        return if (data == null || data.isJsonNull) "{}" else data.toString()
    }

    private fun parse(json: String?): JsonObject? {
        if (json.isNullOrEmpty()) return null
        return try {
            val element = JsonParser.parseString(json)
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: JsonParseException) {
            null
        }
    }

    private fun text(element: JsonElement?): String? {
        if (element == null || element.isJsonNull) return null
        return if (element.isJsonPrimitive) element.asString else element.toString()
    }
}
