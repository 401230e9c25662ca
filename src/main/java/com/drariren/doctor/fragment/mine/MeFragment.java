/*
 * Builds the doctor's "me" screen: a header with avatar, name, titles and hospital, plus a
 * vertical menu list. Each time the fragment resumes, initData posts to the doctor-info endpoint,
 * fills the header, keeps the doctor id for the home-page entry and stores the bean in
 * DoctorInfoCenter. The three buttons and every menu entry except system settings first check the
 * cached auth status and show a hint toast instead of navigating unless it is "1". ButterKnife
 * binding has to happen before initView, because initView uses the bound RecyclerView.
 */
package com.drariren.doctor.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.AppointmentManageActivity;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.mine.MineHistoryConsultActivity;
import com.drariren.doctor.activity.mine.MyIncomeActivity;
import com.drariren.doctor.activity.mine.MyReferralActivity;
import com.drariren.doctor.activity.mine.PersonalAccountActivity;
import com.drariren.doctor.activity.mine.SettingActivity;
import com.drariren.doctor.activity.plan.PlanSetListActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.clinic.ClinicHomeFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.IconBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    QMUIRadiusImageView mIvHead;
    @BindView(R.id.iv_close)
    RelativeLayout mIvClose;
    @BindView(R.id.tv_doc_name)
    TextView mTvDocName;
    @BindView(R.id.tv_zhicheng)
    TextView mTvZhicheng;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_hospotial)
    TextView mTvHospotial;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Created in initView and read again inside the item click listener to find which entry was
     * tapped.
     */
    private MeAdapter mMeAdapter;

    @Override
    protected View onCreateView() {
        // The layout is inflated without a parent. ButterKnife.bind then fills the @BindView
        // fields, so it must come before initView, which touches mRv.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_me, null, false);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The doctor info is fetched again on every resume, so coming back from any screen opened
        // here sends a fresh request and repaints the header.
        initData();
    }

    @OnClick(R.id.iv_close)
    void icclose() {
        popBackStack();
    }

    @OnClick(R.id.iv_head)
    void btnHead() {
        CommonUtil.startActivity(getContext(), PersonalAccountActivity.class);
    }

    @OnClick(R.id.btn_doc_service)
    void setDocServce() {
        // Only status "1" lets the action through; any other value shows the stored hint message
        // and returns. setHisConsult, setDocAppoint and the list listener repeat this same check.
        if (!AppPreferenceManager.getAuthStatus().equals("1")) {
            ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());

            return;
        }
        // HolderActivity.of wraps the fragment class in an Intent, which is then started through
        // the host context.
        Intent intent = HolderActivity.of(getContext(), ProvideSetFragment.class);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.btn_his_consult)
    void setHisConsult() {

        if (!AppPreferenceManager.getAuthStatus().equals("1")) {
            ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());

            return;
        }
        CommonUtil.startActivity(getContext(), MineHistoryConsultActivity.class);
    }

    @OnClick(R.id.btn_appoint)
    void setDocAppoint() {

        if (!AppPreferenceManager.getAuthStatus().equals("1")) {
            ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());

            return;
        }
        CommonUtil.startActivity(getContext(), AppointmentManageActivity.class);
    }

    /**
     * Stays null until the first successful doctor-info response; the homePage entry passes
     * whatever value it holds at tap time.
     */
    private String doctorId;

    private void initView() {
        // Eight entries, shown in this order. The third argument is the alias that the click
        // switch dispatches on; the Chinese string is only the row title.
        List<IconBean> mList = new ArrayList<>();
        mList.add(new IconBean(R.drawable.ic_me_doctor_home, "医生主页", "homePage"));
        mList.add(new IconBean(R.drawable.ic_me_paiban, "排班管理", "onlineScheduling"));
        mList.add(new IconBean(R.drawable.ic_me_renzheng, "我的认证", "myAuth"));
        mList.add(new IconBean(R.drawable.ic_me_quikereply, "快捷回复", "fastReply"));
        mList.add(new IconBean(R.drawable.ic_me_tranfer, "我的转诊", "myTranfer"));
        mList.add(new IconBean(R.drawable.ic_me_shouru, "我的收入", "myIncome"));
        mList.add(new IconBean(R.drawable.ic_me_wenzhang, "文章管理", "articleManagement"));
        mList.add(new IconBean(R.drawable.ic_me_set, "系统设置", "systemSet"));
        mMeAdapter = new MeAdapter(mList);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mMeAdapter);
        mMeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position) {


                // System settings is the one alias exempt from the auth gate. For example, tapping
                // the income row while the status is "0" shows the hint toast and returns before
                // the switch is reached.
                if (!mMeAdapter.getItem(position).getAlias().equals("systemSet")) {
                    if (!AppPreferenceManager.getAuthStatus().equals("1")) {
                        ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());

                        return;
                    }
                }
                // Dispatches on the alias, not on the position, so reordering mList does not
                // change what each row opens; an unknown alias falls to default and does nothing.
                switch (mMeAdapter.getItem(position).getAlias()) {
                    case "homePage": {//医生主界面
                        Bundle bundle = new Bundle();
                        // The doctor's home page receives the id under the key "doctorId" in the
                        // fragment arguments.
                        bundle.putString("doctorId", doctorId);
                        Intent intent = HolderActivity.of(getContext(), ClinicHomeFragment.class, bundle);
                        getContext().startActivity(intent);
                        break;
                    }
                    case "personalAccount":
                        CommonUtil.startActivity(getContext(), PersonalAccountActivity.class);
                        break;
                    case "myAuth": {//我的认证
                        Intent intent = HolderActivity.of(context, AuthFragment.class);
                        startActivity(intent);
                        break;
                    }
                    case "onlineScheduling":
                        CommonUtil.startActivity(getContext(), PlanSetListActivity.class);
                        break;
                    case "myTranfer":
                        CommonUtil.startActivity(getContext(), MyReferralActivity.class);
                        break;
                    case "fastReply":
                        // Opens a web page through AppManager, using a URL constant and the page
                        // title.
                        AppManager.getInstance().goWeb(getContext(),
                                WebUrlConfig.QUICKREPLY, "快捷回复");// 快捷回复配置
                        break;
                    case "myIncome":
                        CommonUtil.startActivity(getContext(), MyIncomeActivity.class);
                        break;
                    case "articleManagement":
                        AppManager.getInstance().goWeb(getContext(),
                                WebUrlConfig.ARTICLE_LIST, "文章管理");// 文章管理配置
                        break;
                    case "systemSet":
                        CommonUtil.startActivity(getContext(), SettingActivity.class);
                        break;
                    default:
                        break;
                }

            }
        });
    }


    /**
     * Binds each IconBean to one item_me_fragment row: the title goes into the text view, and the
     * icon is set as the image view's background resource.
     */
    class MeAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {


        public MeAdapter(@Nullable List<IconBean> data) {
            super(R.layout.item_me_fragment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IconBean item) {
            helper.setText(R.id.tv, item.getTitle());
            ImageView viewById = helper.getView(R.id.iv);
            viewById.setBackgroundResource(item.getIcon());
        }
    }

    public void initData() {
        // POST to the doctor-info URL with no parameters; SimpleNetHandler is handed the request's
        // network handling.
        HttpParam param = new HttpParam(UrlConfig.DOCTORINFO).post();
        HttpTask.with(this).param(param)

                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean bean, Map<String, String> errors) {
                        super.onSuccess(bean, errors);
                        // A null bean changes nothing, so the header keeps whatever it showed
                        // before.
                        if (bean != null) {
                            // Turned into a String because that is the type the homePage bundle
                            // carries.
                            doctorId = bean.getDoctorId() + "";

                            //头像
                            ImageLoader.getInstance().displayImage(mIvHead, bean.getAvatar(), R.mipmap.ic_touxiang);
                            //名字
                            mTvDocName.setText(bean.getName());
                            //医院
                            mTvHospotial.setText(bean.getHospitalName());
                            //技术职称
                            if (bean.getTechnicalTitles() != null) {
                                // The technical title is written only when non-null, and the
                                // academic title below only when non-empty; otherwise each view
                                // keeps its previous text.
                                mTvZhicheng.setText(bean.getTechnicalTitles());
                            }
                            //学术职称
                            if (!TextUtils.isEmpty(bean.getAcademicTitle())) {
                                mTvJob.setText(bean.getAcademicTitle());
                            }
                            // Keeps the latest bean in the shared DoctorInfoCenter singleton so
                            // other code can read it.
                            DoctorInfoCenter.getInstance().setDoctorInfoBean(bean);
                        }

                    }

                    @Override
                    public void onError(Error error, Map<String, String> errors) {
                        super.onError(error, errors);
                        // Failures are toasted only while the user is logged in; when logged out
                        // they stay silent.
                        if (UserUtil.getInstance().isLogin()) {
                            ToastUtils.showToast(error.getMessage());
                        }
                    }
                });
    }
}
