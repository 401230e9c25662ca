/*
 * Lists version update entries. Each row is titled with the app label, the version and a fixed
 * suffix, and dated from a millisecond timestamp string formatted as yyyy.MM.dd. The label is read
 * once in the constructor from the package's application info.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.VersionFunBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VersionFunUsageAdapter extends BaseQuickAdapter<VersionFunBean.VFunctionBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Starts empty and is replaced by the app label resource. It stays empty if the package lookup
     * throws NameNotFoundException.
     */
    private String PAGENAME="";//app显示应用程序的标签,可在字符串文件中定义
    private List<VersionFunBean.VFunctionBean> mData;
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd");
    public VersionFunUsageAdapter(Context context, List<VersionFunBean.VFunctionBean> mData) {
        super(R.layout.item_fun_usage, mData);
        this.mContext=context;
        this.mData=mData;
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            PAGENAME=mContext.getResources().getString(labelRes);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionFunBean.VFunctionBean item) {
        String version = item.getVersion();
        String updateTime = item.getUpdateTime();
        if (version!=null){
            // Only a null label is replaced by the fixed fallback name; an empty label is kept as
            // it is.
            if (PAGENAME==null){
                PAGENAME="同城好医友";
            }
            helper.setText(R.id.tv_versionAndFun,PAGENAME+version+"主要更新");
        }
        if (updateTime!=null){
            // updateTime must be epoch milliseconds written as decimal text, or Long.parseLong
            // throws NumberFormatException. Rows with a null version or null time leave that view
            // untouched.
            helper.setText(R.id.tv_versionUTime, dateFormat.format(new Date(Long.parseLong(updateTime))));
        }
    }

}
