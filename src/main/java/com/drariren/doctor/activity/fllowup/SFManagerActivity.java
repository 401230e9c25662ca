/*
 * Shows a paged list of follow-up records from a POST to FOLLOWUP_LIST and lets the user refresh
 * it, page through it, open drafts, or start a new follow-up or experiment. The field page is the
 * shared cursor for getData: pull-to-refresh and the "SFAddActivity_add" event reset it to 1,
 * load-more raises it, and a failed later-page request lowers it again. The result callback uses
 * page to choose between replacing the adapter's rows and appending to them. onCreate binds the
 * views before initView and getData, because both use the bound fields.
 */
package com.drariren.doctor.activity.fllowup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.SFManagerAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.FollowUpListBean;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SFManagerActivity extends BaseActivity {

    @BindView(R.id.fresh_sf_manager)
    SmartRefreshLayout freshSfManager;
    @BindView(R.id.ll_sf_manager)
    LinearLayout llSfManager;
    private SFManagerAdapter mSFManagerAdapter;
    /**
     * 1-based page number sent as pageNum with a fixed pageSize of 10, so page 1 replaces the list
     * and any higher page appends to it.
     */
    private int page =1;



    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.rv_sf_manager)
    RecyclerView rvSfManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and bound before setContentView, so topbar,
        // rvSfManager and freshSfManager are set before initView touches them.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_s_f_manager, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        getData();

    }

    @Override
    protected boolean registerEventBus() {
      // The @Subscribe method event only receives RefreshDataEvent posts if this activity is
      // registered on the bus, which this override asks the base class for.
      return true;
    }

    private void initView() {
        topbar.setTitle("随访");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand text button opens the drafts screen, while the left back button only
        // finishes this activity.
        topbar.addRightTextButton("草稿", R.id.sf_bar_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.startActivity(SFManagerActivity.this,SFDraftActivity.class);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //默认LinearLayoutManager是VERTICAL
        rvSfManager.setLayoutManager(linearLayoutManager);
        // The adapter starts with no rows; getData's callback later fills it through
        // setNewInstance or addData.
        mSFManagerAdapter = new SFManagerAdapter(null, context);
        mSFManagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        rvSfManager.setAdapter(mSFManagerAdapter);
        // The refresh and load-more gestures share getData and differ only in how they move page
        // first.
        freshSfManager.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // Only this message reloads from the first page; any other RefreshDataEvent is ignored
        // here.
        if(event.getMsg().equals("SFAddActivity_add")){
           page = 1;
           getData();
        }
    }

    private void getData() {
        HttpParam param = new HttpParam(UrlConfig.FOLLOWUP_LIST)
                .param("pageNum", page)
                .param("pageSize",10)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<FollowUpListBean>() {
                    @Override
                    public void onSuccess(FollowUpListBean response, Map<String, String> ext) {
                        super.onSuccess(response, ext);
                        // Both indicators are stopped whichever gesture started the request, so
                        // neither spinner is left running.
                        freshSfManager.finishLoadMore();
                        freshSfManager.finishRefresh();
                        // When getSize2 accepts the list, page 1 replaces the rows and later pages
                        // append them. Otherwise only page 1 clears the rows and shows the empty
                        // layout, so an empty later page leaves the rows already shown in place.
                        if (DataUtil.getSize2(response.getList())) {
                            if(page == 1){
                                mSFManagerAdapter.setNewInstance(response.getList());
                            }else {
                                mSFManagerAdapter.addData(response.getList());
                            }
                        }else {
                            if(page == 1){
                                mSFManagerAdapter.setList(null);
                                mSFManagerAdapter.setEmptyView(getEmptyDataView());
                            }
                        }
                    }


                    @Override
                    public void onError(Error errorinfo, Map<String, String> ext) {
                        super.onError(errorinfo, ext);
                        freshSfManager.finishLoadMore();
                        freshSfManager.finishRefresh();
                        // The page is rolled back so the next load-more asks for the same page
                        // again. For example, if page goes from 2 to 3 and that request fails,
                        // page returns to 2 and the next load-more requests 3 again. Page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        mSFManagerAdapter.setEmptyView(getEmptyDataView());
                        ToastUtils.showToast(errorinfo.getMessage());
                    }
                });
    }

    private View getEmptyDataView() {
        // Inflating against the RecyclerView with attach set to false gives the empty layout the
        // list's layout params without adding it to the list.
        return getLayoutInflater().inflate(R.layout.layout_no_data, rvSfManager,false);
    }


    /**
     * Both the new-follow-up button and the ll_sf_manager container open SFAddActivity with
     * layout_type "1" and an explicit null patientInfo.
     */
    @OnClick({R.id.ll_new_sf, R.id.ll_sf_manager})
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("layout_type","1");
        bundle.putSerializable("patientInfo", null);
        CommonUtil.startActivity(this,SFAddActivity.class,bundle);
    }

    @OnClick(R.id.ll_new_shiyan)
    void newShiy(){
        // Opens a web page for creating an experiment, passing a page title and the tag
        // "SFAddActivity_refresh".
        AppManager.getInstance().goWeb(this, WebUrlConfig.CREATE_EXPERIMENT,"新建试验","SFAddActivity_refresh");
    }
}
