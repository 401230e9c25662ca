/*
 * Turns messages from a web page, identified by method, into app-wide EventBus events and then
 * signals the web screen to close. go parses data as JSON, takes the desJson object and that
 * object's list field as text, and forwards that text. Most methods repost it unchanged under the
 * method name. RECOMMENDDRUG instead builds one MedicinalBean from the first drug in the list with
 * fixed starting dosage values. Each handled method is followed by a web_close event, and any
 * other method posts nothing.
 */
package com.drariren.doctor.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.DrugNameBean;
import com.drariren.doctor.model.inspect.MedicinalBean;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmitHandler {
    private X5JsWebView bridgeWebView;
    private BaseFragment mWebFragment;

    public EmitHandler(X5JsWebView bridgeWebView, BaseFragment webExplorerFragment) {
        this.bridgeWebView = bridgeWebView;
        this.mWebFragment = webExplorerFragment;
    }

    public void go(String data, String method, CallBackFunction function) {
        // Null or empty data returns before parsing, so no event is posted, not even web_close.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jsonObject1 = JSON.parseObject(data);
        JSONObject jsonObject2 = null;
        // Stays empty when desJson has no list key, and that empty string is what gets posted.
        String desJson = "";
        if (jsonObject1.containsKey("desJson")) {
            jsonObject2 = jsonObject1.getJSONObject("desJson");
        }
        if (jsonObject2.containsKey("list")) {
            // getString yields list as JSON text even when it is an array, so every subscriber
            // receives a string it must parse itself.
            desJson = jsonObject2.getString("list");
        }
        switch (method) {
            case "RECOMMENDDRUG"://用药推荐回显
                ArrayList<MedicinalBean> mList = new ArrayList<>();
                // Only element 0 is read; further drugs are ignored, and an empty list makes
                // get(0) throw.
                List<DrugNameBean> drugNames = JSON.parseArray(desJson, DrugNameBean.class);
                MedicinalBean medicinalBean = new MedicinalBean();
                medicinalBean.setDrugId(drugNames.get(0).getDrugId() + "");
                medicinalBean.setName(drugNames.get(0).getName());
                medicinalBean.setPrice(drugNames.get(0).getPrice());
                // Fixed starting values: type 1, dose 1 with its unit text, count, duration and
                // frequency all "1", and an empty time.
                medicinalBean.setType(1);
                medicinalBean.setDrugDose("1");
                medicinalBean.setDrugDoseUnit("粒/次");
                medicinalBean.setDrugTime("");
                medicinalBean.setCount("1");
                medicinalBean.setDrugDuration("1");
                medicinalBean.setDrugUsingFreqNumber("1");
                medicinalBean.setSpecifications(drugNames.get(0).getSpecifications());
                // Posted as JSON text under the WestMedicine tag instead of the method name used
                // by the other cases.
                EventBus.getDefault().post(new RefreshDataEvent("WestMedicine", GsonUtils.toJsonString(medicinalBean)));
                webClose();
                break;
            // Forwards the raw list text instead of a built bean.
            case "RECOMMENDDRUG_IM"://用药推荐回显(IM)
                EventBus.getDefault().post(new RefreshDataEvent("RECOMMENDDRUG_IM", desJson));
                webClose();
                break;
            case "ADDHERBAL"://中成药处方
            case "ADDDIAGNOSE0"://西医诊断
            case "ADDDIAGNOSE1"://中医诊断
            case "ADDDIAGNOSE2"://中医辩证
            case "ADDALLERGY"://添加过敏史
            case "IM_ONLINE_RESERVE":
            case "TRANSFER_DOCTORLIST":
            case "TRANSFER_REFUND":
                // The event tag equals method, so subscribers must match on these same literals.
                EventBus.getDefault().post(new RefreshDataEvent(method, desJson));
                webClose();
                break;

        }

    }

    /**
     * 关闭Web返回到上一个界面
     */
    private void webClose() {
        // Posted after the data event in every handled case, so subscribers on the posting thread
        // receive the data before the close signal.
        EventBus.getDefault().post(new RefreshDataEvent("web_close"));

    }


}
