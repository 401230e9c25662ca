/*
 * Date-range picker dialog built around a CalendarList. Each selection on the calendar is stored
 * in four fields, and the confirm button passes the latest selection to OnDateClickListener only
 * when both the start and end DateBean are set. The constructor does all the setup (inflation,
 * window animation and position, click wiring), so the dialog is ready once constructed. The close
 * icon reports onCancelClick and cancels the dialog. Confirming with an incomplete range shows a
 * toast and keeps the dialog open.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drariren.doctor.R;
import com.lib.calendarlist.CalendarList;
import com.lib.calendarlist.DateBean;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;
import com.lib.wheelview.OnWheelChangedListener;
import com.lib.wheelview.WheelView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CalendarListDialog extends Dialog implements OnWheelChangedListener, View.OnClickListener {
    private Context mContext;
    public static final String TAG = "test";
    private View view;
    private CalendarList calendar;
    private OnDateClickListener mClickLitener;
    private QMUIRoundButton btnConfirm;
    private ImageView iv_close;
    private DateBean mStartBean;
    private DateBean mEndBean;
    private String mStartDate;
    private String mEndDate;

    public CalendarListDialog(Context context, OnDateClickListener onDateClickListener) {
        super(context, R.style.transparentFrameWindowStyle);
        this.mClickLitener = onDateClickListener;
        this.mContext = context;
        view = View.inflate(context, R.layout.dialog_select_date, null);
        // The content height is two thirds of the screen height plus 100 px. For example, a 1920
        // px screen gives 1280 + 100 = 1380.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ScreenUtil.getScreenHeight(context) * 2 / 3 + 100));
        Window window = getWindow();
        window.setWindowAnimations(R.style.Dialog_animstyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        attributes.x = 0;
        attributes.y = manager.getDefaultDisplay().getHeight();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed position and size attributes to the dialog's window.
        onWindowAttributesChanged(attributes);
        // A tap outside the dialog cancels it without calling onCancelClick.
        setCanceledOnTouchOutside(true);
        btnConfirm = view.findViewById(R.id.tv_confirm);
        calendar = view.findViewById(R.id.calendar);
        iv_close = view.findViewById(R.id.iv_close);
        btnConfirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        initView();
    }

    private void initView() {
        // Each selection overwrites all four fields, so confirm always uses the most recent range.
        calendar.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate, DateBean start, DateBean end) {

                mStartDate = startDate;
                mEndDate = endDate;
                mStartBean = start;
                mEndBean = end;
            }
        });
    }


    public interface OnDateClickListener {

        void onOkClick(String startDate, String endDate, DateBean start, DateBean end);

        void onCancelClick();
    }

    @Override
    public void onClick(View view) {
      if(view.getId()==R.id.tv_confirm){
          // For example, if only a start date is picked and mEndBean is still null, a toast
          // appears and no callback runs.
          if(mStartBean!=null&&mEndBean!=null) {
              // The callback runs before the dialog is dismissed.
              mClickLitener.onOkClick(mStartDate, mEndDate, mStartBean, mEndBean);
              dismiss();
          }else{
              ToastUtils.showToast("请选择正确时间");
          }
      }else if(view.getId()==R.id.iv_close){
          mClickLitener.onCancelClick();
          // cancel() also fires any registered OnCancelListener before dismissing, unlike the
          // dismiss() call on confirm.
          cancel();
      }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }
}
