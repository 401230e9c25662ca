/*
 * Shows a bottom dialog listing quick reply texts; tapping one passes its text to
 * OnQuickMessageClickListener and closes the dialog. The Builder hands its list to a new dialog,
 * and onCreateView binds that list to a RecyclerView through ListAdapter. The adapter's item taps
 * use the listener set with setOnQuickClickListener. Set the list before the dialog's view is
 * created, and set the listener before an item can be tapped.
 */
package com.drariren.doctor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.QuickReplyBean;

import java.util.ArrayList;
import java.util.List;

public class QuickMessageDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Called directly by each item tap, so it must be set before the user can tap an item.
     */
    private QuickMessageDialog.OnQuickMessageClickListener onEvaluateListener;
    private List<QuickReplyBean> mContentList = new ArrayList<>();
    private RecyclerView rv;


    public static class Builder {
        List<QuickReplyBean> list;

        public Builder setQuickist(List<QuickReplyBean> list) {
            this.list = list;
            return this;
        }

        /**
         * Creation goes through getCurrentDialog, so a subclass of the Builder can return its own
         * dialog type.
         */
        public QuickMessageDialog build() {

            QuickMessageDialog evaluationDialog = getCurrentDialog();
            evaluationDialog.setContentList(list);
            return evaluationDialog;
        }

        protected QuickMessageDialog getCurrentDialog() {
            return new QuickMessageDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bottom_select_quick, null);
        v.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rv = v.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes the list held at this moment; a later setContentList does not change
        // what is shown.
        rv.setAdapter(new ListAdapter(getContentList()));
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public List<QuickReplyBean> getContentList() {
        return mContentList;
    }

    public void setContentList(List<QuickReplyBean> contentList) {
        mContentList = contentList;
    }

    /**
     * Closes the dialog whenever this dialog is used as a click listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setOnQuickClickListener(QuickMessageDialog.OnQuickMessageClickListener onEvaluateListener) {
        this.onEvaluateListener = onEvaluateListener;
    }

    public interface OnQuickMessageClickListener {
        void onQuickContent(String content);
    }

    class ListAdapter extends BaseQuickAdapter<QuickReplyBean, BaseViewHolder> {

        public ListAdapter(@Nullable List<QuickReplyBean> data) {
            super(R.layout.im_msg_dialog_item, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, QuickReplyBean s) {
            helper.setText(R.id.tv_name, s.getContent());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEvaluateListener.onQuickContent(s.getContent());
                    dismiss();
                }
            });
        }
    }

}
