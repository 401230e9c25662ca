/*
 * Shows a paged, pull-to-refresh list of doctors, each row with photo, name, specialty,
 * department, hospital, title tag, rest badge and the fees of the consultation services offered.
 * Arguments supply the doctor id, profession type and title used for the request and top bar.
 * initView must run before initData because the request callback writes into the adapter and
 * refresh layout that initView sets up. The page counter is shared: the refresh listener resets or
 * advances it, initData sends it as pageNum, and the callbacks read it to choose between replacing
 * and appending rows, or step it back on failure.
 */
package com.drariren.doctor.fragment.clinic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.RoomAllDoctorBean;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public class ClinicIndexDoctorFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private ListAdapter mliAdapter;
    /**
     * One-based page number sent as pageNum; a value of 1 means the list is loaded from scratch,
     * so results replace the rows instead of being appended.
     */
    private int page = 1;
    private String id;
    private String roomId;
    private String title;
    private String professionType;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_refresh_list_white_topbar, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each key falls back to a default when absent, and the title falls back to "全部医师";
            // with no arguments bundle at all these fields stay null.
            id = arguments.getString("id", "");
            roomId = arguments.getString("roomId", "");
            professionType = arguments.getString("professionType", "");
            title = arguments.getString("title", "全部医师");

        }
        mTopbar.setTitle(title);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        // Starts empty; rows arrive through setNewInstance, addData or setList in initData's
        // callback.
        mliAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mliAdapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page before requesting it; if the request fails, onError
                // steps the counter back so the same page is requested again next time.
                page++;

                initData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on because reaching the last page turns it off;
                // without this a refreshed list could never page past its first batch again.
                refresh.setEnableLoadMore(true);
                page = 1;
                initData();

            }
        });
    }

    /**
     * Binds one doctor row; rows are recycled, so every view whose state depends on the item is
     * set explicitly on each call.
     */
    class ListAdapter extends BaseQuickAdapter<RoomAllDoctorBean.ListBean, BaseViewHolder> {

        public ListAdapter(List<RoomAllDoctorBean.ListBean> data) {

            super(R.layout.item_clinic_home_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomAllDoctorBean.ListBean item) {
            TextView textView5=helper.getView(R.id.tv_tw);
            TextView textView6=helper.getView(R.id.tv_yy);
            TextView textView7=helper.getView(R.id.tv_sp);
            // All three service labels start hidden so a recycled row never shows a fee left over
            // from another doctor; only services present in this item's list are shown again.
            textView5.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            textView7.setVisibility(View.GONE);

            // The loop runs only when DataUtil.getSize2 accepts the service list.
            if (DataUtil.getSize2(item.getBusDoctorProvideOpenDetailsVoList())){

                for (int i=0;i<item.getBusDoctorProvideOpenDetailsVoList().size();i++){

                    String name =item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceName();
                    String fee =item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount();
                    // Appending "" turns the id into a string so it can be compared with the codes
                    // below; ids other than 17, 18 and 19 show nothing, and a repeated id rewrites
                    // the same label with the later fee.
                    String code =item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId()+"";


                    if (code.equals("17")){
                        textView5.setVisibility(View.VISIBLE);

                        // The label is the service word in the normal text color followed by the
                        // currency string and fee in the money color; for example code 17 with fee
                        // "30" shows 图文 and then the rmb string with 30.
                        RxTextTool.getBuilder("图文")
                                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                                .append(getResources().getString(R.string.rmb) + fee)
                                .setForegroundColor(getResources().getColor(R.color.app_text_money))
                                .into(textView5);

                    }

                    if (code.equals("18")){
                        textView6.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("语音")
                                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                                .append(getResources().getString(R.string.rmb) + fee)
                                .setForegroundColor(getResources().getColor(R.color.app_text_money))
                                .into(textView6);
                    }
                    if (code.equals("19")){
                        textView7.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("视频")
                                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                                .append(getResources().getString(R.string.rmb) + fee)
                                .setForegroundColor(getResources().getColor(R.color.app_text_money))
                                .into(textView7);
                    }
                }
            }


            TextView textView=helper.getView(R.id.tv_tag);
            TextView textView1=helper.getView(R.id.tv_rest);

            String technicalTitles =item.getTechnicalTitles();


            textView.setText(technicalTitles);
            // An empty title hides the tag with INVISIBLE rather than GONE, so the tag keeps its
            // space in the row layout.
            if (TextUtils.isEmpty(technicalTitles)){
                textView.setVisibility(View.INVISIBLE);
            }else {
                textView.setVisibility(View.VISIBLE);
            }
            // The rest badge is shown only when getRest() is true and is removed from layout
            // otherwise.
            if (item.getRest()){
                textView1.setVisibility(View.VISIBLE);
            }else {
                textView1.setVisibility(View.GONE);

            }
            ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), item.getAvatar(), R.mipmap.ic_touxiang);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_special, item.getSpeciality())
                    .setText(R.id.tv_dept, item.getDeptName())
                    .setText(R.id.tv_hospotial, item.getHospitalName());
        }
    }

    /**
     * Requests the page held in page, ten rows at a time, filtered by doctorId and professionType,
     * as a JSON POST; the callback uses the paginator to decide how the rows are merged.
     */
    public void initData() {
        HttpParam param = new HttpParam("/api/core/room/doctor/pageRoomDoctorList")
                .param("pageNum", page)
                .param("pageSize", 10)
                .param("doctorId", id)
                .param("professionType", professionType)
                .json(true)
                .post();


        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomAllDoctorBean>() {
                    @Override
                    public void onSuccess(RoomAllDoctorBean result, Map<String, String> headerMaps) {
                        super.onSuccess(result, headerMaps);

                        // Both spinners are stopped because this one callback serves the first
                        // load, pull-to-refresh and load-more alike.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // With pageSize 10 and a total of 23, pages 1 and 2 report a next page, so
                        // page 1 replaces the rows and page 2 appends; page 3 has none, so
                        // load-more is turned off and its 3 rows are appended.
                        if (result.getPaginator().isHasNextPage()) {
                            if (page == 1) {

                                mliAdapter.setNewInstance(result.getList());

                            } else {
                                mliAdapter.addData(result.getList());
                            }
                        } else {
                            if (refresh != null) {
                                refresh.setEnableLoadMore(false);
                            }

                            if (page == 1) {
                                // A first page with no next page either replaces the rows or, when
                                // the total is 0, clears the list and shows the no-data view.
                                if (result.getPaginator().getTotal() > 0) {

                                    mliAdapter.setNewInstance(result.getList());

                                } else {
                                    mliAdapter.setList(null);
                                    mliAdapter.setEmptyView(getEmptyDataView());
                                }
                            } else {
                                mliAdapter.addData(result.getList());
                            }


                        }

                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headerMaps) {
                        super.onError(error, headerMaps);
                        ToastUtils.showToast(error.getMessage());
                        // On failure the spinners stop and a failed later page is asked for again
                        // next time; the list keeps what it had.
                        if (page > 1) {
                            page--;
                        }
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }
    /**
     * Inflates the no-data layout with mRv as parent only to get matching layout parameters;
     * attachToRoot is false, so the view is handed to the adapter rather than added to the
     * RecyclerView.
     */
    private View getEmptyDataView() {


        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);

        return noDataView;
    }
}
