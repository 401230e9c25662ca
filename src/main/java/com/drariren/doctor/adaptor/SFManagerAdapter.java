/*
 * Binds follow-up plan rows into item_sf, showing the completion percentage, a tag image by follow
 * type, the title, the user count and the creation date. The delete button opens a QMUI confirm
 * dialog. Confirming starts a server delete through delete() and removes the row locally right
 * away, without waiting for the reply. On success, delete() posts a RefreshDataEvent on EventBus.
 * Tapping the row opens SFInfoActivity with the plan id for follow type 1, or a web page built
 * from EXPERIMENT_DETAIL plus the survey question id for follow type 2.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.fllowup.SFInfoActivity;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.FollowUpListBean;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.TimeUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SFManagerAdapter extends BaseQuickAdapter<FollowUpListBean.ListBean, BaseViewHolder> {

    private List<FollowUpListBean.ListBean> mList;
    private Context mContext;
    /**
     * Style passed to create() for the delete confirmation dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    public SFManagerAdapter(List<FollowUpListBean.ListBean> list, Context context) {
        super(R.layout.item_sf, list);
        // This stored context, not the clicked view's, is the one used to start SFInfoActivity.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowUpListBean.ListBean bean) {

        // The achieve value is a fraction scaled to percent. For example 0.5 gives 50.0, so s is
        // "50.0", while exactly 1 and 0 give the plain strings "100" and "0".
        float v = Float.valueOf(bean.getAchievePercent()) * 100;
        String s = v == (float) 100 ? "100"
                : v == (float) 0 ? "0" : String.valueOf(Float.valueOf(bean.getAchievePercent()) * 100);

        ImageView iv_item_tag = holder.getView(R.id.iv_tag);
        int followType = bean.getFollowType();
        if(followType==1){
            iv_item_tag.setBackgroundResource(R.drawable.ic_sf_wenzhentag);
        }else if(followType==2){
            iv_item_tag.setBackgroundResource(R.drawable.ic_sf_shiyantag);
        }else{
            iv_item_tag.setBackgroundResource(0);
        }

        holder.setText(R.id.tv_sf_item_title, bean.getName())
                .setText(R.id.tv_sf_item_person_num, "随访人数:" + bean.getUserCount() + "人")
                .setText(R.id.tv_sf_item_progress, "已完成" + s + "%")
                .setText(R.id.tv_sf_item_date,
                        TimeUtil.timeStamp2Date(Long.valueOf(bean.getCreateTime()), ""));

        final SwipeRevealLayout swipeLayout = holder.getView(R.id.srl);
        // A recycled row may have been left swiped open, so it is closed with animation before it
        // is reused.
        if (swipeLayout.isOpened()) {
            swipeLayout.close(true);
        }

        holder.getView(R.id.tv_sf_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(v.getContext())
                        .setMessage("确定要删除吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The delete request runs asynchronously, and the row is removed
                                // below whether or not the server call later succeeds.
                                delete(bean.getId());
                                // Uses the holder's current position at click time, so the row on
                                // screen is the one removed.
                                remove(holder.getLayoutPosition());
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .create(mCurrentDialogStyle).show();
            }
        });

        holder.getView(R.id.tv_sf_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(followType==1){
                    // For follow type 1 the plan id is the only extra passed to the detail screen.
                    Intent intent = new Intent(mContext, SFInfoActivity.class);
                    intent.putExtra("id",bean.getId());
                    mContext.startActivity(intent);
                }else if(followType==2){
                    String s = WebUrlConfig.EXPERIMENT_DETAIL + bean.getSurveyQuestionId();
                    AppManager.getInstance().goWeb(v.getContext(), s);
                }
            }
        });
    }


    /**
     * Posts the id as a JSON body to FOLLOWUP_DELETE. Success shows a toast and broadcasts a
     * refresh event, and failure shows the error message as a toast. Neither path changes this
     * adapter's list.
     */
    public void delete(String id) {
        final HttpParam param = new HttpParam(UrlConfig.FOLLOWUP_DELETE)
                .param("id", id)
                .json(true).post();
        HttpTask.with(this).param(param).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String bean, Map<String, String> header) {
                super.onSuccess(bean, header);
                ToastUtils.showToast("删除成功");
                // Subscribers that match the "SFAddActivity_add" tag reload their data after a
                // successful delete.
                EventBus.getDefault().post(new RefreshDataEvent("SFAddActivity_add"));
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> header) {
                super.onError(error, header);
                ToastUtils.showToast(error.getMessage());
            }
        });

    }

}
