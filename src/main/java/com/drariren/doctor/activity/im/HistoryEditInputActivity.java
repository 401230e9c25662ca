/*
 * Shows the doctor's previously entered texts and returns the one tapped to the caller. onCreate
 * binds the views, reads the requested type from the intent and calls initData. initData posts
 * that type to the historical-input endpoint and loads the non-blank entries into
 * MyHistoryAdapter. Tapping a row sets result code 13 with the chosen text under "his" and the
 * same type under "type", then finishes.
 */
package com.drariren.doctor.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryEditInputActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private MyHistoryAdapter adapter;
    /**
     * onCreate overwrites this from the "type" extra, which falls back to 1 when the caller passed
     * none. The same value is sent to the server and echoed back in the result.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_input_hostory, null, false);
        // Binding against the inflated view before setContentView makes topbar and rv usable for
        // the setup that follows.
        ButterKnife.bind(this, view);
        setContentView(view);
        type = getIntent().getIntExtra("type", 1);
        topbar.setTitle("历史输入");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts without data; initData either fills it or installs the empty view
        // once the request returns.
        adapter = new MyHistoryAdapter(null);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        initData();
    }

    public void initData() {
        HttpParam httpParam = new HttpParam("/api/core/consultCase/historicalInput").
                param("type", type).json(true).post();
        HttpTask.with(this).
                param(httpParam).
                netHandle(this).
                request(new SimpleCallback<HistoryListBean>() {
                    @Override
                    public void onSuccess(HistoryListBean result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        // Blank strings are dropped before display, so ["a", "", "b"] shows two
                        // rows. A list holding only blanks falls through to the empty view, just
                        // like a missing list.
                        if (DataUtil.idNotNull(result.getHistoryList())) {
                            List<String> datas = new ArrayList<>();
                            for (int i = 0; i < result.getHistoryList().size(); i++) {
                                if (!TextUtils.isEmpty(result.getHistoryList().get(i))) {
                                    datas.add(result.getHistoryList().get(i));
                                }
                            }
                            if (DataUtil.idNotNull(datas)) {
                                adapter.setNewInstance(datas);
                            } else {
                                adapter.setEmptyView(getEmptyDataView());
                            }
                        } else {
                            adapter.setEmptyView(getEmptyDataView());
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        // On failure the server message is toasted and the empty view replaces the
                        // list, so the screen is not left blank.
                        ToastUtils.showToast(e.getMessage());
                        adapter.setEmptyView(getEmptyDataView());
                    }
                });
    }

    /**
     * Response shape; historyList is the only value read from it, through its getter.
     */
    class HistoryListBean {
        private List<String> historyList;

        public List<String> getHistoryList() {
            return historyList;
        }

        public void setHistoryList(List<String> historyList) {
            this.historyList = historyList;
        }
    }

    class MyHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyHistoryAdapter(List<String> data) {
            super(R.layout.item_input_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            helper.setText(R.id.tv, item);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When CommonUtil.onClick() returns true the tap is ignored and no result is
                    // set.
                    if (CommonUtil.onClick()) {
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("his", item);
                    data.putExtra("type", type);
                    // The caller must match result code 13 and the "his" and "type" keys to read
                    // the chosen entry.
                    setResult(13, data);
                    finish();
                }
            });
        }
    }

    private View getEmptyDataView() {
        // Inflated with rv as parent but not attached, so its layout params come from the
        // RecyclerView.
        return getLayoutInflater().inflate(R.layout.layout_no_data, rv, false);
    }

}
