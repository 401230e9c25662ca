/*
 * Turns the JSON passed in the intent into readable text. describe parses it and takes its "data";
 * for an array it writes a 第N张 header before each item's fields, and appendFields writes one line
 * per field. text flattens a single value: a primitive becomes its string, null becomes empty, and
 * a nested object or array stays as JSON. The picture is decoded straight from its file path and
 * is shown only when decoding works.
 */
package com.garvorix.max_library.netlist_other

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.BasePresenter
import com.garvorix.max_library.common.route.StartUtlis
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/**
 * Shows what NetOtherSacnActivity recognised: the picture (extra "imgPath") and the fields of
 * the service's answer (extra "jsonData"), one "name：value" line each, an invoice list numbered.
 * "重新扫描" opens the scanner again for the same "type".
 */
class NetOtherdisplayActivity : BaseActivity<BasePresenter<*>?>() {

    override fun getLayoutId(): Int = R.layout.max_activity_net_other_display

    override fun newP(): BasePresenter<*>? = null

    override fun initData(savedInstanceState: Bundle?) {
        // A missing type becomes "", so the title is blank rather than null, and that same value
        // is passed on as "title" when scanning again.
        val type = intent.getStringExtra("type") ?: ""
        findViewById<TextView>(R.id.tv_title).text = type
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        val imgPath = intent.getStringExtra("imgPath")
        if (!imgPath.isNullOrEmpty()) {
            // decodeFile gives null for a missing or unreadable file; the ImageView then keeps
            // whatever the layout gives it.
            BitmapFactory.decodeFile(imgPath)?.let { findViewById<ImageView>(R.id.iv_image).setImageBitmap(it) }
        }
        findViewById<TextView>(R.id.tv_content).text = describe(intent.getStringExtra("jsonData"))
        findViewById<Button>(R.id.btn_again).setOnClickListener {
            StartUtlis.build(NetOtherSacnActivity::class.java)
                .putString("title", type)
                .putString("url", intent.getStringExtra("url"))
                .navigation()
            // Finishing after starting the scanner means going back from the new scan does not
            // return to this old result.
            finish()
        }
    }

    private fun describe(json: String?): String {
        val data = try {
            // Anything that is not a JSON object, or an object without "data", ends as null here;
            // malformed text is caught below.
            json?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject?.get("data")
        } catch (e: JsonParseException) {
            null
        }
        // "data": null is treated the same as a missing field.
        if (data == null || data.isJsonNull) return "未识别到内容"
        val lines = StringBuilder()
        if (data.isJsonArray) {
            // Example: data [{"a":"1"},{"a":"2"}] gives "第1张\na：1\n第2张\na：2".
            data.asJsonArray.forEachIndexed { i, item ->
                lines.append("第").append(i + 1).append("张\n")
                appendFields(lines, item)
            }
        } else {
            appendFields(lines, data)
        }
        // trimEnd drops the newline appended after the last line.
        return lines.toString().trimEnd()
    }

    private fun appendFields(lines: StringBuilder, element: JsonElement) {
        // A bare value, such as a plain string item in a list, gets one line without a name.
        if (element !is JsonObject) {
            lines.append(text(element)).append('\n')
            return
        }
        for ((name, value) in element.entrySet()) {
            lines.append(name).append("：").append(text(value)).append('\n')
        }
    }

    /**
     * asString drops a primitive's quotes, so "abc" shows as abc, while toString would keep them.
     */
    private fun text(element: JsonElement): String =
        if (element.isJsonPrimitive) element.asString else if (element.isJsonNull) "" else element.toString()
}
