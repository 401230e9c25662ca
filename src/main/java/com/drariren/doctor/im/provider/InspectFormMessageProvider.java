/*
 * Draws an inspection-form chat card whose body is four vertical lists: one each for the message's
 * department, laboratory, medical-technician and other inspection lists. newView inflates the
 * layout once and stores the child views in a ViewHolder set as the view's tag. bindView reads
 * that tag back, so it depends on the view having come from newView. On each bind it widens the
 * card and rebuilds every list from the bound message. The conversation list gets a fixed "[检查项目]"
 * summary, and taps do nothing.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.im.adapter.InspectInfoAdapter;
import com.drariren.doctor.im.message.InspectFormMessage;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = InspectFormMessage.class, showPortrait = true, showProgress = false)
@Deprecated
public class InspectFormMessageProvider extends IContainerItemProvider.MessageProvider<InspectFormMessage> {


    @Override
    public void bindView(View v, int position, InspectFormMessage inspectInfoMessage, UIMessage uiMessage) {
        // The tag is the ViewHolder stored by newView; a view not created there would yield null
        // or a different type here.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();
        // The cast requires lay's parent in the inflated layout to be a FrameLayout; any other
        // parent makes this line throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.lay.getLayoutParams();
        // Card width is 70% of the screen width, with any fraction dropped by the int cast: a
        // 1000-pixel-wide screen gives a 700-pixel card.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        viewHolder.lay.setLayoutParams(layoutParams);


        // A fresh vertical LinearLayoutManager is set on every bind, because a RecyclerView lays
        // out no items without one.
        viewHolder.rv_dept.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rv_lab.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rv_medical.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.rv_other.setLayoutManager(new LinearLayoutManager(context));


        // Each list gets a new adapter only when DataUtil.idNotNull accepts it; otherwise that
        // RecyclerView's adapter is cleared.
        if (DataUtil.idNotNull(inspectInfoMessage.getDeptInspectList())) {
            viewHolder.rv_dept.setAdapter(new InspectInfoAdapter(inspectInfoMessage.getDeptInspectList()));
        } else {
            // Clearing the adapter matters because the bubble view is reused across messages.
            // Without it, a message whose list is rejected would still show the previous message's
            // items; the same holds for the three branches below.
            viewHolder.rv_dept.setAdapter(null);
        }
        if (DataUtil.idNotNull(inspectInfoMessage.getLaboratoryInspectList())) {
            viewHolder.rv_lab.setAdapter(new InspectInfoAdapter(inspectInfoMessage.getLaboratoryInspectList()));
        } else {
            viewHolder.rv_lab.setAdapter(null);
        }
        if (DataUtil.idNotNull(inspectInfoMessage.getMedicalTechnicianInspectList())) {
            viewHolder.rv_medical.setAdapter(new InspectInfoAdapter(inspectInfoMessage.getMedicalTechnicianInspectList()));
        } else {
            viewHolder.rv_medical.setAdapter(null);
        }
        if (DataUtil.idNotNull(inspectInfoMessage.getOtherInspectList())) {
            viewHolder.rv_other.setAdapter(new InspectInfoAdapter(inspectInfoMessage.getOtherInspectList()));
        } else {
            viewHolder.rv_other.setAdapter(null);
        }


    }

    @Override
    public Spannable getContentSummary(InspectFormMessage data) {
        // Returns null; the conversation summary comes from the Context overload below.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, InspectFormMessage data) {
        // Every form message gets this same summary, whatever its lists hold.
        return new SpannableString("[检查项目]");
    }

    @Override
    public void onItemClick(View view, int i, InspectFormMessage cardMessage, UIMessage uiMessage) {

    }


    /**
     * Runs once per created bubble view, and bindView relies on the ViewHolder tagged here.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_inspect_info, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_total_price = view.findViewById(R.id.tv_total_price);
        viewHolder.tv_total_num = view.findViewById(R.id.tv_total_num);

        viewHolder.rv_dept = view.findViewById(R.id.rv_dept);
        viewHolder.rv_lab = view.findViewById(R.id.rv_lab);
        viewHolder.rv_medical = view.findViewById(R.id.rv_medical);
        viewHolder.rv_other = view.findViewById(R.id.rv_other);

        viewHolder.ll_dept = view.findViewById(R.id.ll_dept);
        viewHolder.ll_lab = view.findViewById(R.id.ll_lab);
        viewHolder.ll_medical = view.findViewById(R.id.ll_medical);
        viewHolder.ll_other = view.findViewById(R.id.ll_other);

        viewHolder.lay = view.findViewById(R.id.lay);

        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder {
        TextView tv_total_price;
        TextView tv_total_num;

        RecyclerView rv_dept;
        RecyclerView rv_lab;
        RecyclerView rv_medical;
        RecyclerView rv_other;


        LinearLayout ll_dept;
        LinearLayout ll_lab;
        LinearLayout ll_medical;
        LinearLayout ll_other;

        ConstraintLayout lay;

    }


}
