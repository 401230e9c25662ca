/*
 * Shows one consultation's details as a list of labelled text and image rows, with an optional
 * embedded web page for a prescription. onCreateView binds the views, then initView prepares the
 * RecyclerView and reads consultId from the arguments, then initData posts consultId and, on
 * success, rebuilds the shared list field according to the consult type and hands it to
 * ConsultAdapter. The adapter draws each ConsultBean by its type, and addLayout fills image rows
 * with thumbnails that open ActivityImagePreview when tapped.
 */
package com.drariren.doctor.fragment.im;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.effective.android.webview.X5JsWebView;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.ActivityImagePreview;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.ConsultDetailBean;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;
import com.lib.utils.WebUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 咨询详情
 */

public class PatientConsultDetaiFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    RecyclerView rv;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.webview)
    X5JsWebView mWebView;
    @BindView(R.id.llw)
    LinearLayout mLlw;
    /**
     * Rows shown by ConsultAdapter; filled only in the success callback of initData and then
     * passed to setNewInstance.
     */
    private List<ConsultBean> list = new ArrayList<>();
    private ConsultAdapter mConsultAdapter;
    /**
     * Read from the "consultId" argument in initView and sent as the only request parameter in
     * initData.
     */
    private String consultId;
    private ConsultDetailBean mDetailBean = new ConsultDetailBean();


    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_info_counst, null, false);
        ButterKnife.bind(this, view);
        // initView must run before initData: it creates mConsultAdapter and reads consultId, and
        // both are used by the request and its callback; in the other order the request would
        // carry a null id and the callback would reach a null adapter.
        initView();
        initData();
        return view;
    }

    /**
     * 加载咨询记录详情
     */
    public void initData() {
        // Sends consultId as a JSON POST body to the consult-detail endpoint, with this fragment
        // passed to HttpTask.with and netHandle.
        HttpParam param = new HttpParam(UrlConfig.CONSULT_DETAIL)
                .param("consultId", consultId)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<ConsultDetailBean>() {

            @Override
            public void onSuccess(ConsultDetailBean consultDetailBean, Map<String, String> extra) {
                super.onSuccess(consultDetailBean, extra);
                // A null body leaves the list and adapter unchanged; otherwise the rows depend on
                // consult type: 17, 18 and 19 share one layout, 16 and 21 each have their own, and
                // any other value falls through to a two-row default.
                if (consultDetailBean != null) {
                    list.clear();
                    if (consultDetailBean.getConsultType() == 17 || consultDetailBean.getConsultType() == 18 || consultDetailBean.getConsultType() == 19) {
                        // For types 17 to 19 the tag image depends only on diagnosis type: 1 gives
                        // ic_tag_chu and three rows, any other value gives ic_tag_fu and an extra
                        // 确诊疾病 row, four rows in all.
                        if (consultDetailBean.getDiagnosisType() == 1) {
                            ivTag.setBackgroundResource(R.drawable.ic_tag_chu);
                            list.add(new ConsultBean("txt", "病情描述：", consultDetailBean.getConsultContent(),null,null));
                            list.add(new ConsultBean("txt", "用药情况：", consultDetailBean.getUseDrugContent(),null,null));
                            list.add(new ConsultBean("img", "病历资料：", null, consultDetailBean.getConsultImages(),null));

                        } else {
                            ivTag.setBackgroundResource(R.drawable.ic_tag_fu);
                            list.add(new ConsultBean("txt", "病情描述：", consultDetailBean.getConsultContent(),null,null));
                            list.add(new ConsultBean("txt", "确诊疾病：", consultDetailBean.getDisease(),null,null));
                            list.add(new ConsultBean("txt", "用药情况：", consultDetailBean.getUseDrugContent(),null,null));
                            list.add(new ConsultBean("img", "病历资料：", null, consultDetailBean.getConsultImages(),null));
                        }
                    } else if (consultDetailBean.getConsultType() == 16) {
                        // Type 16 shows four text rows and no consultation images; an image row is
                        // added only when a prescription id is present.
                        ivTag.setBackgroundResource(CommonUtil.getTypeDrawable(context,consultDetailBean.getConsultType()));
                        list.add(new ConsultBean("txt", "确诊疾病：", consultDetailBean.getDisease(),null,null));
                        list.add(new ConsultBean("txt", "病情描述：", consultDetailBean.getConsultContent(),null,null));
                        list.add(new ConsultBean("txt", "预购药品：", consultDetailBean.getUseDrugContent(),null,null));
                        list.add(new ConsultBean("txt", "用药天数：", consultDetailBean.getUseDrugDays(),null,null));

                        // With a prescription id, the container mLlw is stretched to one screen
                        // height so the web view has room, the page URL is built from the id, and
                        // the cookie sync and web settings are applied before loadUrl so the first
                        // request of the page uses them.
                        if(!TextUtils.isEmpty(consultDetailBean.getPrescriptionId())){
                            // 加载处方详情页
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlw.getLayoutParams();
                            layoutParams.height = ScreenUtil.getScreenHeight(context);
                            mLlw.setLayoutParams(layoutParams);
                            // Example: a prescription id of 42 yields WebUrlConfig.RECIPELDETAILS
                            // followed by "?id=42".
                            String url = WebUrlConfig.RECIPELDETAILS+"?id="+consultDetailBean.getPrescriptionId();
                            WebUtil.syncWebCookie(getContext(),url);
                            initWebview();
                            mWebView.loadUrl(url);
                            list.add(new ConsultBean("img", "已开处方：", null, consultDetailBean.getPrescriptionImg(),null));
                        }
                    }else if(consultDetailBean.getConsultType() == 21){
                        // Type 21 puts a disease row between the description and the images, and
                        // takes its tag drawable from CommonUtil.getTypeDrawable, as the default
                        // branch does.
                        ivTag.setBackgroundResource(CommonUtil.getTypeDrawable(context,consultDetailBean.getConsultType()));
                        list.add(new ConsultBean("txt", "病情描述：", consultDetailBean.getConsultContent(),null,null));
                        list.add(new ConsultBean("txt", "确诊疾病：", consultDetailBean.getDisease(),null,null));
                        list.add(new ConsultBean("img", "病历资料：", null, consultDetailBean.getConsultImages(),null));
                    }else{
                        ivTag.setBackgroundResource(CommonUtil.getTypeDrawable(context,consultDetailBean.getConsultType()));
                        list.add(new ConsultBean("txt", "病情描述：", consultDetailBean.getConsultContent(),null,null));
                        list.add(new ConsultBean("img", "病历资料：", null, consultDetailBean.getConsultImages(),null));
                    }
                    // The list field is cleared first. Each successful response replaces any rows
                    // already present.
                    mConsultAdapter.setNewInstance(list);
                }
            }
        });
    }

    /**
     * Configures the web view for the prescription page: scripts and script-opened windows, file
     * access, zoom, wide viewport, multiple windows, app cache at the largest size, DOM storage
     * and geolocation. Only called from initData, right before loadUrl.
     */
    private void initWebview(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否可访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 是否支持缩放及使用内置缩放控件
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // 是否将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);

        // 是否支持多窗口。
        webSettings.setSupportMultipleWindows(true);

        // 开启Application H5 Caches 功能
        webSettings.setAppCacheEnabled(true);

        // 是否开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 是否开启定位功能
        webSettings.setGeolocationEnabled(true);

        // 设置 Application Caches 缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        //设置插件启用的状态
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Third-party cookies are only enabled from API 21 on, the level that
        // Build.VERSION_CODES.LOLLIPOP stands for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive later through setNewInstance in the
        // initData callback.
        mConsultAdapter = new ConsultAdapter(null);
        rv.setAdapter(mConsultAdapter);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle; a missing "consultId" key leaves consultId null.
        consultId = getArguments().getString("consultId");
    }

    class ConsultAdapter extends BaseQuickAdapter<ConsultBean, BaseViewHolder> {

        public ConsultAdapter(List<ConsultBean> data) {
            super(R.layout.item_patient_info_consult, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConsultBean item) {
            // Holders are marked non-recyclable, yet convert still resets every view first,
            // because a holder can be bound again and must not keep another row's visibility or
            // images.
            helper.setIsRecyclable(false);
            //标题
            TextView tv_title = helper.getView(R.id.tv_title);
            //内容
            TextView tv_content = helper.getView(R.id.tv_content);
            //图片布局
            QMUIFloatLayout floatLayout = helper.getView(R.id.floatView);
            //初始处理
            tv_title.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            floatLayout.setVisibility(View.GONE);
            // Text rows show title and content, and empty or null content is shown as "无"; image
            // rows show title and the float layout; "web" rows show title and content; any other
            // type leaves all three views hidden.
            if (item.type.equals("txt")) {
                tv_title.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_title.setText(item.title);
                if (!TextUtils.isEmpty(item.content)) {
                    tv_content.setText(item.content);
                } else {
                    tv_content.setText("无");
                }
            } else if (item.type.equals("img")){
                tv_title.setVisibility(View.VISIBLE);
                floatLayout.setVisibility(View.VISIBLE);
                tv_title.setText(item.title);
                //最多显示条数
                int maxLines = 4;
                //1. 设置最大数量
                floatLayout.setMaxNumber(maxLines);
                //2. 清空布局
                if(floatLayout.getChildCount()>0){
                    // Children are removed from the last index down so the remaining indexes stay
                    // valid. Clearing is also needed because addLayout picks its URL index from
                    // the current child count, so leftover children would shift or overrun that
                    // index.
                    for (int i=floatLayout.getChildCount()-1;i>=0;i--){
                        View v = floatLayout.getChildAt(i);
                        floatLayout.removeView(v);
                    }
                }
                //3. 填充数据
                if(DataUtil.idNotNull(item.img)){
                    // The loop index is not passed on: each addLayout call picks its URL by the
                    // child count, so n calls add URLs 0 to n-1 in order. This only runs when
                    // DataUtil.idNotNull accepts the list.
                    for (int i=0;i<item.img.size();i++){
                        addLayout(floatLayout, item.img);
                    }
                }
            }else if(item.type.equals("web")){
                tv_title.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_title.setText(item.title);
            }

        }
    }

    /**
     * One row of the consultation list: type chooses how ConsultAdapter draws it, with "txt" using
     * title and content and "img" using title and img.
     */
    class ConsultBean {
        public ConsultBean(String type, String title,String content,List<String> img,String url) {
            this.type = type;
            this.content = content;
            this.title = title;
            this.img = img;
            this.url = url;
        }


        public ConsultBean(){

        }

        String type;
        String title;
        String content;
        List<String> img;
        String url;
    }


    /**
     * 添加一张图片
     */
    private void addLayout(QMUIFloatLayout layout, final List<String> img) {
        // position is the child count before this image is added, so it equals the image's index
        // in img. Example: three URLs and a freshly cleared layout give positions 0, 1 and 2,
        // which load img[0], img[1] and img[2].
        final int position = layout.getChildCount();
        String url = img.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens ActivityImagePreview with the whole list and this image's index, but
                // only when DataUtil.getSize2 accepts the list; the cast requires img to be an
                // ArrayList at runtime.
                if (DataUtil.getSize2(img)) {
                    Intent intent = new Intent(context, ActivityImagePreview.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("list", (ArrayList<String>) img);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
        ImageLoader.getInstance().displayImage(imageView, url);
        // Each thumbnail is an 86 dp square, converted to pixels for the current screen density.
        int size = QMUIDisplayHelper.dpToPx(86);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        layout.addView(imageView, lp);
    }

}
