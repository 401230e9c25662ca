package com.drariren.doctor.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.lib.utils.ToastUtils;

import java.io.File;

/**
 * Card recognition through the Baidu OCR SDK (its access token must have been initialised, as
 * BindBankFragment does). The listener gets the recognised text; when nothing is recognised the
 * reason is shown as a toast and the listener is not called, so the user types the number.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    private RecognizeService() {
    }

    /**
     * Reads the bank card number from the photo at filePath, e.g. "6222 0000 1111 2222".
     */
    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                String number = result == null ? null : result.getBankCardNumber();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showToast("未识别到银行卡号，请手动输入");
                    return;
                }
                if (listener != null) {
                    listener.onResult(number);
                }
            }

            @Override
            public void onError(OCRError error) {
                String message = error == null ? null : error.getMessage();
                ToastUtils.showToast(TextUtils.isEmpty(message)
                        ? "银行卡识别失败，请手动输入" : "银行卡识别失败（" + message + "），请手动输入");
            }
        });
    }
}
