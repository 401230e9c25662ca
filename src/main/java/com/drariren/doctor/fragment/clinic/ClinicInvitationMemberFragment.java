/*
 * Screen for adding a clinic member. It inflates its layout, binds views with ButterKnife and sets
 * the top bar title and back button. The phone button opens ClinicInvitationPhoneFragment in a
 * HolderActivity.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClinicInvitationMemberFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;

    @Override
    protected View onCreateView() {
        // Binding must follow inflation and come before initView, because initView uses mTopbar.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_invitation_member, null, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @OnClick(R.id.btn_phone)
    void btnPhone() {
        Intent intent = HolderActivity.of(getContext(), ClinicInvitationPhoneFragment.class);
        // Opens a new activity rather than pushing the fragment onto this fragment's back stack.
        getContext().startActivity(intent);
    }

    private void initView() {

        mTopbar.setTitle("添加成员");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

    }
}
