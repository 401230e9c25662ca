/*
 * Draws each DictBean as a round button showing its value, filled with the theme colour when the
 * bean is checked. Button taps go to an item-child click listener set on the adapter.
 */
package com.drariren.doctor.adaptor;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.inspect.DictBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class InspetRadioAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {
    public InspetRadioAdapter(@Nullable List<DictBean> data) {
        super(R.layout.item_rv_ins_radio, data);
        // Registering the button id makes its taps reach an item-child click listener instead of
        // the row's item click.
        addChildClickViewIds(R.id.btn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DictBean s) {
        QMUIRoundButton btn = baseViewHolder.getView(R.id.btn);
        btn.setText(s.getValue());
        // The checked look is read only from the bean, so a change in selection shows only after
        // the bean is updated and the row is bound again.
        if (s.isCheck()) {
            btn.setBackgroundColor(getContext().getResources().getColor(R.color.theme_color));
            btn.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            btn.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            btn.setTextColor(getContext().getResources().getColor(R.color.app_text_color));
        }
    }

}
