package com.garvorix.max_library.base

import android.Manifest
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.garvorix.max_library.R
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.net.OcrRequest
import com.garvorix.max_library.util.BitmapUtils
import com.garvorix.max_library.util.DialogUtils
import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.PermissionsUtils
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.JavaCameraView
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Rect

/**
 * A scanner screen: camera preview, "拍摄" takes the next frame (turned upright in portrait,
 * cropped to the preview's size around its centre), saves it and sends it to the screen's OCR
 * path. A recognised picture is handed to deliverResult and the screen closes; a failure shows
 * the error dialog (the user can shoot again) and goes to deliverError.
 */
abstract class BaseScanActivity : BaseActivity<PBaseScanActivity?>() {

    /** Set by the button on the UI thread, read where the camera delivers its frames. */
    @Volatile
    private var downCapture = false
    protected var imagePath = ""

    /** The screen's title. */
    protected abstract val scanTitle: String

    /** The OCR path under Api.API_BASE_URL_2. */
    protected abstract val servicePath: String

    /** The hint shown under the preview. */
    protected open val scanTip: String
        get() = "请将证件放入取景框内，点击拍摄"

    /** Fields sent with the picture besides those every call carries. */
    protected open fun requestFields(): Map<String, String> = emptyMap()

    protected abstract fun deliverResult(data: String, imagePath: String)

    protected abstract fun deliverError(errorMsg: String)

    override fun getLayoutId(): Int = R.layout.max_activity_scan

    override fun newP(): PBaseScanActivity = PBaseScanActivity()

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = scanTitle
        findViewById<TextView>(R.id.tv_tip).text = scanTip
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_capat).setOnClickListener { downCapture = true }
        val cameraView = findViewById<JavaCameraView>(R.id.cameraview)
        cameraView.setCvCameraViewListener(object : CameraBridgeViewBase.CvCameraViewListener2 {
            override fun onCameraViewStarted(width: Int, height: Int) {
                LogUtil.i(TAG, "camera started ${width}x$height")
            }

            override fun onCameraViewStopped() {
                LogUtil.i(TAG, "camera stopped")
            }

            override fun onCameraFrame(inputFrame: CameraBridgeViewBase.CvCameraViewFrame?): Mat {
                val frame = inputFrame?.rgba() ?: return Mat()
                if (downCapture) {
                    downCapture = false
                    // A copy: the camera refills its frame for the next picture.
                    val shot = Mat()
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Core.rotate(frame, shot, Core.ROTATE_90_CLOCKWISE)
                    } else {
                        frame.copyTo(shot)
                    }
                    runOnUiThread { capture(shot) }
                }
                return frame
            }
        })
        requestPermissionsBase(object : PermissionsUtils.IPermissionsResult {
            override fun passPermissons() {
                cameraView.setCameraPermissionGranted()
                cameraView.enableView()
            }

            override fun forbitPermissons() {
                finish()
            }
        }, Manifest.permission.CAMERA)
    }

    private fun capture(shot: Mat) {
        if (isFinishing) return
        val cameraView = findViewById<JavaCameraView>(R.id.cameraview)
        val w = minOf(shot.width(), cameraView.width)
        val h = minOf(shot.height(), cameraView.height)
        if (w <= 0 || h <= 0) {
            onErrorData("拍摄失败，请重试")
            return
        }
        val roi = Mat(shot, Rect((shot.width() - w) / 2, (shot.height() - h) / 2, w, h))
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(roi, bitmap)
        imagePath = BitmapUtils.saveFile(bitmap, System.currentTimeMillis().toString() + ".jpg")
        findViewById<Button>(R.id.btn_capat).isEnabled = false
        p.recognize(Api.API_BASE_URL_2 + servicePath, imagePath, requestFields())
    }

    fun succerData(json: String) {
        findViewById<Button>(R.id.btn_capat).isEnabled = true
        deliverResult(OcrRequest.dataOf(json), imagePath)
        finish()
    }

    fun onErrorData(errorMsg: String) {
        Log.w(TAG, "$scanTitle: $errorMsg")
        findViewById<Button>(R.id.btn_capat).isEnabled = true
        DialogUtils.showErrorDialog(this, 0, "识别失败", errorMsg, "重试", null)
        deliverError(errorMsg)
    }

    override fun onDestroy() {
        findViewById<JavaCameraView>(R.id.cameraview)?.disableView()
        super.onDestroy()
    }

    private companion object {
        const val TAG = "BaseScanActivity"
    }
}
