/*
 * Captures one camera frame, crops it to the preview's size and hands the saved image to the
 * presenter for OCR at an endpoint chosen from the title extra. onCreate fixes url and serverName,
 * then initData attaches the frame listener and starts OpenCV loading. The camera view is enabled
 * only after a successful load and granted permissions. The capture button sets a flag that the
 * frame callback consumes once, posting imgJumpNext to the UI thread. succerData forwards the
 * result to NetOtherdisplayActivity, while onErrorData keeps this screen open behind an error
 * dialog.
 */
package com.garvorix.max_library.netlist_other

import android.Manifest
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.common.route.StartUtlis
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.BitmapUtils
import com.garvorix.max_library.util.DialogUtils
import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.PermissionsUtils
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.JavaCameraView
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Rect

class NetOtherSacnActivity : BaseActivity<PNetOtherSacnActivity?>() {
    val TAG = "NetOtherSacnActivity"
    @Volatile
    var downCapture = false
    /**
     * Path of the last saved crop, which succerData forwards so the display screen shows the same
     * image that was sent.
     */
    var infoImagePath = ""
    private var title: String? = ""
    var url: String? = ""
    var serverName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        // This url extra is overwritten below, so the endpoint depends only on the title.
        url = intent.getStringExtra("url")
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            finish()
            return@OnClickListener
        })
        findViewById<Button>(R.id.btn_capat).setOnClickListener(View.OnClickListener {
            downCapture = true
            return@OnClickListener
        })
        if (title?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.tv_title).text = title
        }

        // A title other than the two matched labels leaves url as the bare base URL and serverName
        // as an empty string.
        url = Api.API_BASE_URL_2
        title?.let {
            when (it) {
                "发票OCR" -> {
                    url += "gauss/api/multiple_invoice.json"
                    serverName = "multiple_invoice"
                }
                "银行回单" -> {
                    url += "gauss/api/bank_slips_ocr.json"
                    serverName = "bank_slips_ocr"
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_net_other_sacn
    }

    override fun newP(): PNetOtherSacnActivity {
        return PNetOtherSacnActivity()
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<JavaCameraView>(R.id.cameraview).setCvCameraViewListener(object : CameraBridgeViewBase.CvCameraViewListener2 {
            override fun onCameraViewStarted(width: Int, height: Int) {
                Log.i(TAG, "height:$height,width:$width")
            }

            override fun onCameraViewStopped() {
                Log.i(TAG, "stop")
            }

            // The unrotated frame is returned for display, while capture uses the rotated copy.
            override fun onCameraFrame(inputFrame: CameraBridgeViewBase.CvCameraViewFrame?): Mat {
                val mat: Mat? = if (inputFrame != null) {
                    inputFrame.rgba()
                } else return Mat()
                mat?.let {
                    val matCopy = Mat()
                    val mConfiguration = resources.configuration
                    val ori = mConfiguration.orientation
                    // Rotating in portrait gives the crop the screen's orientation; for example a
                    // 1280x720 frame becomes 720x1280.
                    if (ori == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
                        Core.rotate(it, matCopy, Core.ROTATE_90_CLOCKWISE)//旋转Mat
                    } else {
                        it.copyTo(matCopy)
                    }
                    // Clearing the flag before posting makes one press trigger one capture even
                    // though frames keep arriving, and matCopy is a new Mat for each frame, so
                    // later frames do not overwrite the posted one.
                    if (downCapture) {
                        downCapture = false
                        runOnUiThread(Runnable { imgJumpNext(matCopy) })
                    }
                    return it
                }
                return Mat()
            }
        })
        initLoadOpenCV()
    }

    /**
     * Takes a centered region no larger than the camera view from the rotated frame, saves it as a
     * JPEG named by the current time and sends the path to the presenter with the endpoint and
     * service name.
     */
    fun imgJumpNext(mat: Mat) {
        val w: Int = if (mat.width() > findViewById<JavaCameraView>(R.id.cameraview).width) {
            findViewById<JavaCameraView>(R.id.cameraview).width
        } else {
            mat.width()
        }
        val h: Int = if (mat.height() > findViewById<JavaCameraView>(R.id.cameraview).height) {
            findViewById<JavaCameraView>(R.id.cameraview).height
        } else {
            mat.height()
        }
        // The bitmap uses the crop size because matToBitmap needs the bitmap and the Mat to have
        // equal dimensions.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        LogUtil.i(TAG, "转换前的的宽高w:${mat.width()} h:${mat.height()} 地址为${mat.hashCode()}==${mat}")
        // The offsets center the crop. For example, a 720x1280 frame in a 720x1000 view gives x 0
        // and y (1280-1000)/2 = 140, so the rect is Rect(0, 140, 720, 1000).
        val x: Int = if (mat.width() > findViewById<JavaCameraView>(R.id.cameraview).width) {
            (mat.width() - findViewById<JavaCameraView>(R.id.cameraview).width) / 2
        } else {
            0
        }
        val y: Int = if (mat.height() > findViewById<JavaCameraView>(R.id.cameraview).height) {
            (mat.height() - findViewById<JavaCameraView>(R.id.cameraview).height) / 2
        } else {
            0
        }
        val w2: Int = if (mat.width() > findViewById<JavaCameraView>(R.id.cameraview).width) {
            findViewById<JavaCameraView>(R.id.cameraview).width
        } else {
            mat.width()
        }
        val h2: Int = if (mat.height() > findViewById<JavaCameraView>(R.id.cameraview).height) {
            findViewById<JavaCameraView>(R.id.cameraview).height
        } else {
            mat.height()
        }
        val rect = Rect(x, y, w2, h2)
        // This submatrix shares pixel data with mat, so no copy is made before conversion.
        val roi = Mat(mat, rect)
        Utils.matToBitmap(roi, bitmap)
        infoImagePath = BitmapUtils.saveFile(bitmap, System.currentTimeMillis().toString() + ".jpg")
        p.getkData(url!!, serverName!!, infoImagePath)
    }

    private fun initLoadOpenCV() {
        // initDebug tries the libraries packaged with the app, and only if that fails is the
        // asynchronous manager load used, which reports back through mLoaderCallback.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("3.4.11", applicationContext, mLoaderCallback)
        } else {
            // Passing SUCCESS directly sends both paths into the same permission and preview
            // setup.
            mLoaderCallback?.onManagerConnected(LoaderCallbackInterface.SUCCESS)
        }
    }

    /**
     * 其他加载完成
     */
    private var mLoaderCallback: BaseLoaderCallback? = object : BaseLoaderCallback(this@NetOtherSacnActivity) {
        // The preview starts only when OpenCV is ready and the camera and storage permissions are
        // granted, and refusing them closes the screen.
        override fun onManagerConnected(status: Int) {
            when (status) {
                LoaderCallbackInterface.SUCCESS -> {
                    requestPermissionsBase(object : PermissionsUtils.IPermissionsResult {
                        override fun passPermissons() {
                            Log.i(TAG, "开启预览")
                            findViewById<JavaCameraView>(R.id.cameraview).setFocusable(true)
                            findViewById<JavaCameraView>(R.id.cameraview).setCameraPermissionGranted()
                            findViewById<JavaCameraView>(R.id.cameraview).enableView()
                        }

                        override fun forbitPermissons() {
                            finish()
                        }
                    }, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
            // The base class handles statuses other than SUCCESS.
            super.onManagerConnected(status)
        }
    }

    /**
     * Passes the saved image path, the response JSON, the endpoint and the title (as type) to the
     * display screen, then finishes so Back does not return to the scanner.
     */
    fun succerData(json: String) {
        StartUtlis.build(NetOtherdisplayActivity::class.java)
                .putString("imgPath", infoImagePath)
                .putString("jsonData", json)
                .putString("url", url)
                .putString("type", title)
                .navigation()
        finish()
    }

    /**
     * The scanner keeps running, so another capture can be taken after the dialog.
     */
    fun onErrorData(errorMsg: String) {
        DialogUtils.showErrorDialog(this, 0, "失败", errorMsg, "重试", null)
    }
}
