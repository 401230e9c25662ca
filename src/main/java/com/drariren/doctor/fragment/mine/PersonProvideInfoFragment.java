/*
 * Shows one consultation service's details for the doctor and lets them apply for it, change its
 * fee and patient count, or toggle it, with the screen chosen by the service's auth status. The
 * service arrives as a JSON "data" argument parsed into s. onCreateView binds the views, then runs
 * initView and then setData. setData takes id and status from s and picks the layout: 0 is the
 * apply form, 1 is open-service info with a switch, 2 is a failure panel with a re-apply button.
 * Status 1 and 2 then fetch the stored record. Every change is posted to an update or insert
 * endpoint keyed by provideId. The isOne flag stops switch changes made by code from being posted
 * back.
 */
package com.drariren.doctor.fragment.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.dialog.ServiceSetDialog;
import com.drariren.doctor.model.DoctorServiceBean;
import com.drariren.doctor.model.ProvideInfoBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.switchbutton.SwitchButton;
import com.lib.utils.GsonUtils;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

/**
 * @包名 com.drariren.doctor.fragment.mine
 * @描述 个人接诊服务详情
 */
public class PersonProvideInfoFragment extends BaseFragment {
	@BindView(R.id.topbar)
	QMUITopBarLayout mTopbar;
	@BindView(R.id.tv_advice)
	TextView mTvAdvice;
	@BindView(R.id.ll_fail)
	ConstraintLayout mLlFail;
	@BindView(R.id.iv)
	QMUIRadiusImageView mIv;
	@BindView(R.id.tv)
	TextView mTv;
	@BindView(R.id.tv2)
	TextView mTv2;
	@BindView(R.id.ed_fee)
	EditText mEdFee;
	@BindView(R.id.cc_apply)
	ConstraintLayout mCcApply;
	@BindView(R.id.tv_fee)
	TextView mTvFee;
	@BindView(R.id.btn_service_fee)
	RelativeLayout mBtnServiceFee;
	@BindView(R.id.tv_count)
	TextView mTvCount;
	@BindView(R.id.btn_servie_count)
	RelativeLayout mBtnServieCount;
	@BindView(R.id.cc_info)
	LinearLayout mCcInfo;
	@BindView(R.id.btn_post)
	QMUIRoundButton mBtnPost;
	@BindView(R.id.sb_switch)
	SwitchButton mSbSwitch;
	// Set before a programmatic setChecked so the resulting change callback is ignored
	private boolean isOne;

	protected final String TAG = "aaa ";

	@Override protected View onCreateView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person_service_info, null, false);
		// Binding has to come before initView and setData, because both touch the bound views.
		ButterKnife.bind(this, view);
		initView();
		// setData has to run after initView, because initView replaces s with the parsed argument
		// and setData reads id and status from s.
		setData();
		return view;
	}

	/**
	 * Opens the type-1 dialog. On confirm, the fee label is updated at once and only the
	 * visitAmount field is posted. A failed request shows a toast but leaves the label on the new
	 * value.
	 */
	@OnClick(R.id.btn_service_fee) void onFeeSet() {
		ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder(context);
		builder.setType(1);
		builder.setOnDialogClickListener(new ServiceSetDialog.OnDialogClickListener() {
			@Override public void onRightClick(String value) {
				mTvFee.setText(value);

				HttpParam httpParam = new HttpParam("/api/doctor/provide/open/update").param("provideId", id).param("visitAmount", value).json(true).post();
				HttpTask.with(this)
						.param(httpParam)
						.netHandle(new SimpleNetHandler())
						.request(new SimpleCallback<String>() {
							@Override
							public void onSuccess(String data, Map<String, String> headers) {
								super.onSuccess(data, headers);
							}

							@Override
							public void onError(Error e, Map<String, String> headers) {
								super.onError(e, headers);
								ToastUtils.showToast(e.getMessage());
							}
						});
			}

			// Cancelling changes nothing and sends no request.
			@Override public void onLeftClick() {

			}

		});
		builder.build().show();
	}

	/**
	 * Same flow as onFeeSet, but it uses a type-2 dialog and posts visitNum.
	 */
	@OnClick(R.id.btn_servie_count) void onPersonCountSet() {
		ServiceSetDialog.Builder builder = new ServiceSetDialog.Builder(context);
		builder.setType(2);
		builder.setOnDialogClickListener(new ServiceSetDialog.OnDialogClickListener() {
			@Override public void onRightClick(String value) {
				mTvCount.setText(value);
				HttpParam httpParam = new HttpParam("/api/doctor/provide/open/update").param("provideId", id).param("visitNum", value).json(true).post();
				HttpTask.with(this)
						.param(httpParam)
						.netHandle(new SimpleNetHandler())
						.request(new SimpleCallback<String>() {
							@Override
							public void onSuccess(String data, Map<String, String> headers) {
								super.onSuccess(data, headers);
							}

							@Override
							public void onError(Error e, Map<String, String> headers) {
								super.onError(e, headers);
								ToastUtils.showToast(e.getMessage());
							}
						});
			}

			@Override public void onLeftClick() {

			}

		});
		builder.build().show();
	}

	/**
	 * Stays empty until setData copies provideId from s, and every request sends it as provideId.
	 */
	private String id = "";
	/**
	 * 0 means not applied, 1 means open/approved and 2 means rejected, as setData and initData
	 * branch on it. initData overwrites it with the server's value.
	 */
	private int status = 0;

	@OnClick(R.id.btn_post) void onPost() {
		// The emptiness check uses the raw text, while the value sent is trimmed, so " 80 " is
		// sent as "80".
		if (TextUtils.isEmpty(mEdFee.getText().toString())) {
			ToastUtils.showToast("请输入接诊费用");
			return;
		}
		HttpParam httpParam = new HttpParam("/api/doctor/provide/open/insert").param("provideId", id).param("visitAmount", mEdFee.getText().toString().trim()).json(true).post();
		HttpTask.with(this)
				.param(httpParam)
				.netHandle(this)
				.request(new SimpleCallback<String>() {
					@Override
					public void onSuccess(String data, Map<String, String> headers) {
						super.onSuccess(data, headers);
						// A successful application closes this screen.
						popBackStack();
					}

					@Override
					public void onError(Error e, Map<String, String> headers) {
						super.onError(e, headers);
						ToastUtils.showToast(e.getMessage());
					}
				});
	}

	public void setData() {
		id = s.getProvideId();
		status = s.getAuthStatus();
		// Status 0 is filled from the argument alone, and no request is made.
		if (status == 0) {
			ImageLoader.getInstance().displayImage(mIv, s.getImage());
			mTv.setText(s.getName());
			mTv2.setText(s.getDescription());
			mCcApply.setVisibility(View.VISIBLE);

		} else if (status == 1) {
			mCcApply.setVisibility(View.GONE);
			mSbSwitch.setVisibility(View.VISIBLE);
			mCcInfo.setVisibility(View.VISIBLE);
			mBtnPost.setVisibility(View.GONE);
			initData();
		} else if (status == 2) {
			// Status 2 shows the failure panel and relabels the post button, and the fee input
			// stays available for the new application.
			mLlFail.setVisibility(View.VISIBLE);
			mBtnPost.setText("重新申请");
			initData();
		}

	}

	/**
	 * Loads the stored record for id. The header image and texts still come from s, while status,
	 * reason, fee and count come from the response.
	 */
	public void initData() {
		HttpParam httpParam = new HttpParam("/api/doctor/provide/open/findByProvideId").param("provideId", id).json(true).post();
		HttpTask.with(this)
				.param(httpParam)
				.netHandle(this)
				.request(new SimpleCallback<ProvideInfoBean>() {
					@Override
					public void onSuccess(ProvideInfoBean data, Map<String, String> headers) {
						super.onSuccess(data, headers);

						ImageLoader.getInstance().displayImage(mIv, s.getImage());
						status = data.getAuthStatus();
						mTv.setText(s.getName());
						mTv2.setText(s.getDescription());

						if (status == 2) {
							mTvAdvice.setText(data.getReason());
						} else	if (status == 1) {
							mTvFee.setText(data.getVisitAmount());
							mTvCount.setText(data.getVisitNum());
							// The switch is set only when the service is not paused. isOne is
							// raised first so the resulting callback is swallowed instead of
							// posting a toggle. A paused service leaves the switch in its layout
							// state.
							if (!data.isIsPaused()) {
								isOne = true;
								mSbSwitch.setChecked(!data.isIsPaused());
							}
						}

					}

					@Override
					public void onError(Error e, Map<String, String> headers) {
						super.onError(e, headers);
						ToastUtils.showToast(e.getMessage());
					}
				});
	}

	/**
	 * Starts as an empty bean so the getters in setData have an object to call when no "data"
	 * argument is given.
	 */
	private DoctorServiceBean.AppointListBean s = new DoctorServiceBean.AppointListBean();

	public void initView() {
		mTopbar.setTitle("服务详情");
		mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				popBackStack();
			}
		});
		// An empty or missing "data" argument keeps the default bean.
		String data = getArguments().getString("data", "");
		if (!TextUtils.isEmpty(data)) {
			s = GsonUtils.fromJsonString(data, DoctorServiceBean.AppointListBean.class);
		}
		mSbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag is used once: it swallows exactly one callback and then resets.
				if (isOne) {
					isOne = false;
					return;
				}

				// Each user toggle posts to the insert endpoint with provideId only.
				HttpParam httpParam = new HttpParam("/api/doctor/provide/open/insert").param("provideId", id).json(true).post();
				HttpTask.with(this)
						.param(httpParam)
						.netHandle(new SimpleNetHandler())
						.request(new SimpleCallback<String>() {
							@Override
							public void onSuccess(String data, Map<String, String> headers) {
								super.onSuccess(data, headers);
							}

							@Override
							public void onError(Error e, Map<String, String> headers) {
								super.onError(e, headers);
								ToastUtils.showToast(e.getMessage());
								// Reverts only if the switch still shows the state this request
								// was for. For example, a failed turn-on flips the switch back off
								// while raising isOne, so the revert is not posted again.
								if (mSbSwitch.isChecked() == isChecked) {
									isOne = true;
									mSbSwitch.setChecked(!isChecked);
								}
							}
						});

			}
		});
	}
}
