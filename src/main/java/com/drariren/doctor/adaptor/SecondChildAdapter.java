/*
 * Binds patient child nodes with name, sex label, age and a checkbox. The checkbox shows the
 * node's isCheck state. A user toggle writes the new state back to the node and posts a
 * RefreshDataEvent carrying the parent index and "SecondProvider", so the parent level can react
 * to the change.
 */
package com.drariren.doctor.adaptor;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.SecondNode;
import com.lib.event.RefreshDataEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondChildAdapter extends BaseQuickAdapter<SecondNode, BaseViewHolder> {

    public SecondChildAdapter(List<SecondNode> list) {
        super(R.layout.item_node_patient_second, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SecondNode entity) {

        // getSex() must not be null, since equals is called on it. "1" gives 男, "2" gives 女, and
        // anything else gives 未知.
        String sex = entity.getSex().equals("1") ? "男" : entity.getSex().equals("2") ? "女" : "未知";
        holder.setText(R.id.name, entity.getName());
        holder.setText(R.id.sex, sex);
        holder.setText(R.id.age, "" + entity.getAge());

        CheckBox cbx = holder.getView(R.id.cbx);
        // detach the listener of a recycled view so it does not fire for the previous item
        cbx.setOnCheckedChangeListener(null);
        // The state is restored while no listener is attached, so binding does not post a refresh
        // event.
        if (entity.isCheck()) {
            cbx.setChecked(true);
        } else {
            cbx.setChecked(false);
        }

        cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbx.setChecked(isChecked);
                // The node is the stored source of truth, so the state survives view recycling.
                entity.setCheck(isChecked);
                // The parent index tells subscribers which parent node to refresh.
                EventBus.getDefault().post(new RefreshDataEvent(entity.getParentIndex(), "SecondProvider"));
            }
        });
    }
}
