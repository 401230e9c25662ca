/*
 * The studio business-settings screen. After inflating its layout, it sets a title and a back
 * button on the top bar and lists two entries. It routes each tap by the entry's alias string:
 * "wzsz" opens the ProvideSetFragment screen through HolderActivity, and "pbgl" opens the schedule
 * activity. Every tap first requires the stored auth status to be "1".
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
import com.drariren.doctor.activity.plan.PlanSetListActivity;
import com.drariren.doctor.adaptor.MeInfoAdapter2;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.fragment.mine.ProvideSetFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.IconBean;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

//工作室的设置
public class RoomSettingFragment extends BaseFragment {

      @BindView(R.id.topbar)
      QMUITopBar mTopBar;
      @BindView(R.id.rlv)
      RecyclerView rvInfo;

      /**
       * Outlives the view. initTopBar clears it and then appends its rows.
       */
      private List<IconBean> infoManagerList = new ArrayList<>();

      protected final String TAG = "aaa ";

      /**
       * Binding must happen before initTopBar, because that method uses mTopBar and rvInfo.
       */
      @Override
      protected View onCreateView() {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_room_setting, null, false);
            ButterKnife.bind(this, root);
            initTopBar();
            return root;
      }

      private void initTopBar() {
            mTopBar.setTitle("业务设置");
            // The back button pops this fragment off the back stack.
            mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

            // The list is a field and may be filled by an earlier view of this fragment. Without
            // clear, a second onCreateView would show four rows instead of two.
            infoManagerList.clear();
            infoManagerList.add(new IconBean(R.drawable.icon_room_visit, "问诊设置", "wzsz"));
            infoManagerList.add(new IconBean(R.drawable.icon_room_schedu, "排班管理", "pbgl"));

            rvInfo.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new adapter is built over the rebuilt list each time the view is created.
            MeInfoAdapter2 infoAdapter = new MeInfoAdapter2(getContext(), infoManagerList);
            rvInfo.setAdapter(infoAdapter);

            infoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                  @Override
                  public void onItemClick(View view, int position) {
                        // When the status is not "1", a hint toast is shown and no screen opens.
                        if (!AppPreferenceManager.getAuthStatus().equals("1")) {
                              ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
                              return;
                        }
                        // The alias, not the position, decides the target, so reordering the rows
                        // does not change where each one leads. An alias not listed here does
                        // nothing.
                        String alias = infoAdapter.getItem(position).getAlias();
                        switch (alias) {
                              case "wzsz":
                                    Intent in = HolderActivity.of(getContext(), ProvideSetFragment.class);
                                    getContext().startActivity(in);
                                    break;
                              case "pbgl":
                                    CommonUtil.startActivity(getContext(), PlanSetListActivity.class);
                                    break;
                        }

                  }
            });

      }


}
