/*
 * Shows a recommended-doctor card in the chat with avatar, name, technical title, department,
 * hospital and a labelled speciality line, each copied straight from a DoctorInfoMessage field.
 * newView looks up the child views once and keeps them in a ViewHolder tagged on the item view.
 * bindView reads that holder back and fills it. The card has no click behaviour, and its list
 * summary is a fixed bracketed label.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.DoctorInfoMessage;
import com.lib.image.ImageLoader;
import com.lib.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = DoctorInfoMessage.class,centerInHorizontal = false, showProgress = false,showPortrait = true)
public class DoctorInfoMessageProvider extends IContainerItemProvider.MessageProvider<DoctorInfoMessage> {
    @Override
    public void bindView(View v, int position, DoctorInfoMessage doctorInfoMessage, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The third argument is a mipmap placeholder resource passed to ImageLoader along with the
        // avatar URL.
        ImageLoader.getInstance().displayImage(holder.iv_head,doctorInfoMessage.getAvatar(),R.mipmap.ic_touxiang);

        holder.tv_name.setText(doctorInfoMessage.getName());
        holder.tv_techtitle.setText(doctorInfoMessage.getTechnicalTitles());
        holder.tv_dept.setText(doctorInfoMessage.getDeptName());
        holder.tv_hospital.setText(doctorInfoMessage.getHospitalName());
        // A null speciality is shown as nothing after the label. The label is
        // always prefixed.
        holder.tv_special.setText("擅长：" + (doctorInfoMessage.getSpeciality() == null ? "" : doctorInfoMessage.getSpeciality()));

    }

    @Override
    public Spannable getContentSummary(DoctorInfoMessage pokeMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, DoctorInfoMessage pokeMessage) {
        return new SpannableString("[推荐医生]");
    }

    @Override
    public void onItemClick(View v, int position, DoctorInfoMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_doctor_info, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        // The avatar view's id in the layout is iv, not iv_head.
        holder.iv_head = view.findViewById(R.id.iv);
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.tv_techtitle = view.findViewById(R.id.tv_techtitle);
        holder.tv_dept = view.findViewById(R.id.tv_dept);
        holder.tv_hospital = view.findViewById(R.id.tv_hospital);
        holder.tv_special = view.findViewById(R.id.tv_special);
        holder.lay = view.findViewById(R.id.lay);

        view.setTag(holder);
        return view;
    }

    /**
     * tv_techtitle is typed as RoundTextView, so the view at that id in im_msg_doctor_info must be
     * that type, or the lookup in newView throws ClassCastException.
     */
    private class ViewHolder {
        ConstraintLayout lay;
        QMUIRadiusImageView iv_head;
        TextView tv_name;
        RoundTextView tv_techtitle;
        TextView tv_dept;
        TextView tv_hospital;
        TextView tv_special;
    }
}
