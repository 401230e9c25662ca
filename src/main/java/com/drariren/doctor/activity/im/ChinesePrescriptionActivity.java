/*
 * Shows the herbs chosen for a Chinese prescription in a list, lets the doctor change each dosage
 * or remove a herb, and then confirms or leaves the list. onCreate fills checkList either from
 * ChineseTemplateActivity's template drugs (when a "Template" extra is present) or from the
 * selected entries of ChineseHerbsActivity's herb list, and PrescriptionAdapter renders that same
 * list. Outside template mode, creating the prescription posts "showDrug" and "Herbsfinish" events
 * and finishes. In template mode, ishaveDrug() first asks the server which named drugs are
 * available and lists any missing ones in a dialog. The activity subscribes to EventBus because
 * registerEventBus() returns true.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.AltDialog;
import com.drariren.doctor.dialog.HerbsAddDialog;
import com.drariren.doctor.dialog.NoDrugAltDialog;
import com.drariren.doctor.model.ChineseHerbsListBean;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChinesePrescriptionActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv_herbs)
    RecyclerView rvHerbs;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_create)
    TextView mTvCreate;
    /**
     * Built over checkList itself, so removing from checkList changes the adapter's data directly.
     */
    PrescriptionAdapter mAdapter;
    /**
     * Herbs shown and submitted; its order matches the adapter's row positions.
     */
    private List<ChineseHerbsListBean.DrugList> checkList = new ArrayList<>();

    private String consultId = "";
    private String addressId = "";
    /**
     * Empty unless a "Template" extra was passed; a non-empty value switches the add and create
     * buttons to the server availability check.
     */
    private String templateName = "";

    private boolean isHasMore = true;

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, bound with ButterKnife, then set as content; topbar is only
        // usable after bind() has run.
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(R.layout.activity_chmedic_prescription, null, false);
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        topbar.setTitle("我的药方");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Without extras nothing is loaded and initData() never runs, so rvHerbs gets no adapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            consultId = bundle.getString("consultId");
            addressId = bundle.getString("addressId");

            if (bundle.containsKey("Template")) {
                templateName = bundle.getString("Template");
                // Template drugs become new DrugList beans marked selected, copying id, dosage and
                // name; edits here do not touch the template's own beans.
                for (int i = 0; i < ChineseTemplateActivity.mDrugBeanList.size(); i++) {
                    ChineseHerbsListBean.DrugList bean = new ChineseHerbsListBean.DrugList();
                    bean.setProductId(ChineseTemplateActivity.mDrugBeanList.get(i).getId());
                    bean.setDosage(ChineseTemplateActivity.mDrugBeanList.get(i).getDosage());
                    bean.setSelect(true);
                    bean.setProductName(ChineseTemplateActivity.mDrugBeanList.get(i).getName());
                    checkList.add(bean);


                }
                initData();
            } else {
                // Only entries with isSelect() true are taken, and the same bean objects are
                // added, so later changes such as setSelect(false) are visible in
                // ChineseHerbsActivity's list too.
                for (int i = 0; i < ChineseHerbsActivity.mMedicinalBeanList.size(); i++) {
                    if (ChineseHerbsActivity.mMedicinalBeanList.get(i).isSelect()) {
                        checkList.add(ChineseHerbsActivity.mMedicinalBeanList.get(i));
                    }
                }
            }
            initData();
        }

    }

    private void initData() {
        mAdapter = new PrescriptionAdapter(checkList);
        rvHerbs.setLayoutManager(new LinearLayoutManager(context));
        rvHerbs.setAdapter(mAdapter);
    }

    /**
     * Runs on the main thread; every handled message currently leads to an empty branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        if (event.getMsg().equals("ADDDIAGNOSE2")) {

        } else if (event.getMsg().equals("ADDHERBAL")) {

        } else if (event.getMsg().equals("finish")) {


        }

    }

    /**
     * Renders one row per DrugList in checkList with its name, its dosage and a delete control.
     */
    class PrescriptionAdapter extends BaseQuickAdapter<ChineseHerbsListBean.DrugList, BaseViewHolder> {

        public PrescriptionAdapter(List<ChineseHerbsListBean.DrugList> data) {
            super(R.layout.item_list_prescription, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChineseHerbsListBean.DrugList item) {
            // Rows whose bean is not selected keep whatever the recycled holder showed before,
            // because nothing is bound for them.
            if (!item.isSelect()) {
                return;
            }
            TextView mTvTi = helper.getView(R.id.tv_title);
            mTvTi.setText(item.getProductName());

            TextView mIvPic = helper.getView(R.id.tv_num);
            mIvPic.setText(item.getDosage());

            // Tapping the dosage opens an edit dialog preset with the current dosage; on confirm
            // the new value is written to the text, stored on the bean, and the list is redrawn.
            mIvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HerbsAddDialog.Builder builder = new HerbsAddDialog.Builder(ChinesePrescriptionActivity.this.context);
                    builder.setMessage("修改用量");
                    builder.setTitle(item.getProductName());
                    builder.setNum(item.getDosage());
                    builder.setOnDialogClickListener(new HerbsAddDialog.OnDialogClickListener() {
                        @Override
                        public void onRightClick(String num) {
                            mIvPic.setText(num);
                            item.setDosage(num);
                            notifyDataSetChanged();
                        }

                    });
                    builder.build().show();
                }
            });


            // Deleting marks the bean unselected, removes it from checkList at the row's layout
            // position, and posts "Herbsnotify" so other screens can react.
            helper.findView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AltDialog.Builder builder = new AltDialog.Builder(ChinesePrescriptionActivity.this.context);
                    builder.setTitle("确定删除该药品吗？");
                    builder.setAltDiaClickListener(new AltDialog.OnAltDiaListener() {
                        @Override
                        public void onsure() {
                            item.setSelect(false);
                            checkList.remove(helper.getLayoutPosition());
                            EventBus.getDefault().post(new RefreshDataEvent("Herbsnotify"));
                            notifyDataSetChanged();
                        }
                    });
                    builder.build().show();
                }
            });
        }

    }

    @OnClick({R.id.tv_add, R.id.tv_create})
    public void onViewClicked(View view) {
        // Both buttons share this handler and branch on the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_add:
                // In template mode the add button also runs the availability check; otherwise it
                // just closes this screen.
                if (!templateName.equals("")) {
                    ishaveDrug();
                } else {
                    finish();
                }

                break;
            case R.id.tv_create:
                // An empty list is refused with a toast and nothing is posted.
                if (checkList.size() < 1) {
                    ToastUtils.showToast("至少添加一种药品");
                } else {
                    if (!templateName.equals("")) {
                        ishaveDrug();
                    } else {
                        // Two events are posted before finishing so listeners receive them while
                        // this screen is closing.
                        EventBus.getDefault().post(new RefreshDataEvent("showDrug"));
                        EventBus.getDefault().post(new RefreshDataEvent("Herbsfinish"));
                        finish();
                    }

                }
                break;
        }
    }

    /**
     * Sends every name in checkList to the drug list endpoint as a JSON POST, filtered by
     * consultId and addressId with isGrassDrug true, and compares the names returned with those
     * sent.
     */
    private void ishaveDrug() {
        List<String> mList = new ArrayList();
        for (int i = 0; i < checkList.size(); i++) {
            mList.add(checkList.get(i).getProductName());
        }

        // Collects the names of missing drugs, each followed by a space; it is filled only inside
        // the response callback.
        final StringBuffer hasNot = new StringBuffer();
        HttpParam param = new HttpParam("/api/drug/pageDrugList")
                .param("consultId", consultId)
                .param("addressId", addressId)
                .param("drugName", mList)
                .param("isGrassDrug", true)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<ChineseHerbsListBean>() {
                    @Override
                    public void onSuccess(ChineseHerbsListBean result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        // An empty response means none of the drugs are available, so every
                        // selected name goes into the dialog title and confirming only finishes
                        // the screen.
                        if (result.getList().size() < 1) {
                            for (int i = 0; i < checkList.size(); i++) {
                                hasNot.append(checkList.get(i).getProductName() + " ");
                            }
                            NoDrugAltDialog.Builder builder = new NoDrugAltDialog.Builder(context);
                            builder.setTitle(hasNot.toString());
                            builder.setAltDiaClickListener(new NoDrugAltDialog.OnAltDiaListener() {
                                @Override
                                public void onsure() {
                                    finish();
                                }
                            });
                            builder.build().show();
                        } else {
                            // collect the selected drugs that the result does not contain
                            for (int i = 0; i < checkList.size(); i++) {
                                boolean found = false;
                                for (int j = 0; j < result.getList().size(); j++) {
                                    if (checkList.get(i).getProductName().equals(result.getList().get(j).getProductName())) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    hasNot.append(checkList.get(i).getProductName() + " ");
                                }


                            }
                            // Trimming drops the trailing separator spaces, so an empty result
                            // means every drug was found and the prescription is completed exactly
                            // like the non-template path.
                            if (hasNot.toString().trim().isEmpty()) {
                                EventBus.getDefault().post(new RefreshDataEvent("showDrug"));
                                EventBus.getDefault().post(new RefreshDataEvent("Herbsfinish"));
                                finish();
                            } else {
                                NoDrugAltDialog.Builder builder = new NoDrugAltDialog.Builder(context);
                                builder.setTitle(hasNot.toString());
                                builder.setAltDiaClickListener(new NoDrugAltDialog.OnAltDiaListener() {
                                    @Override
                                    public void onsure() {
                                        finish();
                                    }
                                });
                                builder.build().show();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });


    }
}
