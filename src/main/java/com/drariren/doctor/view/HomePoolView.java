package com.drariren.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drariren.doctor.R;
import com.drariren.doctor.model.ConsultBean;
import com.lib.utils.CommonUtil;

import java.util.List;

/**
 * Preview of the consultation pool on the home pages: one waiting consultation per line
 * (patient, sex and age, complaint), and with more than one the lines roll upwards every three
 * seconds, round and round.
 */
public class HomePoolView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public HomePoolView(Context context) {
        this(context, null);
    }

    public HomePoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Replaces the lines with the given consultations; an empty or null list leaves the view
     * empty.
     */
    public void setFlingView(List<ConsultBean.ListBean> list) {
        stopFlipping();
        removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ConsultBean.ListBean item : list) {
            if (item == null) {
                continue;
            }
            View line = inflater.inflate(R.layout.item_home_pool, this, false);
            ((TextView) line.findViewById(R.id.tv_pool_name)).setText(item.getPatientName());
            String sex = CommonUtil.getSex(item.getPatientGender());
            String age = CommonUtil.getAgeStr(item.getPatientAge(), item.getPatientMonths(), item.getPatientDays());
            ((TextView) line.findViewById(R.id.tv_pool_info)).setText("(" + sex + " " + age + ")");
            ((TextView) line.findViewById(R.id.tv_pool_content)).setText(item.getConsultContent());
            addView(line);
        }
        setDisplayedChild(0);
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
