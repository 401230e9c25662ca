/*
 * Renders a two-level checklist in which each row is a group header with its own checkbox, member
 * count and arrow, plus a nested list of child entries shown through SecondChildAdapter. The
 * checked and expanded states are stored on the FirstHeader and SecondNode models, not in the
 * views. Each click writes the model first, and checkbox clicks then call notifyDataSetChanged so
 * every row is rebuilt from it. Ticking a header pushes its state down to every child. Toggling a
 * child recomputes the header, which is checked only when all of its children are checked. Tapping
 * the header row flips the expanded flag and animates the arrow.
 */
package com.drariren.doctor.adaptor;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.FirstHeader;
import com.drariren.doctor.model.SecondNode;

import java.util.List;

public class SelectPatientAdapter extends BaseQuickAdapter<FirstHeader, BaseViewHolder> {

    public SelectPatientAdapter(List<FirstHeader> mData) {
        super(R.layout.item_rv_patient_first, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, FirstHeader item) {
        // Recycling is turned off because each bind builds a nested adapter and attaches listeners
        // that close over this item, so the holder stays tied to the item it was bound with.
        helper.setIsRecyclable(false);
        helper.setText(R.id.title, item.getTitle());
        // The label is the child count followed by 人; three children display as "3人".
        helper.setText(R.id.person_num, item.getChildNode().size() + "人");
        CheckBox cbx = helper.getView(R.id.cbx);
        // The checkbox is set from the model on every bind, so a full refresh restores it.
        if (item.isCheck()) {
            cbx.setChecked(true);
        } else {
            cbx.setChecked(false);
        }
        // The toggle reads the model flag, not the view state. Every child node must be a
        // SecondNode, or the cast in either loop throws ClassCastException.
        cbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这是对每个item前面的一级标题相关内复选框的效果控制
                if (item.isCheck()) {
                    item.setCheck(false);
                    cbx.setChecked(false);
                    // 循环将level2 的所有复选框效果设置为false
                    for (int i = 0; i < item.getChildNode().size(); i++) {
                        ((SecondNode) item.getChildNode().get(i)).setCheck(false);
                    }
                } else {
                    cbx.setChecked(true);
                    item.setCheck(true);
                    // 循环将level2 的所有复选框效果设置为true
                    for (int i = 0; i < item.getChildNode().size(); i++) {
                        ((SecondNode) item.getChildNode().get(i)).setCheck(true);
                    }
                }
                // A full refresh is needed so the nested child lists rebind and show the new child
                // flags.
                notifyDataSetChanged();
            }
        });
        ImageView imageView = helper.getView(R.id.iv);
        imageView.setImageResource(R.drawable.ic_tran_bottom);
        // The rotation is set without animation from the stored flag, so a rebind shows the right
        // orientation: 180 degrees when expanded, 0 when collapsed.
        imageView.setRotation(item.isEpend() ? 180.0f : 0.0f);
        RelativeLayout head = helper.getView(R.id.head);//点击此处实现展开
        RecyclerView rv_child = helper.getView(R.id.rv_child);
        if (item.isEpend()) {
            rv_child.setVisibility(View.VISIBLE);
        } else {
            rv_child.setVisibility(View.GONE);
        }
        // A new layout manager and child adapter are built on every bind. Both wrap the header's
        // own child list, so child edits go straight into the model.
        rv_child.setLayoutManager(new LinearLayoutManager(getContext()));
        SecondChildAdapter secondChildAdapter = new SecondChildAdapter(item.getChildNode());
        rv_child.setAdapter(secondChildAdapter);
        secondChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the header's child list, which is the same list handed to the
                // child adapter.
                SecondNode secondNode = (SecondNode) item.getChildNode().get(position);
                if (secondNode.isCheck()) {
                    secondNode.setCheck(false);
                } else {
                    secondNode.setCheck(true);
                }
                // 设置完每一个二级复选框的效果之后需要遍历所有二级复选框，设置他们所属的一级复选框的效果
                boolean isAllChildCheck = true;
                for (int i = 0; i < item.getChildNode().size(); i++) {
                    // 判断如果其中有一个二级复选框没有选中，就将标记变量设置成false
                    if (!((SecondNode) item.getChildNode().get(i)).isCheck()) {
                        isAllChildCheck = false;
                        break;

                    }
                }
                if (isAllChildCheck) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
                notifyDataSetChanged();
            }
        });
        // The toggle follows the nested list's current visibility and keeps the model flag in
        // step, so later binds agree. No full refresh happens here.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_child.getVisibility() == View.VISIBLE) {
                    item.setEpend(false);
                    rv_child.setVisibility(View.GONE);
                } else {
                    item.setEpend(true);
                    rv_child.setVisibility(View.VISIBLE);
                }

                setArrowSpin(helper, rv_child.getVisibility() == View.VISIBLE);
            }
        });
    }

    /**
     * Animates the arrow over 200 ms with deceleration, to 180 degrees when expanded or back to 0
     * when collapsed. These match the static angles used in convert.
     */
    private void setArrowSpin(BaseViewHolder holder, boolean isExpanded) {
        ImageView imageView = holder.getView(R.id.iv);
        if (isExpanded) {
            ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(180.0f).start();
        } else {
            ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(0.0f).start();
        }
    }
}
