/*
 * Serves as the library's static entry point. init stores the Application and sets up routing,
 * logging, OpenCV and screen adaptation. initToken stores the token and merchant number, then asks
 * the server for model versions. Each start method opens one scanning or verification activity
 * through StartUtlis. All state lives in the companion object and is shared by the whole process:
 * one callback slot per result type, filled by the set methods and read back by the internal
 * getters. A start only proceeds after init and initToken (or updateToken plus upPlatformNo) have
 * run, because checkStartBefore refuses it otherwise.
 */
package com.garvorix.max_library.base

import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.garvorix.max_library.autosize.AutoSizeConfig
import com.garvorix.max_library.autosize.onAdaptListener
import com.garvorix.max_library.autosize.utils.AutoSizeLog
import com.garvorix.max_library.bank_receipt.BankReciptScanActivity
import com.garvorix.max_library.bean.ModelBean
import com.garvorix.max_library.car_driver.CarDriverActivity
import com.garvorix.max_library.car_plate.CarPlateActivity
import com.garvorix.max_library.car_vin.CarVinActivity
import com.garvorix.max_library.carverify.CarIdScanActivity
import com.garvorix.max_library.common.route.StartUtlis
import com.garvorix.max_library.driving.CarDrivingActivity
import com.garvorix.max_library.idcard.IdCardActivity
import com.garvorix.max_library.idverifyFromh5.IdInputInfoActivity
import com.garvorix.max_library.idverifyFromh5.IdInputInfoDetialsActivity
import com.garvorix.max_library.interfaces.AuthenticationListener
import com.garvorix.max_library.interfaces.BankCardLinstener
import com.garvorix.max_library.interfaces.BankLinstener
import com.garvorix.max_library.interfaces.BusinessLicenseLinstener
import com.garvorix.max_library.interfaces.CarCertificateLinstener
import com.garvorix.max_library.interfaces.CarDriverLinstener
import com.garvorix.max_library.interfaces.CarDrivingLinstener
import com.garvorix.max_library.interfaces.CarMVRCResult
import com.garvorix.max_library.interfaces.CarPlateLinstener
import com.garvorix.max_library.interfaces.CarVinLinstener
import com.garvorix.max_library.interfaces.CardLinstener
import com.garvorix.max_library.interfaces.IdcardResulData
import com.garvorix.max_library.interfaces.LiveDetectionResultData
import com.garvorix.max_library.interfaces.ReceiptLinstener
import com.garvorix.max_library.interfaces.ReceiptMultipleLinstener
import com.garvorix.max_library.livecheck.LiveCheckActivity
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.receipt.ReceiptSacnActivity
import com.garvorix.max_library.receipt_multiple.ReceiptSacnMultipleActivity
import com.garvorix.max_library.util.HttpClientUtils
import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.ModelDownLoadHelper

import org.opencv.osgi.OpenCVNativeLoader

import java.util.Locale

/**
 * Holds no instance state; every field and method sits in the companion, and upOutside is the only
 * place that creates an instance.
 */
class GarvoRixMax {

    companion object {

        /**
         * There is one callback slot per result kind, so registering a second listener of the same
         * kind replaces the first rather than adding to it.
         */
        private var liveDetectionListener: LiveDetectionResultData? = null
        private var authenticationListener: AuthenticationListener? = null
        private var idcardResulDataListener: IdcardResulData? = null
        private var carMVRCResult: CarMVRCResult? = null
        private var carDrivingLinstener: CarDrivingLinstener? = null
        private var carDriverLinstener: CarDriverLinstener? = null
        private var bankLinstener: BankLinstener? = null
        private var carVinLinstener: CarVinLinstener? = null
        private var carPlateLinstener: CarPlateLinstener? = null
        private var cardLinstener: CardLinstener? = null
        private var bankCardLinstener: BankCardLinstener? = null
        private var carCertificateLinstener: CarCertificateLinstener? = null
        private var receiptLinstener: ReceiptLinstener? = null
        private var receiptMultipleLinstener: ReceiptMultipleLinstener? = null
        private var businessLicenseLinstener: BusinessLicenseLinstener? = null
        var globalToken = "YOUR_GLOBAL_TOKEN"

        /**
         * An empty token means no token has been supplied yet, and checkStartBefore blocks every
         * start while it stays empty.
         */
        private var token: String = ""
        /**
         * Set only through updateGaussToken; no start check looks at it, so an empty value does
         * not stop a start.
         */
        private var gaussToken: String = ""

        @JvmStatic
        fun getToken():String {
            return token
        }
        @JvmStatic
        fun getGaussToken():String {
            return gaussToken
        }

        /**
         * Merchant number written by initToken or upPlatformNo; the private setter keeps callers
         * outside the companion from writing it directly.
         */
        internal var platformNo: String = ""
            private set
        /**
         * Written by upOutside and by the private startIdCard overload; no start check reads it.
         */
        internal var outside_no: String = ""
            private set
        /**
         * A null value makes checkStartBefore refuse every start, so init must run before any
         * start method.
         */
        @JvmStatic
        var application: Application? = null

        internal fun getApplication(): Application? {
            return application
        }

        /**
         * The order matters: the routing helper, the log helper and the OpenCV native loader run
         * first, and the Application is stored only after all three calls return.
         */
        @JvmStatic
        fun init(app: Application) {
            StartUtlis.init(app)
            LogUtil.init(app.applicationContext)
            OpenCVNativeLoader().init()
            // If any of the three calls above throws, application stays null and every later start
            // is refused.
            application = app
            // Turns on adaptation for custom fragments and attaches a listener that logs each
            // target's class name before and after AutoSize adapts it.
            val config2 = AutoSizeConfig.getInstance().setCustomFragment(true)
            config2.onAdaptListener = object : onAdaptListener {
                override fun onAdaptBefore(target: Any, activity: Activity) {
                    AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.javaClass.name))
                }

                override fun onAdaptAfter(target: Any, activity: Activity) {
                    AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.javaClass.name))
                }
            }


        }

        /**
         * These internal getters hand the currently registered callback of each kind to code
         * inside the module; each returns null if nothing was set or the slot was cleared.
         */
        internal fun getLiveListener(): LiveDetectionResultData? {
            return liveDetectionListener
        }

        internal fun getAuthentication(): AuthenticationListener? {
            return authenticationListener
        }

        internal fun getIdcard(): IdcardResulData? {
            return idcardResulDataListener
        }

        internal fun getMVRC(): CarMVRCResult? {
            return carMVRCResult
        }

        internal fun getCarDriving(): CarDrivingLinstener? {
            return carDrivingLinstener
        }

        internal fun getCarDriver(): CarDriverLinstener? {
            return carDriverLinstener
        }

        internal fun getBankOcrLinstener(): BankLinstener? {
            return bankLinstener
        }

        internal fun getCarVinLinstener(): CarVinLinstener? {
            return carVinLinstener
        }

        internal fun getCarPlateLinstener(): CarPlateLinstener? {
            return carPlateLinstener
        }

        internal fun getCardLinstener(): CardLinstener? {
            return cardLinstener
        }

        internal fun getBankCardLinstener(): BankCardLinstener? {
            return bankCardLinstener
        }

        internal fun getCarCertificateLinstener(): CarCertificateLinstener? {
            return carCertificateLinstener
        }

        internal fun getReceiptLinstener(): ReceiptLinstener? {
            return receiptLinstener
        }

        internal fun getReceiptMultipleLinstener(): ReceiptMultipleLinstener? {
            return receiptMultipleLinstener
        }
        internal fun getBusinessLicenseLinstener(): BusinessLicenseLinstener? {
            return businessLicenseLinstener
        }
        /**
         * 发起活体和人脸核身
         */
        @JvmStatic
        fun startFaceOcr() {
            if (checkStartBefore()) {
                StartUtlis.build(LiveCheckActivity::class.java)
                    .navigation()
            }
        }
        /**
         * Unlike the no-argument overload, this one passes the name and ID number to
         * LiveCheckActivity as string extras under the keys "name" and "idno".
         */
        @JvmStatic
        fun startFaceOcr(name: String, idno: String) {
            if (checkStartBefore()) {
                StartUtlis.build(LiveCheckActivity::class.java)
                    .putString("name", name)
                    .putString("idno", idno)
                    .navigation()
            }

        }

        /**
         * h5身份验证
         */
        @JvmStatic
        fun startIdVerify() {
            // Without arguments this opens IdInputInfoActivity, whereas the two-argument overload
            // opens the separate IdInputInfoDetialsActivity with the values already filled in.
            if (checkStartBefore()) {
                StartUtlis.build(IdInputInfoActivity::class.java)
                    .navigation()
            }
        }

        @JvmStatic
        fun startIdVerify(name: String, idno: String) {
            if (checkStartBefore()) {
                StartUtlis.build(IdInputInfoDetialsActivity::class.java)
                    .putString("name", name)
                    .putString("idno", idno)
                    .navigation()
            }
        }

        @JvmStatic
        fun startIdCard() {
            if (checkStartBefore()) {
                StartUtlis.build(IdCardActivity::class.java)
                    .navigation()
            }
        }
        /**
         * Stores the given token and outside number before starting, so the token check inside
         * startIdCard sees the new value; a blank token passed here still fails that check.
         */
        private fun startIdCard(token: String, outside_no: String) {
            this.token = token
            this.outside_no = outside_no
            startIdCard()
        }
        /**
         * Only runs the start checks, which may show a toast, and discards the result without
         * opening any screen.
         */
        private fun startIdCard2() {
            checkStartBefore()
        }
        @JvmStatic
        fun startCarIdVerify() {
            if (checkStartBefore()) {
                StartUtlis.build(CarIdScanActivity::class.java)
                    .navigation()
            }
        }
        @JvmStatic
        fun startCarDriving() {
            if (checkStartBefore()) {
                StartUtlis.build(CarDrivingActivity::class.java)
                    .navigation()
            }
        }
        @JvmStatic
        fun startCarDriver() {
            if (checkStartBefore()) {
                StartUtlis.build(CarDriverActivity::class.java)
                    .navigation()
            }
        }

        @JvmStatic
        fun startCarVin() {
            if (checkStartBefore()) {
                StartUtlis.build(CarVinActivity::class.java)
                    .navigation()
            }
        }
        @JvmStatic
        fun startCarPlate() {
            if (checkStartBefore()) {
                StartUtlis.build(CarPlateActivity::class.java)
                    .navigation()
            }

        }
        @JvmStatic
        fun startBankOcr() {
            if (checkStartBefore()) {
                StartUtlis.build(BankReciptScanActivity::class.java)
                    .navigation()
            }
        }
        @JvmStatic
        fun startReceipt() {
            if (checkStartBefore()) {
                StartUtlis.build(ReceiptSacnActivity::class.java)
                    .navigation()
            }
        }

        /**多发票识别*/
        @JvmStatic
        fun startMultipleReceipt(invoiceToken:String,device_id:String) {
            // The invoice token travels as an extra under the key "token", separate from the
            // global token, and checkStartBefore still requires that global token to be non-empty.
            if (checkStartBefore()) {
                StartUtlis.build(ReceiptSacnMultipleActivity::class.java)
                    .putString("token",invoiceToken)
                    .putString("device_id",device_id)
                    .navigation()
            }
        }

        /**
         * Like startIdCard2, this only runs the checks and ignores the outcome.
         */
        private fun startIdVerifyFromH5() {
            checkStartBefore()
        }



        /**
         * Checks run in a fixed order and stop at the first failure. For example, after init and
         * initToken("abc", "") the application and token checks pass, the platformNo check fails,
         * a toast is shown and false is returned.
         */
        private fun checkStartBefore(): Boolean {
            // In this branch showToas receives null and shows nothing, so a start before init
            // returns false without any visible message.
            if (application == null) {
                showToas(application, "未初始化sdk")
                return false
            }
            if (token.isEmpty()) {
                showToas(application, "TOKEN为空,请初始化token")
                return false
            }
            if (platformNo.isEmpty()) {
                showToas(application, "商户号为空")
                return false
            }
            return true
        }


        /**
         * Each setter overwrites its slot and keeps a strong reference in the companion until
         * removeListener or release clears it, or another setter call replaces it.
         */
        @JvmStatic
        fun setLiveListener(listener: LiveDetectionResultData) {
            liveDetectionListener = listener
        }

        @JvmStatic
        fun setAuthentication(listener: AuthenticationListener) {
            authenticationListener = listener
        }

        @JvmStatic
        fun setIdcard(listener: IdcardResulData) {
            idcardResulDataListener = listener
        }

        @JvmStatic
        fun setMVRC(listener: CarMVRCResult) {
            carMVRCResult = listener
        }

        @JvmStatic
        fun setCarDriving(listener: CarDrivingLinstener) {
            carDrivingLinstener = listener
        }

        @JvmStatic
        fun setCard(listener: CardLinstener) {
            cardLinstener = listener
        }

        @JvmStatic
        fun setBankCard(listener: BankCardLinstener) {
            bankCardLinstener = listener
        }

        @JvmStatic
        fun setCarCertificateLinstener(listener: CarCertificateLinstener) {
            carCertificateLinstener = listener
        }

        @JvmStatic
        fun setReceiptLinstener(listener: ReceiptLinstener) {
            receiptLinstener = listener
        }

        @JvmStatic
        fun setReceiptMultipleLinstener(listener: ReceiptMultipleLinstener) {
            receiptMultipleLinstener = listener
        }

        @JvmStatic
        fun setCarDriver(listener: CarDriverLinstener) {
            carDriverLinstener = listener
        }

        @JvmStatic
        fun setBankOcr(listener: BankLinstener) {
            bankLinstener = listener
        }

        @JvmStatic
        fun setCarVin(listener: CarVinLinstener) {
            carVinLinstener = listener
        }

        @JvmStatic
        fun setCarPlate(listener: CarPlateLinstener) {
            carPlateLinstener = listener
        }

        @JvmStatic
        fun setBusinessLicenseLinstener(listener: BusinessLicenseLinstener) {
            businessLicenseLinstener = listener
        }

        /**
         * 每个服务都需要初始化token
         */
        @JvmStatic
        fun initToken(token: String, pNo: String) {
            // Both values are stored before the request is sent, so start methods work at once
            // regardless of whether the model query later succeeds.
            this.token = token
            this.platformNo = pNo
            // The request sends the token as a "token" header to the model-version endpoint under
            // API_BASE_URL_2.
            val url = Api.API_BASE_URL_2 + "gauss/sdk/getModelVersion.json"
            HttpClientUtils().post(url)
                .setHead("token", token)
                .setCallBack(object : HttpClientUtils.OnRequestCallBack{
                    override fun onSuccess(json: String?) {
                        // Gson returns null for a null or empty body, and the null check together
                        // with the success flag make sure model handling only runs on a
                        // successful, parsed reply.
                        val bean = Gson().fromJson(json, ModelBean::class.java)
                        if (bean != null && bean.success) {
                            val data = bean.data
                            ModelDownLoadHelper().handlerModelVersion(data)
                        }
                    }
                    // A failed model query is only logged; the stored token and platform number
                    // stay in place.
                    override fun onError(errorMsg: String?) {
                        Log.e("获取模型失败",errorMsg ?: "")

                    }

                })
                .build()

        }

        /**
         * Replaces the token without touching platformNo and without sending the model-version
         * request that initToken sends.
         */
        @JvmStatic
        fun updateToken(t: String) {
            token = t

        }

        @JvmStatic
        fun upPlatformNo(pNo: String) {
            platformNo = pNo
        }

        @JvmStatic
        fun updateGaussToken(t: String) {
            gaussToken = t

        }

        /**
         * Sets the outside number and returns a new, stateless GarvoRixMax, so the returned object
         * carries none of the values set here.
         */
        @JvmStatic
        fun upOutside(outside_no: String): GarvoRixMax {
            this.outside_no = outside_no
            return GarvoRixMax()
        }



        /**
         * The message is shown only when the app argument is non-null, and it is shown with the
         * stored application as its context.
         */
        private fun showToas(app: Application?, mag: String) {
            if (app != null) {
                Toast.makeText(application, mag, Toast.LENGTH_SHORT).show()

            }
        }


        /**
         * Clears a slot by the listener's type and ignores which instance was passed, so passing
         * any object of that type empties the slot. Because the branches run in order, an object
         * implementing several of these interfaces clears only the first slot that matches. Slots
         * for types not named here keep their values.
         */
        fun removeListener(listener: Any) {
            if (listener is LiveDetectionResultData) {
                liveDetectionListener = null

            } else if (listener is AuthenticationListener) {
                authenticationListener = null
            } else if (listener is IdcardResulData) {
                idcardResulDataListener = null
            } else if (listener is CarMVRCResult) {
                carMVRCResult = null
            } else if (listener is CarDrivingLinstener) {
                carDrivingLinstener = null
            } else if (listener is BankLinstener) {
                bankLinstener = null
            } else if (listener is CarVinLinstener) {
                carVinLinstener = null
            } else if (listener is CarPlateLinstener) {
                carPlateLinstener = null
            }

        }

        /**
         * Clears the same eight slots that removeListener handles; tokens, platformNo, the
         * application and the other callback slots keep their values.
         */
        @JvmStatic
        fun release() {
            liveDetectionListener = null
            authenticationListener = null
            idcardResulDataListener = null
            carMVRCResult = null
            carDrivingLinstener = null
            bankLinstener = null
            carVinLinstener = null
            carPlateLinstener = null
        }


    }
}
