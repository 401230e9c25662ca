/*
 * Shows a fixed menu of three record types and opens the matching screen when one is tapped, but
 * only if the stored auth status is "1". onCreateView inflates the layout and binds the views with
 * ButterKnife. initTopBar then sets the title and back button, fills the menu list, and attaches
 * the adapter with its click handler. Each menu entry carries an alias string, and the click
 * handler switches on that alias to pick the destination.
 */
package com.drariren.doctor.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.mine.MyReferralActivity;
import com.drariren.doctor.adaptor.MeInfoAdapter2;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.fragment.clinic.ClinicOrderFragment;
import com.drariren.doctor.fragment.mine.PartyOrderItemFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.IconBean;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisFragment extends BaseFragment {

    protected final String TAG = "aaa ";
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rlv)
    RecyclerView rvInfo;
    /**
     * Holds the menu entries. It is cleared before each refill, so a recreated view does not show
     * the entries twice.
     */
    private List<IconBean> infoManagerList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_zljl, null, false);
        // Binding must happen before initTopBar, because mTopBar and rvInfo are only assigned by
        // ButterKnife.
        ButterKnife.bind(this, rootView);
        initTopBar();
        return rootView;
    }

    private void initTopBar() {
        mTopBar.setTitle("诊疗记录");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());


        infoManagerList.clear();
        // The third argument is the alias that the click handler switches on.
        infoManagerList.add(new IconBean(R.drawable.ic_two, "问诊记录", "zsdd"));
        infoManagerList.add(new IconBean(R.drawable.ic_three, "转诊记录", "myTranfer"));
        infoManagerList.add(new IconBean(R.drawable.ic_one, "会诊记录", "huizhen_jl"));

        rvInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        MeInfoAdapter2 infoAdapter = new MeInfoAdapter2(getContext(), infoManagerList);
        rvInfo.setAdapter(infoAdapter);

        infoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any auth status other than "1" shows the stored hint message and blocks
                // navigation.
                if (!AppPreferenceManager.getAuthStatus().equals("1")) {
                    ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
                    return;
                }

                String alias = infoAdapter.getItem(position).getAlias();
                // "myTranfer" starts an activity directly. "zsdd" and "huizhen_jl" open
                // HolderActivity hosting the named fragment class. An alias with no matching case
                // does nothing.
                switch (alias) {
                    case "myTranfer":
                        CommonUtil.startActivity(getContext(), MyReferralActivity.class);
                        break;
                    case "zsdd":
                        Intent intent=HolderActivity.of(getContext(), ClinicOrderFragment.class);
                        getContext().startActivity(intent);
                        break;
                    case "huizhen_jl":
                        Intent intent2=HolderActivity.of(getContext(), PartyOrderItemFragment.class);
                        getContext().startActivity(intent2);
                        break;
                }
            }
        });


    }
}
