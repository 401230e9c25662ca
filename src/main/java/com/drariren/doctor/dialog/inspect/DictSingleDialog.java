/*
 * Shows a bottom-sheet list of dictionary entries of one type and lets the user pick one entry or
 * type a free-text value. The Builder packs the title, dictionary type and custom flag into the
 * fragment arguments, and onCreate reads them back. onCreateView builds the list with an empty
 * adapter. onStart posts the type to the dict list endpoint and fills the list with the parsed
 * entries; when the custom flag is set, a synthetic "自定义" row with id -1 goes first. Tapping a
 * normal row sends its value, id and name to the registered listener and closes the sheet, while
 * the custom row opens a text-input dialog instead.
 */
package com.drariren.doctor.dialog.inspect;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.dialog.BaseBottomDialog;
import com.drariren.doctor.model.inspect.DictBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 字典单选
 */

public class DictSingleDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Created in onCreateView; the success callback in onStart swaps its data, so onCreateView
     * must have run before a response arrives.
     */
    private DictAdapter mListAdapter;

    private RecyclerView rv;
    /**
     * Cleared and refilled on every successful load, so a repeated onStart replaces rows instead
     * of appending duplicates.
     */
    private List<DictBean> mContentList = new ArrayList<>();
    /**
     * Both selection paths call this without a check, so it has to be set through
     * setOnCntentClickListener before the user can tap a row.
     */
    private OnContentClickListener mOnContentClickListener;
    private String title = "";
    private String dict_type = "";
    /**
     * When true, the load inserts a "自定义" row ahead of the server entries.
     */
    private boolean isCustom = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by Builder.build; a missing string key gives null and a missing
        // boolean gives false.
        title = getArguments().getString("title");
        isCustom = getArguments().getBoolean("isCustom");
        dict_type = getArguments().getString("dict_type");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the sheet places it itself.
        View view = inflater.inflate(R.layout.dialog_bottom_select_list, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);

        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starts with no data; rows appear only once the request in onStart succeeds.
        mListAdapter = new DictAdapter(null);


        rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mListAdapter);

        return view;
    }

    /**
     * /api/base/sys/dict/list
     */
    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the dialog becomes visible, so the entries are fetched again on
        // each showing.
        String apiUrl = "/api/base/sys/dict/list";
        // Sends the dictionary type as a JSON POST body.
        HttpParam param = new HttpParam(apiUrl).param("dictType", dict_type).json(true).post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String response, Map<String, String> headers) {
                        super.onSuccess(response, headers);
                        // The response is parsed as a JSON array of entries.
                        List<DictBean> informationBeans = JSON.parseArray(response, DictBean.class);
                        mContentList.clear();
                        // Adding the synthetic row before addAll puts it at position 0, and its id
                        // of -1 is what the row click handler checks first.
                        if (isCustom) {
                            DictBean dictBean = new DictBean();
                            dictBean.setValue("自定义");
                            dictBean.setId(-1);
                            mContentList.add(dictBean);

                        }
                        mContentList.addAll(informationBeans);
                        // The adapter is given this same list object, and the next line redraws
                        // all rows.
                        mListAdapter.setNewInstance(mContentList);
                        mListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // The list keeps whatever it showed before; only a toast reports the
                        // failure.
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setOnCntentClickListener(OnContentClickListener onCntentClickListener) {
        mOnContentClickListener = onCntentClickListener;
    }

    private void dialogDismis() {
        dismiss();
    }

    /**
     * Binds each entry's value to a row and routes row taps either to the custom-input dialog or
     * to the listener.
     */
    class DictAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

        public DictAdapter(List<DictBean> data) {
            super(R.layout.item_dialog_herbs_single, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            helper.setText(R.id.tv_name, item.getValue());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Id -1 marks the synthetic row. The inner check also treats a first row whose
                    // value is exactly "自定义" as the custom entry, e.g. a server entry with that
                    // value that comes back first.
                    if (item.getId() == -1) {
                        editCustom();
                    } else {
                        if (helper.getLayoutPosition() == 0 && item.getValue().equals("自定义")) {
                            editCustom();
                        } else {
                            // The id and name are turned into strings by concatenation, so an id
                            // of 7 arrives as "7" and a null name arrives as "null".
                            mOnContentClickListener.onContent(item.getValue(), item.getId() + "", item.getName()+"");
                            dismiss();
                        }
                    }


                }
            });
        }
    }


    /**
     * Opens a QMUI text-input dialog. On confirm, non-empty text goes to the listener with empty
     * id and number, and both the input dialog and this sheet close. Empty text only shows a toast
     * and leaves the input dialog open.
     */
    private void editCustom() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("请输入自定义名称")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .setPlaceholder("请输入名称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Reads the field through the captured builder, since the action callback
                        // only receives the dialog and the button index.
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            mOnContentClickListener.onContent(text.toString(), "", "");
                            dialog.dismiss();
                            dialogDismis();
                        } else {
                            ToastUtils.showToast("请输入预约上限人数");
                            return;
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Receives the entry value as name, its id as a string, and the entry's name as number; for
     * typed text, id and number are empty strings.
     */
    public interface OnContentClickListener {
        void onContent(String name, String id, String number);
    }

    /**
     * Collects the title, dictionary type and custom flag, then turns them into fragment arguments
     * in build.
     */
    public static class Builder {

        String title;
        String dict_type;
        boolean isCustom;

        public void setDict_type(String dict_type) {
            this.dict_type = dict_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCustom(boolean custom) {
            isCustom = custom;
        }

        /**
         * Each call creates a new dialog instance with a fresh arguments bundle.
         */
        public DictSingleDialog build() {
            DictSingleDialog currentDialog = getCurrentDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("dict_type", dict_type);
            bundle.putBoolean("isCustom", isCustom);
            currentDialog.setArguments(bundle);
            return currentDialog;
        }

        /**
         * Protected, so a Builder subclass can supply a different DictSingleDialog instance to
         * receive the same arguments.
         */
        protected DictSingleDialog getCurrentDialog() {
            return new DictSingleDialog();
        }

    }
}
