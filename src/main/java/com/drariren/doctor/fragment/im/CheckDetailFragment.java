/*
 * Shows the check or lab items a patient picked for one consultation and lets the doctor go on to
 * issue the matching order. onCreateView binds the views, reads the fragment arguments and sets up
 * titles and the list. initData then posts to the findByType endpoint and fills the list and the
 * totals. A click on the post button asks OperaManager whether that order type was already issued
 * for the consultation. If it was not, the button opens InspectCheckActivity with the loaded items
 * as JSON and pops this fragment. The list field is shared between the network callback and the
 * click handler.
 */
package com.drariren.doctor.fragment.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.im.InspectCheckActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.InspectTypeBean;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckDetailFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_itemcount)
    TextView tvItemcount;
    @BindView(R.id.tv_totalamcount)
    TextView tvTotalamcount;
    @BindView(R.id.btn_post)
    QMUIRoundButton btnPost;
    @BindView(R.id.tv_type_title)
    TextView tvTypeTitle;
    /**
     * Overwritten from the "consultId" argument in onCreateView and again in initView, so the
     * empty default is only seen before the view is created.
     */
    private String consultId = "";
    private InsAdapter mAdapter;
    private String inspectSource;
    private String inspectType;
    /**
     * Starts empty and is replaced only when a response carries items, so post() sends whatever
     * items were last loaded.
     */
    private List<InspectTypeBean.InspectListBean> list = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_check_detail, null, false);
        ButterKnife.bind(this, inflate);
        // initView must run before initData because the request callback fills mAdapter, which
        // initView creates.
        consultId = getArguments().getString("consultId");
        initView();
        initData();
        return inflate;
    }

    public void initView() {
        consultId = getArguments().getString("consultId");
        inspectSource = getArguments().getString("inspectSource");
        inspectType = getArguments().getString("inspectType");
        // The "inspectType" argument must be non-null here. "1" selects the check wording, and any
        // other value selects the lab wording.
        if (inspectType.equals("1")) {
            topbar.setTitle("检查详情");
            tvTitle.setText("患者在便民服务选购了如下检查项");
            tvTypeTitle.setText("检查项");
            btnPost.setText("开具检查单");
        } else {
            topbar.setTitle("检验详情");
            tvTitle.setText("患者在便民服务选购了如下检检项");
            tvTypeTitle.setText("检验项");
            btnPost.setText("开具检验单");
        }
        topbar
                .addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popBackStack();
                    }
                });
        // Created with no data, so the list stays empty until initData's response calls
        // setNewInstance.
        mAdapter = new InsAdapter(null);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(mAdapter);
    }

    class  InsAdapter extends BaseQuickAdapter<InspectTypeBean.InspectListBean, BaseViewHolder> {

        public InsAdapter(@Nullable List<InspectTypeBean.InspectListBean> data) {
            super(R.layout.item_im_inspect, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, InspectTypeBean.InspectListBean item) {
            helper.setText(R.id.tv_title,item.getName());
            // The price is shown as-is from the bean, with a yuan sign in front, for example
            // "¥25".
            helper.setText(R.id.tv_price,"¥"+item.getPrice());
        }
    }

    @OnClick({R.id.btn_post})
    void post() {
        // The result does not come back from this call but through the listener registered next;
        // each click replaces that listener.
        OperaManager.getInstance().checkInspect(consultId);
        OperaManager.getInstance().setOnCheckInspectListener(new OperaManager.OnCheckInspectListener() {
            @Override
            public void result(boolean b, boolean b1) {
                // b reports a check order and b1 a lab order already issued for this consultation;
                // only the flag matching inspectType blocks the page change.
                if (inspectType.equals("1")) {
                    if (b) {
                        ToastUtils.showToast("本次咨询已为患者开具了检查单");
                        return;
                    }
                } else {
                    if (b1) {
                        ToastUtils.showToast("本次咨询已为患者开具了检验单");
                        return;
                    }
                }
                // If no order was issued yet, the consultation id, the type and the loaded items
                // as JSON go to InspectCheckActivity, and this fragment is popped.
                Bundle bundle = new Bundle();
                bundle.putString("consultId", consultId);
                bundle.putString("inspectType", inspectType);
                bundle.putString("data", GsonUtils.toJsonString(list));
                CommonUtil.startActivity(context, InspectCheckActivity.class, bundle);
                popBackStack();
            }
        });
    }


    public void initData() {
        // The three values are sent as a JSON body in a POST; inspectSource and inspectType come
        // straight from the arguments.
        HttpParam param = new HttpParam("/api/core/consult/preInspect/findByType")
                .param("consultId", consultId)
                .param("inspectSource", inspectSource)
                .param("inspectType", inspectType)
                .json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<InspectTypeBean>() {

            @Override
            public void onSuccess(InspectTypeBean data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                // When the response has no items, the adapter and list keep their previous
                // contents, but the totals below are still updated.
                if (DataUtil.idNotNull(data.getInspectList())) {
                    list = data.getInspectList();
                    mAdapter.setNewInstance(data.getInspectList());

                }

                // A total of 3 shows "合计项目：3个". The total amount follows with its value coloured
                // app_color_red.
                tvItemcount.setText("合计项目：" + data.getTotal() + "个");
                RxTextTool.getBuilder("合计总价：").append("¥" + data.getTotalAmount())
                        .setForegroundColor(context.getResources().getColor(R.color.app_color_red))
                        .into(tvTotalamcount);

            }

            @Override
            public void onError(Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());

            }
        });
    }
}
