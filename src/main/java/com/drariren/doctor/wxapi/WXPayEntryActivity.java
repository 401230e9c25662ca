package com.drariren.doctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.drariren.doctor.model.PayResultEvent;
import com.lib.config.AppConfig;
import com.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen (${applicationId}.wxapi.WXPayEntryActivity) with the outcome of a
 * payment started by the "wxPay" bridge call. The outcome goes out as a PayResultEvent (pay way
 * "wx", success only for errCode 0, the WeChat prepay id as order id); WebExplorerFragment tells
 * the page "goPaySuccess" on success. A failure or cancel is also shown as a toast. The screen has
 * no view and closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    public static final String PAY_WAY = "wx";

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = mApi.handleIntent(intent, this);
        } catch (Exception e) {
            Log.e(TAG, "handleIntent failed", e);
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            String message;
            if (success) {
                message = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                message = "支付已取消";
            } else {
                message = "支付失败";
            }
            String orderId = resp instanceof PayResp && ((PayResp) resp).prepayId != null
                    ? ((PayResp) resp).prepayId : "";
            EventBus.getDefault().post(new PayResultEvent(success, PAY_WAY, message, "", orderId));
            if (!success) {
                ToastUtils.showToast(message);
            }
        }
        finish();
    }
}
