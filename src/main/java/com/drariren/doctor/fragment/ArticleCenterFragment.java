/*
 * Reads doctorId from the arguments, requests the header data and hosts the article list as a
 * child fragment. initData sends doctorId and hands the result to showIndex, which fills the
 * header and caches the data in mIndex. follow() takes its state from that cache. On success it
 * flips the follow state and the follower count locally, with no reload, then posts a refresh
 * event for other lists. mTvName works as a flag that the view is alive: it is cleared in
 * onDestroyView and checked before any callback touches the views.
 */
package com.drariren.doctor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.DoctorArticleIndexBean;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A doctor's article page (opened from an author's avatar or the web page's "goDoctorHome"): the
 * doctor's head (avatar, name, department and hospital; articles published, followers, likes) and
 * the doctor's articles, listed by an ArticleCenterListFragment. Argument "doctorId" (a String).
 * Another doctor can be followed from here; the lists showing that doctor's articles reload after
 * a change.
 */
public class ArticleCenterFragment extends BaseFragment {

    private QMUITopBarLayout mTopBar;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvDept;
    private TextView mTvPublish;
    private TextView mTvFollow;
    private TextView mTvPraise;
    private TextView mBtnFollow;

    /**
     * An empty string when the arguments are missing or have no "doctorId". It is still sent as
     * is.
     */
    private String doctorId;
    /**
     * Null until the first load succeeds, so follow() ignores taps before then.
     */
    private DoctorArticleIndexBean mIndex;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_article_center, null, false);
        mTopBar = view.findViewById(R.id.topbar);
        mIvAvatar = view.findViewById(R.id.iv_center_avatar);
        mTvName = view.findViewById(R.id.tv_center_name);
        mTvDept = view.findViewById(R.id.tv_center_dept);
        mTvPublish = view.findViewById(R.id.tv_center_publish);
        mTvFollow = view.findViewById(R.id.tv_center_follow);
        mTvPraise = view.findViewById(R.id.tv_center_praise);
        mBtnFollow = view.findViewById(R.id.btn_center_follow);

        Bundle args = getArguments();
        doctorId = args == null ? "" : args.getString("doctorId", "");
        mTopBar.setTitle("医生主页");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        // Hidden until the loaded data shows that this is another doctor's page.
        mBtnFollow.setVisibility(View.GONE);
        mBtnFollow.setOnClickListener(v -> follow());
        // The request starts while the view is being built. Its callback checks mTvName in case
        // the view is gone by the time the reply comes.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is a child fragment; after a re-creation the restored one stays.
        if (getChildFragmentManager().findFragmentById(R.id.fl_center_list) == null) {
            // The same doctorId goes to the list so it loads this doctor's articles.
            Bundle bundle = new Bundle();
            bundle.putString("doctorId", doctorId);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_center_list, ArticleCenterListFragment.getInstance(bundle))
                    .commit();
        }
    }

    /**
     * Loads the doctor's head.
     */
    private void initData() {
        HttpParam param = new HttpParam(UrlConfig.DOCTOR_ARTICLE_INDEX)
                .param("doctorId", doctorId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<DoctorArticleIndexBean>() {
                    @Override
                    public void onSuccess(DoctorArticleIndexBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // A null body, or a view already destroyed (mTvName null), skips
                        // showIndex.
                        if (data != null && mTvName != null) {
                            showIndex(data);
                        }
                    }
                });
    }

    void showIndex(DoctorArticleIndexBean data) {
        mIndex = data;
        ImageLoader.getInstance().displayImage(mIvAvatar, data.getAvatar());
        mTvName.setText(data.getName());
        // Department and hospital are joined by two spaces only when both exist. For example, "内科"
        // and "X医院" give "内科  X医院". Only a hospital gives just its name, and neither gives an
        // empty line.
        StringBuilder dept = new StringBuilder();
        if (!TextUtils.isEmpty(data.getDeptName())) {
            dept.append(data.getDeptName());
        }
        if (!TextUtils.isEmpty(data.getHospitalName())) {
            if (dept.length() > 0) {
                dept.append("  ");
            }
            dept.append(data.getHospitalName());
        }
        mTvDept.setText(dept);
        mTvPublish.setText(String.valueOf(data.getPublishCount()));
        mTvFollow.setText(String.valueOf(data.getFollowCount()));
        mTvPraise.setText(String.valueOf(data.getPraiseCount()));
        // The title becomes "我的文章" on one's own page, or the doctor's name otherwise.
        mTopBar.setTitle(data.isIsSelf() ? "我的文章" : data.getName());
        // One's own page has nothing to follow.
        mBtnFollow.setVisibility(data.isIsSelf() ? View.GONE : View.VISIBLE);
        // The button label shows the current state, not the action.
        mBtnFollow.setText(data.isIsFollowed() ? "已关注" : "+ 关注");
    }

    /**
     * Follows the doctor, or stops following (the same request toggles).
     */
    private void follow() {
        // Ignores taps before the data loads, and on one's own page.
        if (mIndex == null || mIndex.isIsSelf()) {
            return;
        }
        // Captured before the request, so the toast and the count change use the state at the time
        // of the tap.
        final boolean wasFollowed = mIndex.isIsFollowed();
        HttpParam param = new HttpParam(UrlConfig.FOLLOW)
                .param("targetId", doctorId)
                .param("targetType", 1)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        ToastUtils.showToast(wasFollowed ? "取消关注成功" : "关注成功");
                        mIndex.setIsFollowed(!wasFollowed);
                        // For example, 12 followers while not following gives 13. Unfollowing at 0
                        // would give -1, which is clamped to 0.
                        int followers = mIndex.getFollowCount() + (wasFollowed ? -1 : 1);
                        mIndex.setFollowCount(Math.max(followers, 0));
                        // The view may be gone by the time the reply comes; mIndex is still
                        // updated.
                        if (mTvName != null) {
                            showIndex(mIndex);
                        }
                        // The circle lists show the follow state of each article's author.
                        EventBus.getDefault().post(new RefreshDataEvent("CircleController_refresh"));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only mTvName is cleared, as the flag that the network callbacks check. The other view
        // fields keep their references.
        mTvName = null;
    }
}
