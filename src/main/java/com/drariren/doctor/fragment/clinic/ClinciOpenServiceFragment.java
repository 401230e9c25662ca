/*
 * Shows whether the doctor is verified and what state a service request is in, and sends taps on
 * the screen to verification or to service setup. onCreateView inflates and binds the layout, then
 * sizes the status-bar spacer. initView reads the stored signature flag into isSigned and sets the
 * verification texts. initData then posts a request whose numeric reply sets mCheckStatus and the
 * service texts. onClickViewed branches on those two fields, so its behaviour depends on what the
 * earlier steps stored; until a reply arrives, mCheckStatus stays 0.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.mine.ProvideSetFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

public class ClinciOpenServiceFragment extends BaseFragment{
    @BindView(R.id.v_inflater)
    View v_inflater;
    @BindView(R.id.tv_verifyStatus)
    TextView tv_verifyStatus;
    @BindView(R.id.qmrb_goSign)
    QMUIRoundButton qmrb_goSign;
    @BindView(R.id.tv_ps)
    TextView tv_ps;
    @BindView(R.id.qmrb_openService)
    QMUIRoundButton qmrb_openService;

    /**
     * Service state from the server reply, as the switch texts show: 0 not opened, 1 opened, 2
     * failed, 3 in progress. It starts at 0, so a tap on the open button before the reply arrives,
     * or after a failed request, is handled as not opened.
     */
    private int mCheckStatus = 0;
    /**
     * Read once in initView, so a later change to the stored signature is only seen when the view
     * is created again.
     */
    private boolean isSigned = false;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_open_service,null,false);
        // Binding has to come before initBar and initView, because both of them use the bound
        // fields.
        ButterKnife.bind(this,view);

        initBar();
        initView();
        return view;
    }

    private void initView() {
        isSigned =  AppPreferenceManager.getInstance().getSignature();
        if (!isSigned){
            tv_verifyStatus.setText("未认证");
            qmrb_goSign.setText("去认证");
        }else{
            tv_verifyStatus.setText("已认证");
            qmrb_goSign.setText("已认证");
        }
        initData();
    }

    private void initData() {
        HttpParam param= new HttpParam(UrlConfig.FETCH_SERVICE_ALL_STATUS)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>(){
                    @Override
                    public void onSuccess(String s, Map<String, String> extras) {
                        super.onSuccess(s, extras);
                        if (s != null){
                            // The raw reply is parsed as an int. For example, a reply of "2"
                            // stores 2, shows the failed texts and keeps the open button active. A
                            // value outside 0 to 3 is stored, but the texts stay as they were.
                            mCheckStatus = Integer.valueOf(s);
                            switch (mCheckStatus){
                                case 0:
                                    tv_ps.setText("未开通");
                                    qmrb_openService.setText("立即去开通");
                                    break;
                                case 1:
                                    tv_ps.setText("已开通");
                                    qmrb_openService.setText("已开通");
                                    break;
                                case 2:
                                    tv_ps.setText("开通失败");
                                    qmrb_openService.setText("开通失败");
                                    break;
                                case 3:
                                    tv_ps.setText("开通中");
                                    qmrb_openService.setText("开通中");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extras) {
                        super.onError(error, extras);
                        // The error path leaves mCheckStatus at its previous value.
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void initBar() {
         // The spacer view takes the system status-bar height, so a 72-pixel status bar gives a
         // 72-pixel spacer at the top of the layout.
         int height = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        ViewGroup.LayoutParams params = v_inflater.getLayoutParams();
        params.height = height;
        v_inflater.setLayoutParams(params);
    }

    @OnClick({R.id.iv_finish_oS,R.id.qmll_goSelfRoom,R.id.qmrb_goSign,R.id.qmrb_openService})
    public void onClickViewed(View view){
        switch (view.getId()){
            case R.id.iv_finish_oS:
                popBackStack();
                break;
            case R.id.qmll_goSelfRoom:
                popBackStack();
                break;
            case R.id.qmrb_goSign:
                // Unverified doctors go to PersonalAuthenticationActivity; verified doctors only
                // get a toast saying no new verification is needed.
                if (!isSigned){
                    CommonUtil.startActivity(getContext(), PersonalAuthenticationActivity.class);
                }else{
                    ToastUtils.showToast("您已认证,无需再次认证");
                }
                break;
            case R.id.qmrb_openService:
                // Only state 0 (not opened) and state 2 (failed) open ProvideSetFragment inside
                // HolderActivity; taps in states 1 and 3 do nothing.
                if (mCheckStatus == 0 || mCheckStatus == 2){
                    Intent intent = HolderActivity.of(getContext(), ProvideSetFragment.class);
                    getContext().startActivity(intent);
                }
                break;
        }
    }
}
