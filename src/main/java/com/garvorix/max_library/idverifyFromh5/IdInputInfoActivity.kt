/*
 * Checks the typed name and ID number when the button is pressed. It shows a toast for an empty
 * name or a bad number. Otherwise it passes both as the extras "name" and "idno" and closes
 * itself, so going back from the next step skips this screen.
 */
package com.garvorix.max_library.idverifyFromh5

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.BasePresenter
import com.garvorix.max_library.common.route.StartUtlis

/**
 * First step of the ID verification: the user types a name and an 18-digit ID number; a number
 * whose check digit is right opens IdInputInfoDetialsActivity for the face.
 */
class IdInputInfoActivity : BaseActivity<BasePresenter<*>?>() {

    override fun getLayoutId(): Int = R.layout.max_activity_id_input_info

    override fun newP(): BasePresenter<*>? = null

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "身份验证"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
            // Upper-cased so that a lower-case x typed as the check character still matches 'X' in
            // CHECK_CODES.
            val idno = findViewById<EditText>(R.id.et_idno).text.toString().trim().uppercase()
            when {
                name.isEmpty() -> toast("请输入姓名")
                !isIdNumber(idno) -> toast("请输入正确的身份证号")
                else -> {
                    StartUtlis.build(IdInputInfoDetialsActivity::class.java)
                        .putString("name", name)
                        .putString("idno", idno)
                        .navigation()
                    finish()
                }
            }
        }
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private companion object {
        /**
         * One weight for each of the first 17 positions: the digit at index i is multiplied by
         * WEIGHTS[i].
         */
        val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        const val CHECK_CODES = "10X98765432"

        /** 17 digits and a check character (GB 11643): the weighted sum mod 11 picks it. */
        fun isIdNumber(idno: String): Boolean {
            if (idno.length != 18) return false
            var sum = 0
            for (i in 0 until 17) {
                val c = idno[i]
                // Any non-digit among the first 17 rejects the number, so 'X' is accepted only in
                // the last place.
                if (c !in '0'..'9') return false
                sum += (c - '0') * WEIGHTS[i]
            }
            // Seventeen zeros give a sum of 0, so the last character must be '1'. A 1 in the 17th
            // place (weight 2) gives a sum of 2, so the last must be 'X'.
            return CHECK_CODES[sum % 11] == idno[17]
        }
    }
}
