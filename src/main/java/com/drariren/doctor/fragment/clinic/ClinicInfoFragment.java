/*
 * Shows the clinic room's logo, name and phone, and lets the user change the logo or open separate
 * screens to edit the description and phone. Room info is fetched in onResume, so it loads on
 * first display and again whenever the user returns from an editing screen. The fetched
 * description and phone are cached in fields and passed to those screens as arguments. A new logo
 * flows from a bottom-sheet choice through a permission request and camera or gallery into
 * PhotoUtils, whose result listener uploads the image, shows it and saves the URL through the room
 * update request.
 */
package com.drariren.doctor.fragment.clinic;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.FileManager;
import com.drariren.doctor.model.RoomInfoEntity;
import com.drariren.doctor.util.PhotoUtils;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClinicInfoFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.iv_personal_head)
    QMUIRadiusImageView mIvPersonalHead;
    @BindView(R.id.tv_personal_name)
    TextView mTvPersonalName;
    @BindView(R.id.tv_personal_desc)
    TextView mTvPersonalDesc;
    @BindView(R.id.ll_btn_personal_head)
    LinearLayout mLlBtnPersonalHead;
    @BindView(R.id.ll_btn_personal_name)
    LinearLayout mLlBtnPersonalName;
    @BindView(R.id.ll_btn_desc)
    LinearLayout mLlBtnDesc;
    @BindView(R.id.tv_tell)
    TextView mTvTell;
    @BindView(R.id.ll_btn_phone)
    LinearLayout mLlBtnPhone;

    /**
     * Both helpers are created in initView and dropped in onDestroyView, so they exist only while
     * the view does.
     */
    private FileManager fileManager;
    private PhotoUtils photoUtils;
    /**
     * Target URI for a camera photo above API level 29; it is built before the camera starts and
     * passed back to PhotoUtils in onActivityResult, so it must survive between the two calls.
     */
    private Uri imgUri;

    /**
     * Filled by initData from the last fetched room info; until a fetch succeeds, the edit screens
     * receive empty strings.
     */
    private String desc = "";
    private String phone = "";

    /**
     * 根布局
     * <p>
     * 重写此方法返回根布局
     */
    @Override
    protected View onCreateView() {
        // Inflated without a parent; initView runs here, but data is only loaded in onResume.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_info, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.ll_btn_desc)
    void btnDesc() {
        // Returns without opening the screen when CommonUtil.onClick() reports true.
        if (CommonUtil.onClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("args_desc", desc);
        // Opens ClinicDescFragment inside a HolderActivity with the cached description under
        // "args_desc"; onResume caches the updated text again when the user comes back.
        Intent intent = HolderActivity.of(getContext(), ClinicDescFragment.class, bundle);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.ll_btn_personal_head)
    void setHead() {
        onPic();
    }

    @OnClick(R.id.ll_btn_phone)
    void setPhone() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        // The phone editor receives the cached number under the key "phone"; onResume refetches
        // and redisplays it after the user returns.
        Intent intent = HolderActivity.of(getContext(), ClinicPhoneFragment.class, bundle);
        getContext().startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 初始化
     */
    private void initView() {
        mTopbar.setTitle("诊室信息");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        fileManager = new FileManager(getContext());
        // End of the photo flow: a non-empty URI is uploaded while a progress indicator shows, and
        // only a non-empty returned URL updates the displayed logo and the server record;
        // cancelling does nothing.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {

                if (!TextUtils.isEmpty(uri.toString())) {
                    showProgress();
                    fileManager.uploadFileByQiNiu(uri, new FileManager.OnUplaodListener() {
                        @Override
                        public void result(String url) {
                            stopProgress();
                            if (!TextUtils.isEmpty(url)) {
                                // The new logo is shown at once, before the server has confirmed
                                // the update.
                                ImageLoader.getInstance().displayImage(mIvPersonalHead, url, R.drawable.ic_room_logo_default);
                                fixAvatar(url);
                            }
                        }
                    });
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        }, 6002);
    }

    /**
     * Saves the uploaded image URL as the room logo with a JSON POST; on success a
     * RefreshDataEvent tagged "EVENT_ROOM_INFO" is posted on the default EventBus, and on failure
     * only a toast with the error message appears while the new image stays displayed.
     */
    private void fixAvatar(String url) {
        HttpParam param = new HttpParam("/api/core/room/update")
                .param("logo", url)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headerMaps) {
                        super.onSuccess(result, headerMaps);
                        EventBus.getDefault().post(new RefreshDataEvent("EVENT_ROOM_INFO"));
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headerMaps) {
                        super.onError(error, headerMaps);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void onPic() {
        QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(context);
        bottomListSheetBuilder
                .setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .setTitle("选择图片")
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        // Position 0 is the first item added, the camera, which needs camera and
                        // storage permission; any other position, the gallery, needs storage
                        // permission only.
                        if (position == 0) {
                            PermissionX.init(ClinicInfoFragment.this)
                                    .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new RequestCallback() {
                                        @Override
                                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                            if (allGranted) {
                                                // Above API 29 the URI is built here and kept in
                                                // imgUri for onActivityResult; at or below that
                                                // level, takePicture is called without one.
                                                if (Build.VERSION.SDK_INT > 29) {
                                                    imgUri = photoUtils.buildUri(ClinicInfoFragment.this);
                                                    photoUtils.takePictureWithQ(ClinicInfoFragment.this, imgUri);
                                                } else {
                                                    photoUtils.takePicture(ClinicInfoFragment.this);
                                                }
                                            } else {
                                                // If any requested permission is denied, the flow
                                                // ends with a toast.
                                                ToastUtils.showToast("权限授予失败");
                                            }
                                        }
                                    });
                        } else {
                            PermissionX.init(ClinicInfoFragment.this)
                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new RequestCallback() {
                                        @Override
                                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                            if (allGranted) {
                                                photoUtils.selectPicture(ClinicInfoFragment.this);
                                            } else {
                                                ToastUtils.showToast("权限授予失败");
                                            }
                                        }
                                    });
                        }
                    }
                });
        // The order of addItem calls sets the positions read in the click listener: camera is 0,
        // gallery is 1.
        bottomListSheetBuilder.addItem("相机");
        bottomListSheetBuilder.addItem("图库");
        bottomListSheetBuilder.build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 2, 3 and 4 are forwarded to PhotoUtils together with imgUri; other
        // results go only to the superclass.
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            photoUtils.onActivityResult(getActivity(), requestCode, resultCode, data, imgUri);
        }
    }

    /**
     * Fetches the room info and, on success, caches the description and phone and shows the logo,
     * name and phone; errors go only to the superclass handler and leave the screen unchanged.
     */
    public void initData() {
        HttpParam param = new HttpParam("/api/core/room/findInfo")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomInfoEntity>() {
                    @Override
                    public void onSuccess(RoomInfoEntity result, Map<String, String> headerMaps) {
                        super.onSuccess(result, headerMaps);
                        desc = result.getRoomInfo().getDescription();
                        phone = result.getRoomInfo().getRoomPhone();
                        // The default room logo drawable is passed to the image loader along with
                        // the logo URL.
                        ImageLoader.getInstance().displayImage(mIvPersonalHead, result.getRoomInfo().getLogo(), R.drawable.ic_room_logo_default);
                        mTvPersonalName.setText(result.getRoomInfo().getRoomName());
                        mTvTell.setText(result.getRoomInfo().getRoomPhone());
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headerMaps) {
                        super.onError(error, headerMaps);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helpers are dropped when the view is destroyed; initView builds new ones when the
        // view is created again.
        fileManager = null;
        photoUtils = null;
    }
}
