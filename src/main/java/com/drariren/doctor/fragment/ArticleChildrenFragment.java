/*
 * Builds a scrollable tab strip, a ViewPager2 and a column list from the column children passed in
 * the arguments, with one page per column. Columns with id 55, 56 or 57 get an
 * ArticleLiveFragment, and the rest get an ArticleFragment that also receives authorStatus. Tab
 * selection and column-list clicks both write the chosen column id into the static
 * ArticleController.curColumnId and track curPosition, and onRefresh uses curPosition to refresh
 * only the visible page. A String posted on EventBus can reset the column list and pager back to
 * the first column.
 */
package com.drariren.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.CircleViewPagerAdapter;
import com.drariren.doctor.adaptor.hAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.drariren.doctor.model.ColumnListBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleChildrenFragment extends BaseFragment {

    private QMUITabSegment2 mTabSegment;

    private ViewPager2 viewpager2;
    private hAdapter adapter;
    private RecyclerView columnRecyclerView;
    /**
     * Columns in tab order. Index i matches tab i, page i in fragmentList and row i of the column
     * list. Their isSel flags are changed here before the column adapter is notified.
     */
    private List<ColumnListBean.ChildrenBean> columnId;
    /**
     * Index of the column last chosen by tab or click, which onRefresh uses to pick the page to
     * refresh.
     */
    private int curPosition;
    private boolean authorStatus;
    public static ArticleChildrenFragment getInstance(Bundle bundle) {
        ArticleChildrenFragment fragment = new ArticleChildrenFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected View onCreateView() {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.actricle_children_fragment,null);

        viewpager2=view.findViewById(R.id.viewpager);
        mTabSegment=view.findViewById(R.id.tab);
        columnRecyclerView=view.findViewById(R.id.rlv);
        // The arguments must carry a non-empty list under columnChildren, because columnId.get(0)
        // is read during setup.
        columnId= (List<ColumnListBean.ChildrenBean>) getArguments().getSerializable("columnChildren");
        authorStatus=getArguments().getBoolean("authorStatus");
        initTabAndViewPager();
        EventBus.getDefault().register(this);
        return view;
    }

    private void initTabAndViewPager() {
        // Clears any tabs already in the segment before the loop adds one per column.
        mTabSegment.reset();

        QMUITabBuilder builder = mTabSegment.tabBuilder();
        for(int i=0;i<columnId.size();i++){

            mTabSegment.addTab(builder.setText(columnId.get(i).getColumnName()).setTextSize(QMUIDisplayHelper.dpToPx(14),QMUIDisplayHelper.dpToPx(18)).build(getContext()));

            // Columns with id 55, 56 or 57 get an ArticleLiveFragment without authorStatus; every
            // other column gets an ArticleFragment.
            if (Integer.valueOf(columnId.get(i).getId())==55||Integer.valueOf(columnId.get(i).getId())==56||Integer.valueOf(columnId.get(i).getId())==57){
                Bundle bundle = new Bundle();  // 直播缓存页面
                bundle.putString("columnId", columnId.get(i).getId()+"");
                fragmentList.add(ArticleLiveFragment.getInstance(bundle));
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("columnId", columnId.get(i).getId()+"");
                bundle.putBoolean("authorStatus",authorStatus);
                fragmentList.add(ArticleFragment.getInstance(bundle));
            }
        }
        mTabSegment.setMode(QMUITabSegment2.MODE_SCROLLABLE);
        int itemHorizontalPadding = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setItemSpaceInScrollMode(itemHorizontalPadding);
        mTabSegment.setPadding(itemHorizontalPadding, 0, itemHorizontalPadding, 0);
        // The host context must be a FragmentActivity for this cast. The page list is complete at
        // this point, because the loop above has filled it.
        viewpager2.setAdapter(new CircleViewPagerAdapter((FragmentActivity) getContext(), fragmentList));

        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                curPosition = index;
                // Keeps the shared column id in step with swiped or tapped tabs, so code reading
                // ArticleController sees the current column.
                ArticleController.curColumnId = columnId.get(index).getId();
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                mTabSegment.clearSignCountView(index);

            }
        });




        // Links tabs to pager pages by index, which is why fragmentList and columnId must keep the
        // same order.
        mTabSegment.setupWithViewPager(viewpager2);

        adapter = new hAdapter(getActivity(),columnId,columnRecyclerView);
        // Starts with the first column as the shared current column, matching page 0.
        ArticleController.curColumnId = columnId.get(0).getId();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArticleController.curColumnId = columnId.get(position).getId();
                curPosition = position;
                // Only a click on a page other than the current one moves the pager (without
                // animation) and flips that column's isSel. The loop then clears isSel on every
                // other column. Example: with page 0 showing, a click on column 2 shows page 2,
                // flips column 2's flag and clears columns 0 and 1.
                if(viewpager2.getCurrentItem()!=position){
                    viewpager2.setCurrentItem(position,false);

                    if (columnId.get(position).isSel)
                    {
                        columnId.get(position).isSel = false;
                    }else {
                        columnId.get(position).isSel = true;
                    }
                }

                for(int i=0;i<columnId.size();i++){
                    if(position!=i){
                        columnId.get(i).isSel = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void arilt(String msg){
        // The reset message marks only the first column as selected, redraws the list and returns
        // the pager to page 0. Any other String on the bus is ignored.
        if (msg.equals("重置")){
            for (int i=0;i<columnId.size();i++){
                if (i==0)
                {
                    columnId.get(0).isSel = true;
                }else {
                    columnId.get(i).isSel = false;
                }
            }
            adapter.notifyDataSetChanged();
            viewpager2.setCurrentItem(0);
        }
    }

    public void onRefresh() {
        // The cast follows the same id rule used to build the pages, so it matches the fragment
        // type at curPosition.
        if (fragmentList.size()>0){
            // 刷新当前选中的页面
            if (Integer.valueOf(columnId.get(curPosition).getId())==55||Integer.valueOf(columnId.get(curPosition).getId())==56||Integer.valueOf(columnId.get(curPosition).getId())==57){
                ((ArticleLiveFragment) fragmentList.get(curPosition)).onRefresh();
            }else {
                ((ArticleFragment) fragmentList.get(curPosition)).onRefresh();
            }
        }

    }

    @Override
    protected boolean canDragBack(Context context, int x, int y) {
        return false;
    }

    /**
     * Pages in column order, filled in initTabAndViewPager and read by onRefresh.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();



}
