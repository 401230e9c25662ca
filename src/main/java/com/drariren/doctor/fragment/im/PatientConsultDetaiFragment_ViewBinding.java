/*
 * Connects the four view fields of PatientConsultDetaiFragment to views in the inflated layout,
 * and clears them again on unbind.
 */
package com.drariren.doctor.fragment.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.doctor.R;

public class PatientConsultDetaiFragment_ViewBinding implements Unbinder {
    private PatientConsultDetaiFragment target;

    public PatientConsultDetaiFragment_ViewBinding(PatientConsultDetaiFragment target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws an exception naming the field if
        // the id is missing or the view has another type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv'", RecyclerView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5JsWebView.class);
        target.mLlw = Utils.findRequiredViewAsType(source, R.id.llw, "field 'mLlw'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PatientConsultDetaiFragment target = this.target;
        // target is set to null before the fields are cleared, so only the first unbind succeeds
        // and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ivTag = null;
        target.mWebView = null;
        target.mLlw = null;
    }
}
