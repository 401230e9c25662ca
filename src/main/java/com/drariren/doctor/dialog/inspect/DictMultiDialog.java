/*
 * Shows a bottom dialog that lets the user tick several entries of one server dictionary and
 * returns the ticked values, ids and names as comma-joined strings. Builder writes the title,
 * dictionary type, preselected values and flags into the arguments, and onCreate reads them back.
 * Each onStart posts the dictionary type to the dictionary list API and rebuilds mContentList.
 * When the "isnone" flag is set, that list also gets an extra "无" entry with id -1, and the
 * adapter treats this entry as excluding every other one. The OK button, or the optional
 * custom-text entry, reports the result through OnContentClickListener and closes the dialog.
 */
package com.drariren.doctor.dialog.inspect;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.dialog.BaseBottomDialog;
import com.drariren.doctor.model.inspect.DictBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.view.MaxHeightRecyclerView;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DictMultiDialog extends BaseBottomDialog implements View.OnClickListener {
    private MaxHeightRecyclerView rv;
    private DictAdapter mListAdapter;
    /**
     * Rows shown by the adapter, and also the list the OK button scans. onStart replaces the
     * instance, so the adapter and this field hold the same list after each load.
     */
    private List<DictBean> mContentList = new ArrayList<>();

    private String title = "";
    private String selectMsg = "";
    /**
     * When true, the first row is the "无" entry with id -1, and the adapter relies on it sitting
     * at index 0.
     */
    private boolean isnone = false;
    /**
     * Shows the custom-entry row that opens editCustom.
     */
    private boolean isCustom = false;
    private OnContentClickListener mOnContentClickListener;
    private ConstraintLayout ll_custom;
    private LinearLayout lay;

    /**
     * Sent as "dictType" in the list request and copied onto the "无" entry.
     */
    private String dict_type="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read without a null check, so the dialog has to be created through Builder.build or be
        // given arguments some other way.
        Bundle arguments = getArguments();
        title = arguments.getString("title");
        isnone = arguments.getBoolean("isnone");
        isCustom = arguments.getBoolean("isCustom");
        dict_type= arguments.getString("dict_type");
        String argSelectMsg = arguments.getString("selectMsg");
        // Keeps the "" default when no preselection was given, so the split in onStart always has
        // a string to work on.
        if (argSelectMsg != null) {
            selectMsg = argSelectMsg;
        }


    }

    /**
     * Sets the preselected values used by onStart. A non-null "selectMsg" argument read in
     * onCreate replaces this value.
     */
    public void setSelectMsg(String selectMsg) {
        this.selectMsg = selectMsg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_multi_select_list, null);
        TextView mTvSelectTitle = view.findViewById(R.id.tv_title);
        mTvSelectTitle.setText(title);
        QMUIRoundButton mBtnOk = view.findViewById(R.id.btn_ok);
        ll_custom = view.findViewById(R.id.cc_custom);
        lay = view.findViewById(R.id.lay);

        // The custom row is only ever made visible here; otherwise it keeps whatever visibility
        // the layout gives it.
        if (isCustom) {
            ll_custom.setVisibility(View.VISIBLE);
        }

        // 设置点击事件
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCustom();
            }
        });
        // 创建字典适配器
        mListAdapter = new DictAdapter(null);
        // 设置RecyclerView
        rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; rows appear only after the request made in onStart
        // succeeds.
        rv.setAdapter(mListAdapter);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.onClick() returns true, the click is ignored and the dialog
                // stays open.
                if (CommonUtil.onClick()) {
                    return;
                }
                // With no rows loaded, the dialog just closes without calling the listener.
                if (DataUtil.idNotNull(mContentList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBufferId = new StringBuffer();
                    StringBuffer stringBufferName = new StringBuffer();
                    // Each checked row adds its value, id and name to three parallel buffers, each
                    // followed by a comma. For example, checked rows A (id 3) and B (id 7) give
                    // "A,", "3," and "B,".
                    for (int i = 0; i < mContentList.size(); i++) {
                        if (mContentList.get(i).isCheck()) {
                            stringBuffer.append(mContentList.get(i).getValue());
                            stringBuffer.append(",");
                            stringBufferId.append(mContentList.get(i).getId());
                            stringBufferId.append(",");
                            stringBufferName.append(mContentList.get(i).getName());
                            stringBufferName.append(",");
                        }
                    }
                    String con = "";
                    String cid = "";
                    String cName = "";
                    // Drops the last comma, so "A," becomes "A". With nothing checked, the buffer
                    // is empty and the result stays "".
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        con = stringBuffer.substring(0, stringBuffer.length() - 1);
                    }
                    if (!TextUtils.isEmpty(stringBufferId)) {
                        cid = stringBufferId.substring(0, stringBufferId.length() - 1);
                    }
                    if (!TextUtils.isEmpty(stringBufferName)) {
                        cName = stringBufferName.substring(0, stringBufferName.length() - 1);
                    }
                    // The listener must be set through setOnCntentClickListener before the user
                    // presses OK, since it is called without a null check. With no row checked, it
                    // receives three empty strings.
                    mOnContentClickListener.onContent(con.toString(), cid.toString(), cName.toString());
                }
                // Runs whether or not the listener was called, so OK always closes the dialog.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the dialog starts, so the list is fetched again and the checks are
        // rebuilt from selectMsg. Ticks the user made before a restart are not kept.
        HttpParam param = new HttpParam("/api/base/sys/dict/list")
                .param("dictType", dict_type)
                .json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> head) {
                        super.onSuccess(data, head);
                        // The response body is parsed as a JSON array of DictBean.
                        List<DictBean> list = JSON.parseArray(data, DictBean.class);
                        if (DataUtil.idNotNull(list)) {
                            // A new list is built instead of updating the old one; mContentList
                            // keeps its earlier rows when the parsed list does not pass
                            // DataUtil.idNotNull.
                            mContentList = new ArrayList<>();
                            // The preset values, each compared whole.
                            List<String> selected = Arrays.asList(selectMsg.split(","));
                            // Only this synthetic entry gets id -1, which is the id the adapter's
                            // click handler checks.
                            if (isnone) {
                                DictBean bean = new DictBean();
                                bean.setName("无");
                                bean.setValue("无");
                                bean.setId(-1);
                                // The check state is a match on one of selectMsg's
                                // comma-separated values, so "AB" does not check "A".
                                if (selected.contains("无")) {
                                    bean.setCheck(true);
                                } else {
                                    bean.setCheck(false);
                                }
                                bean.setDictType(dict_type);
                                mContentList.add(bean);
                            }
                            for (int i = 0; i < list.size(); i++) {
                                // Server rows whose value is "无" are skipped, so at most one "无"
                                // row appears, and only when isnone is true.
                                if (!list.get(i).getValue().equals("无")){
                                    DictBean bean = new DictBean();
                                    bean.setName(list.get(i).getName());
                                    String value = list.get(i).getValue();
                                    bean.setValue(value);
                                    bean.setId(list.get(i).getId());
                                    bean.setDictType(list.get(i).getDictType());
                                    // Matching is on the whole value. For example, selectMsg
                                    // "3,12" checks the rows with values "3" and "12" but not "1".
                                    if (selected.contains(value)) {
                                        bean.setCheck(true);
                                    } else {
                                        bean.setCheck(false);
                                    }
                                    mContentList.add(bean);
                                }
                            }
                            // Hands mContentList itself to the adapter, so row clicks change the
                            // same beans the OK button reads.
                            mListAdapter.setNewInstance(mContentList);

                        }


                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> head) {
                        // On failure the dialog stays open with whatever rows it already had.
                        super.onError(error, head);
                        // 错误提示
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Any view that uses the dialog as its click listener simply closes it.
     */
    @Override
    public void onClick(View v) {

        dismiss();
    }

    /**
     * Asks for free text and reports it as the whole result, bypassing the checked rows.
     */
    private void editCustom() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("请输入自定义名称")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setPlaceholder("请输入名称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    // Empty input keeps the prompt open and shows a toast instead of reporting.
                    if (text != null && text.length() > 0) {

                        // The custom text is passed as con, and id and name are "".
                        mOnContentClickListener.onContent(text.toString(), "", "");

                        dialog.dismiss();

                        // Closes the list dialog as well as the text prompt.
                        dialogDismis();

                    } else {
                        ToastUtils.showToast("请输入预约上限人数");
                    }
                })
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
    }

    /**
     * An inner class, so it reads the dialog's isnone flag when handling clicks.
     */
    class DictAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {
        public DictAdapter(List<DictBean> data) {
            super(R.layout.item_dialog_herbs_multi, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {

            // Each row shows the entry's value, not its name.
            helper.setText(R.id.tv_name, item.getValue());
            CheckBox cbx = helper.getView(R.id.cbx);
            if (item.isCheck()) {
                cbx.setChecked(true);
            } else {
                cbx.setChecked(false);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the "无" row clears every check and then checks only that row, so it
                    // cannot be combined with other entries.
                    if (item.getId() == -1) {
                        for (int i = 0; i < getData().size(); i++) {
                            getData().get(i).setCheck(false);
                        }
                        // Uses the row's current layout position to find the bean that was
                        // clicked.
                        getData().get(helper.getLayoutPosition()).setCheck(true);
                        notifyDataSetChanged();
                    } else {
                        // Any other click first unchecks index 0, which is the "无" row when isnone
                        // is true, and then flips the clicked row's check.
                        if (isnone) {
                            getData().get(0).setCheck(false);
                        }
                        if (item.isCheck())
                            item.setCheck(false);
                        else
                            item.setCheck(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Every field is optional. A null title or dict_type reaches onCreate as null, while a null
     * selectMsg leaves the dialog's "" default in place.
     */
    public static class Builder {
        String title;
        String selectMsg;
        boolean isNone;
        boolean isCustom;
        String dict_type;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDict_type(String dict_type) {
            this.dict_type = dict_type;
        }

        public void setSelectMsg(String selectMsg) {
            this.selectMsg = selectMsg;
        }

        public void setNone(boolean none) {
            isNone = none;
        }

        public void setCustom(boolean custom) {
            isCustom = custom;
        }


        /**
         * The keys written here must match the ones onCreate reads: "title", "selectMsg", "isnone",
         * "isCustom" and "dict_type".
         */
        public DictMultiDialog build() {
            DictMultiDialog dialog = getCurrentDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("selectMsg", selectMsg);
            bundle.putBoolean("isnone", isNone);
            bundle.putBoolean("isCustom", isCustom);
            bundle.putString("dict_type", dict_type);
            dialog.setArguments(bundle);
            return dialog;
        }

        protected DictMultiDialog getCurrentDialog() {
            return new DictMultiDialog();
        }
    }


    /**
     * con, id and name are parallel comma-joined lists in row order. From the custom prompt, con
     * holds the typed text and id and name are empty.
     */
    public interface OnContentClickListener {
        void onContent(String con, String id, String name);
    }

    /**
     * Must be called before the user confirms, because both the OK button and the custom prompt
     * call the listener directly.
     */
    public void setOnCntentClickListener(OnContentClickListener listener) {
        this.mOnContentClickListener = listener;
    }

    /**
     * Used from the custom prompt's lambda to close this dialog once the custom text has been
     * reported.
     */
    private void dialogDismis() {

        dismiss();

    }


}
