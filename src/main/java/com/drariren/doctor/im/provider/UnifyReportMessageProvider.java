/*
 * Renders one chat message type as a tappable report card in the Rong IM conversation list and
 * handles taps on it. newView inflates the card and caches its child views in a ViewHolder stored
 * as the view tag. It also saves the card's default background, arrow and text colours at
 * inflation time. bindView first restores those defaults, then sets titles, icons and styling
 * according to the message's subType string. getContentSummary builds a short text for the same
 * subTypes, and onItemClick opens a web detail page chosen by subType, taking consultId from the
 * message's extra JSON.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.im.message.UnifyReportMessage;
import com.drariren.doctor.im.model.DiseaseBean;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.RxTextTool;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.List;

@ProviderTag(
        messageContent = UnifyReportMessage.class,
        showPortrait = true,
        showProgress = false
)
public class UnifyReportMessageProvider extends IContainerItemProvider.MessageProvider<UnifyReportMessage> {
    private String patientCaseId = "";

    /**
     * Holds the child views plus the drawables and colour lists the layout had when inflated, so a
     * recycled row can be put back to its default look.
     */
    private class ViewHolder {
        TextView tv_name, tv_status;
        TextView tv_content;
        ImageView iv;
        ImageView iv_arrow;
        ConstraintLayout lay;
        Drawable layBg, arrowBg;
        ColorStateList nameColors, contentColors;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        // Passing false returns the row unattached, so the caller adds it to the list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_unify_report, group, false);

        ViewHolder holder = new ViewHolder();
        holder.iv = (ImageView) view.findViewById(R.id.iv);
        holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
        holder.lay = view.findViewById(R.id.lay);
        // Read before any binding, so these are the layout's own defaults; bindView reapplies them
        // on every bind.
        holder.layBg = holder.lay.getBackground();
        holder.arrowBg = holder.iv_arrow.getBackground();
        holder.nameColors = holder.tv_name.getTextColors();
        holder.contentColors = holder.tv_content.getTextColors();
        // bindView gets the holder back from this tag; a view not created here would fail the cast
        // there.
        view.setTag(holder);

        return view;
    }


    @Override
    public void bindView(View view, int i, UnifyReportMessage msg, UIMessage uiMessage) {

        final ViewHolder holder = (ViewHolder) view.getTag();
        final Context context = view.getContext();

        // The cast assumes the card's parent in the layout is a FrameLayout. The card width is 70%
        // of the screen, truncated to an int: a 1080 px screen gives 756 px.
        FrameLayout.LayoutParams layoutReco = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        layoutReco.width = (int) ((((double) ScreenUtil.getScreenWidth(context)) * 0.7));
        holder.lay.setLayoutParams(layoutReco);

        // Rows are recycled and subtypes 4 and 5 change the background, the arrow and the text
        // colours. Without this reset, a card of another subtype reusing such a row would keep the
        // white style.
        holder.lay.setBackground(holder.layBg);
        holder.iv_arrow.setBackground(holder.arrowBg);
        holder.tv_name.setTextColor(holder.nameColors);
        holder.tv_content.setTextColor(holder.contentColors);

        // If subType matches no case, title stays empty and the underlined name line shows
        // nothing.
        String title = "";
        switch (msg.getSubType()) {
            //处方
            case "1":
                // title briefly holds the content so it can build the detail line, then is
                // replaced by the fixed heading below. Empty content gives the prefix alone.
                if (!TextUtils.isEmpty(msg.getContent())) {
                    title = msg.getContent();
                }

                holder.tv_content.setText("处方详情：" + title);

                holder.iv.setBackgroundResource(R.drawable.ic_im_card_chufang);
                title = "已为您开具电子处方";
                break;
            //总结报告
            case "2":
                // Only the exact string "true" selects the assistant heading. The time is appended
                // only when it is non-empty, so a time of "10:30" gives the heading followed by
                // "(10:30)".
                if (msg.getIsAssistant().equals("true")) {
                    title = "助理总结";
                } else {
                    title = "医生总结";
                }

                if (!TextUtils.isEmpty(msg.getTime())) {
                    title = title + "(" + msg.getTime() + ")";
                }

                holder.tv_content.setText("处理意见：" + msg.getContent());
                holder.iv.setBackgroundResource(R.drawable.ic_im_card_zongjie);
                break;
            //问诊病历
            case "3":
                title = "门诊病历(" + msg.getTime() + ")";
                String disease = "";
                if (!TextUtils.isEmpty(msg.getContent())) {
                    // The content is parsed as a JSON array of DiseaseBean only when it is
                    // bracketed and mentions diseaseName. Otherwise it is shown as plain text.
                    if (msg.getContent().startsWith("[") && msg.getContent().endsWith("]") && msg.getContent().contains("diseaseName")) {
                        List<DiseaseBean> diseaseBeans = JSON.parseArray(msg.getContent(), DiseaseBean.class);
                        // The names are joined with commas and no trailing comma, so two beans
                        // named A and B give "A,B".
                        for (int i1 = 0; i1 < diseaseBeans.size(); i1++) {
                            if (i1 == diseaseBeans.size() - 1) {
                                disease += diseaseBeans.get(i1).getDiseaseName();
                            } else {
                                disease += diseaseBeans.get(i1).getDiseaseName() + ",";
                            }
                        }
                    } else {
                        disease = msg.getContent();
                    }
                }

                // The diagnosis text after the prefix is drawn white and bold.
                RxTextTool.getBuilder("初步诊断：")
                        .append(disease).setForegroundColor(Color.parseColor("#ffffff")).setBold()
                        .into(holder.tv_content);


                holder.iv.setBackgroundResource(R.drawable.ic_im_card_bingli);
                break;
            //自检报告
            case "4":
                title = "自检结果(" + msg.getTime() + ")";

                if (!TextUtils.isEmpty(msg.getContent())) {
                    holder.tv_content.setText("症状：" + msg.getContent());
                }

                // Subtypes 4 and 5 switch to the send-card background with a white arrow and white
                // text, which is why bindView resets these properties first.
                holder.iv.setBackgroundResource(R.drawable.ic_im_baogao_jieguo_w);
                holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_white);
                holder.lay.setBackgroundResource(R.drawable.bg_card_send);
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_color_white));
                holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.app_color_white));


                break;
            //住院申请
            case "5":
                title = "您已为患者发起住院申请";
                holder.tv_content.setText("医生发起住院申请,请点击查看");
                holder.iv.setBackgroundResource(R.drawable.ic_im_card_zhuyuan);
                holder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_white);
                holder.lay.setBackgroundResource(R.drawable.bg_card_send);
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.app_color_white));
                holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.app_color_white));
                break;
            //健康处方
            case "6":
                if (!TextUtils.isEmpty(msg.getContent())) {
                    title = msg.getContent();
                }

                holder.tv_content.setText("处方详情：" + title);

                holder.iv.setBackgroundResource(R.drawable.ic_im_card_chufang);
                title = "已为您开具健康处方";
                break;
        }
        // Every bound card shows its title underlined in the name line.
        RxTextTool.getBuilder(title).setUnderline().into(holder.tv_name);

    }

    @Override
    public Spannable getContentSummary(UnifyReportMessage unifyReportMessage) {
        return null;
    }

    /**
     * Uses the same headings as bindView, without the content. For subtype 2 the parenthesised
     * time is added even when it is empty, whereas bindView adds it only when non-empty.
     */
    @Override
    public Spannable getContentSummary(Context context, UnifyReportMessage summaryReportMessage) {


        String title = "";
        switch (summaryReportMessage.getSubType()) {
            //处方
            case "1":
                title = "已为您开具电子处方";
                break;
            //总结报告
            case "2":
                String str = "";
                if (summaryReportMessage.getIsAssistant().equals("true")) {
                    str = "助理总结";
                } else {
                    str = "医生总结";
                }

                String time = "(" + summaryReportMessage.getTime() + ")";

                title = str + time;
                break;
            //问诊病历
            case "3":
                title = "门诊病历(" + summaryReportMessage.getTime() + ")";
                break;
            //自检报告
            case "4":
                title = "自检结果(" + summaryReportMessage.getTime() + ")";
                break;
            case "5":
                title = "您已为患者发起住院申请";
                break;
            case "6":
                title = "已为您开具健康处方";
                break;
        }

        // An unmatched subType yields an empty summary.
        return new SpannableString(title + "");
    }

    @Override
    public void onItemClick(View view, int i, UnifyReportMessage msg, UIMessage uiMessage) {
        String subType = msg.getSubType();
        String reportId = msg.getReportId();
        String consultId = "";

        String rtReportId = msg.getReportId();

        // consultId stays empty unless extra parses to a JSON object that holds that key.
        String extra = msg.getExtra();
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }
        JSONObject json = JSON.parseObject(extra);
        if (json != null && json.containsKey("consultId")) {
            consultId = json.getString("consultId");
        }

        // Subtypes 4 and 5 have no case here, so tapping those cards opens nothing.
        switch (subType) {

            //处方
            case "1":
                // reportId is sent as the id query parameter, for example "?id=42".
                String url = WebUrlConfig.RECIPELDETAILS + "?id=" + reportId;
                AppManager.getInstance().goWeb(view.getContext(), url, "处方详情");
                break;
            //总结报告
            case "2":
                // An empty consultId still produces the parameter with no value: "?consultId=".
                url = WebUrlConfig.SUMMARIZEDETAIL + "?consultId=" + consultId;
                AppManager.getInstance().goWeb(view.getContext(), url, "总结详情");
                break;
            //门诊病历
            case "3":
                url = WebUrlConfig.CASEHISTORY + "?consultId=" + consultId;
                AppManager.getInstance().goWeb(view.getContext(), url, "病历详情");
                break;
            case "6":
                // The report id is appended directly to the base URL with no parameter name, and
                // no page title is passed.
                url = WebUrlConfig.HP_DETAIL + rtReportId;
                AppManager.getInstance().goWeb(view.getContext(), url);
                break;
        }

    }

}
