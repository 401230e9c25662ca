/*
 * Shows a fixed grid of marketing tool icons and opens the matching web page when one is tapped.
 * initView runs once from onCreateView, after binding. It sets the title and back button and turns
 * off both gestures of the refresh-list layout. It then builds a two-item IconBean list and gives
 * it to MeInfoAdapter in a four-column grid. The click listener switches on the tapped item's
 * alias, so each alias in the list must match its case label exactly.
 */
package com.drariren.doctor.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.MeInfoAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.IconBean;
import com.lib.config.WebUrlConfig;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 营销工具
 */
public class MarketToolsFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_refresh_list_white_topbar, null, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        mTopbar.setTitle("营销工具");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        // The list is static, so pull-to-refresh and load-more are both disabled.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableRefresh(false);

        List<IconBean> list = new ArrayList<>();
        list.add(new IconBean(R.drawable.ic_tool_card, "次卡管理", "timeCard"));
        list.add(new IconBean(R.drawable.ic_room_jifen, "积分管理", "integral"));

        // With four columns and two items, the grid is a single row that is half filled.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        //创建适配器
        MeInfoAdapter toolAdapter = new MeInfoAdapter(getContext(), list);
        //设置适配器
        mRv.setAdapter(toolAdapter);
        toolAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Finds the tapped item by adapter position and routes on its alias, not on its
                // displayed label.
                String alias = ((IconBean) toolAdapter.getItem(position)).getAlias();
                switch (alias) {
                    case "timeCard":
                        AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.CREATE_SERVER_PCARD);
                        break;
                    // 积分管理
                    case "integral":
                        AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.INTEGRAL_INDEX);
                        break;
                    // An alias with no matching case does nothing.
                    default:
                        break;
                }
            }
        });
    }
}
