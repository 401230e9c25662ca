/*
 * The patient-management screen. It fills a header of counts from a DoctorIndexBean passed as JSON
 * in the arguments. It switches between two child lists, all patients and patient groups, inside
 * the container R.id.rl. Its buttons open web pages or activities. showFragment creates each child
 * page on first use and afterwards only hides or shows it. The radio buttons drive showFragment
 * through onRadioCheck. The two field references and the transaction field are the state shared
 * between these methods.
 */
package com.drariren.doctor.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.EvaluationManageActivity;
import com.drariren.doctor.activity.InvitePatientChooseActivity;
import com.drariren.doctor.activity.fllowup.SFManagerActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.patient.PatientAllFragment;
import com.drariren.doctor.fragment.patient.PatientGroupFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DoctorIndexBean;
import com.drariren.doctor.util.StatusBarUtils;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;

//患者管理
public class PatientFragment extends BaseFragment {

      @BindView(R.id.ubar)
      LinearLayout ubar;
      @BindView(R.id.tv_patient_nums)
      TextView tvPatientNums;
      @BindView(R.id.tv_fans_nums)
      TextView tvFansNums;
      @BindView(R.id.tv_received_nums)
      TextView tvReceivedNums;
      @BindView(R.id.tv_wait_nums)
      TextView tvWaitNums;
      @BindView(R.id.tv_followup_nums_down)
      TextView tvFollowupNumsDown;
      /**
       * Parsed header data; it stays null when the argument JSON parses to nothing.
       */
      private DoctorIndexBean data;

      /**
       * Null until showFragment first picks that page, after which the same instance is reused.
       */
      private PatientAllFragment mPatientAllFragment;
      private PatientGroupFragment mPatientGroupFragment;
      private FragmentManager manager;
      /**
       * Reassigned on every showFragment call and used only within that call.
       */
      private FragmentTransaction transaction;

      protected final String TAG = "aaa ";

      @Override
      protected View onCreateView() {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient, null, false);
            ButterKnife.bind(this, root);
            initTopBar();
            // Child pages go into this fragment's own child fragment manager, so they follow its
            // lifecycle and view.
            manager = getChildFragmentManager();
            // Shows the all-patients list by default, and must run after manager is set.
            showFragment(0);
            // 待随访: the follow-up count opens the follow-up list.
            tvFollowupNumsDown.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        CommonUtil.startActivity(getContext(), SFManagerActivity.class);
                  }
            });

            return root;
      }

      /**
       * Besides the counts, this pads the header for the status bar through ubar.
       */
      private void initTopBar() {
            StatusBarUtils.setStatusBarView(getContext(), ubar);
             data = JSON.parseObject(getArguments().getString("doctorIndexBean"), DoctorIndexBean.class);
             // With no data, every count view keeps the text from the layout.
             if(data == null){
                   return;
            }
            // Concatenating with "" turns each count into a String. If the getter returns an int,
            // passing it to setText directly would be read as a string resource id.
            tvPatientNums.setText(""+data.getUserCount());
            tvFansNums.setText(""+data.getUserFollowCount());
             tvReceivedNums.setText(""+data.getFinishedCount());
            tvWaitNums.setText(""+data.getWaitCount());
             tvFollowupNumsDown.setText(""+data.getWaitFollowUpCount());
      }

      /**
       * Every existing child is hidden first, then the requested one is added or shown. Example:
       * showFragment(1) on first use hides the all-patients page and adds a new group page to
       * R.id.rl. A later showFragment(0) hides both pages and shows the all-patients instance
       * again. Any other id hides both pages and shows nothing.
       */
      public void showFragment(int id) {
            transaction = manager.beginTransaction();
            hideFragment(transaction);
            switch (id) {
                  case 0:
                        if (mPatientAllFragment == null) {
                              mPatientAllFragment = new PatientAllFragment();
                              transaction.add(R.id.rl, mPatientAllFragment);
                        } else {
                              transaction.show(mPatientAllFragment);
                        }
                        break;

                  case 1:
                        if (mPatientGroupFragment == null) {
                              mPatientGroupFragment = new PatientGroupFragment();
                              transaction.add(R.id.rl, mPatientGroupFragment);
                        } else {
                              transaction.show(mPatientGroupFragment);
                        }
                        break;

                  default:
                        break;
            }
            // commitAllowingStateLoss does not throw if the state has already been saved, but the
            // switch may then be lost on restore.
            transaction.commitAllowingStateLoss();
      }

      /**
       * Calls with isChecked false are ignored. Only the button being turned on switches the page,
       * so a button turning off never triggers showFragment.
       */
      @OnCheckedChanged({R.id.btn_all_patient, R.id.btn_group_patient})
      public void onRadioCheck(CompoundButton radioButton, boolean isChecked) {

            switch (radioButton.getId()) {
                  case R.id.btn_all_patient:
                        if (isChecked) {
                              showFragment(0);
                        }
                        break;
                  case R.id.btn_group_patient:
                        if (isChecked) {
                              showFragment(1);
                        }
                        break;
                  default:
                        break;
            }
      }

      /**
       * Only pages already created are hidden, since a null fragment cannot be passed to hide.
       */
      private void hideFragment(FragmentTransaction transaction) {
            if (mPatientAllFragment != null) {
                  transaction.hide(mPatientAllFragment);
            }
            if (mPatientGroupFragment != null) {
                  transaction.hide(mPatientGroupFragment);
            }

      }


      /**
       * A single handler for nine views, chosen by view id. Six of them open a web page through
       * AppManager with a WebUrlConfig address. The invite and evaluation entries open activities
       * only when the stored auth status is "1".
       */
      @OnClick({R.id.rl_return_visit, R.id.btn_yygl, R.id.iv_back, R.id.btn_pjgl, R.id.btn_yqhz, R.id.rl_paint_list, R.id.rl_fans, R.id.rl_already_visit, R.id.rl_wait_visit})
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.iv_back:
                        //返回
                        popBackStack();
                        break;
                  case R.id.rl_fans:
                        //粉丝列表
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ROOM_FANS);
                        break;
                  case R.id.rl_paint_list:
                        //我的患者列表
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PATIENT_LIST);
                        break;
                  case R.id.rl_wait_visit:
                        //待回访
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.WAIT_VISIT);
                        break;
                  case R.id.rl_already_visit:
                        //已回访
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.ALREADY_VISIT);
                        break;
                  case R.id.rl_return_visit:
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.RETURN_VISIT);
                        break;
                  case R.id.btn_yygl:
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.RETURN_VISIT_TEMPLATE_LIST);
                        break;
                  case R.id.btn_yqhz:
                        //邀请患者
                        if (AppPreferenceManager.getAuthStatus().equals("1")) {
                              CommonUtil.startActivity(getContext(), InvitePatientChooseActivity.class);
                        } else {
                              ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
                        }
                        break;
                  case R.id.btn_pjgl:
                        //评价管理
                        if (AppPreferenceManager.getAuthStatus().equals("1")) {
                              CommonUtil.startActivity(getContext(), EvaluationManageActivity.class);
                        } else {
                              ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
                        }
                        break;

                  default:
                        break;
            }
      }

}
