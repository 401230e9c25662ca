/*
 * Serves as the circle and instant-messaging home tab: it inflates its layout, binds its views,
 * builds a four-item action popup, and syncs IM state. On each refresh it asks the server how many
 * friend applications are pending, then shows that number in a badge and posts an unread flag on
 * the EventBus. It reads the RongIM conversation list, and for each kept private conversation it
 * fetches the user's profile from the server to refresh RongIM's user cache. It connects to IM
 * only when the user is logged in and the client is not connected.
 */
package com.drariren.doctor.fragment.home2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.ActivityScanerCode;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.adaptor.PopItemAdapter;
import com.drariren.doctor.common.ResultCallback;
import com.drariren.doctor.fragment.AddressBookFragment;
import com.drariren.doctor.fragment.SearchConversationsFragment;
import com.drariren.doctor.fragment.home.BaseController;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.IMManager;
import com.drariren.doctor.model.CountApplyBean;
import com.drariren.doctor.model.ImUserInfo;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.ImHelper;
import com.drariren.doctor.util.StatusBarUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Logger;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CircleController extends BaseController {
    @BindView(R.id.ubar)
    LinearLayout ubar;

    @BindView(R.id.iv_im_add)
    ImageView ivImAdd;
    @BindView(R.id.iv_im_search)
    ImageView ivImSearch;

    @BindView(R.id.view_top)
    RelativeLayout mViewTop;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;

    /**
     * Set to true in initView during construction; the friend-application callback touches the
     * badge only once this is true.
     */
    private boolean isInit;

    public CircleController(Context context) {
        super(context);
        // The layout is inflated with this view as its root, so the bound views exist only after
        // this line; binding must come next.
        LayoutInflater.from(context).inflate(R.layout.circle_doctor_layout, this);
        // Binding must come before initView, because initView passes ubar to the status bar helper
        // and would otherwise get null.
        ButterKnife.bind(this);
        initView();
        initConnectIM();
    }

    private void initView(){
        isInit = true;
        StatusBarUtils.setStatusBarView(getContext(), new View[]{ubar});
        initPop();
    }

    @Override
    public void onRefreshView() {
        // The constructor does not request the application count, so the badge is first filled on
        // the first refresh; the IM sync runs both at construction and on every refresh.
        getApplyFriend();
        initConnectIM();
    }

    public void getApplyFriend(){
        // A JSON POST with no body parameters; the server replies with a CountApplyBean.
        HttpParam httpParam = new HttpParam("/api/user/userFriend/countApply").json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).request(new SimpleCallback<CountApplyBean>() {
            @Override
            public void onSuccess(CountApplyBean data, Map<String,String> header) {
                super.onSuccess(data, header);
                // Example: a count of 3 shows the badge as "3" and posts the value "1"; a count of
                // 0 hides the badge and posts "0", so listeners get a flag rather than the count.
                if(data!=null&&isInit) {
                    try {
                        if(data.getCountApply() >0){
                            mTvMsgNum.setVisibility(View.VISIBLE);
                            mTvMsgNum.setText(data.getCountApply()+"");
                            RefreshDataEvent event = new RefreshDataEvent("IM_UN_READ_NUM","1", 2);
                            EventBus.getDefault().post(event);
                        }else{
                            mTvMsgNum.setVisibility(View.GONE);
                            RefreshDataEvent event = new RefreshDataEvent("IM_UN_READ_NUM","0", 2);
                            EventBus.getDefault().post(event);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }




    /**
     * Created once in initPop; the click handlers still check it for null before use.
     */
    private QMUIPopup mNormalPopup;
    private void initPop() {
        // The order of these labels fixes the positions the listener below tests: 0 and 1 open web
        // pages for groups, 2 opens the friend search page, and any other position (here 3) opens
        // the code scanner.
        String[] listItems = new String[]{"创建圈子", "搜索圈子","添加好友", "扫一扫"
        };
        List<String> data = new ArrayList<>();
        Collections.addAll(data, listItems);
        PopItemAdapter mAdapter = new PopItemAdapter(getContext(), data);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the next screen opens, so it is not left showing
                // behind it.
                if (mNormalPopup != null) {
                    mNormalPopup.dismiss();
                }
                if(position==0){
                    AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CREATE_GROUP);
                }else if(position==1){
                    String url = WebUrlConfig.SEARCH_GROUP;
                    AppManager.getInstance().goWeb(getContext(),url);
                }else if(position==2){
                    AppManager.getInstance().goWeb(getContext(),WebUrlConfig.SEARCH_FIREND);
                }else{
                    Intent intent = new Intent(getContext(),
                            ActivityScanerCode.class);
                    getContext().startActivity(intent);
                }

            }
        };
        // The list is 140dp wide with a 300dp maximum height, and keeps 10dp clear of the top and
        // right screen edges.
        mNormalPopup = QMUIPopups.listPopup(getContext(),
                QMUIDisplayHelper.dp2px(getContext(), 140),
                QMUIDisplayHelper.dp2px(getContext(), 300),
                mAdapter,
                onItemClickListener)
                .animStyle(3)
                .preferredDirection(0)
                .shadow(true)
                .edgeProtection(0, QMUIDisplayHelper.dp2px(getContext(), 10),
                        QMUIDisplayHelper.dp2px(getContext(), 10),
                        0)
                .offsetYIfTop(QMUIDisplayHelper.dp2px(getContext(), 5))
                .skinManager(QMUISkinManager.defaultInstance(getContext()))
                .onDismiss(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
    }


    @OnClick(R.id.ll_addressbook)
    void addressBook() {
            Intent intent = HolderActivity.of(getContext(), AddressBookFragment.class);
            getContext().startActivity(intent);
    }

    @OnClick(R.id.iv_im_search)
    void iv_im_search() {
        // Opens the same web page as popup position 1.
        String url = WebUrlConfig.SEARCH_GROUP;
        AppManager.getInstance().goWeb(getContext(),url);
    }

    @OnClick(R.id.ll_search)
    void ll_search() {
        Intent intent = HolderActivity.of(getContext(), SearchConversationsFragment.class);
        getContext().startActivity(intent);

    }


    @OnClick(R.id.iv_im_add)
    void iv_im_add(View v) {
        // Shows the popup anchored to the tapped add icon, which is passed in by the click
        // binding.
        if (mNormalPopup != null) {
            mNormalPopup.show(v);
        }
    }




    private void initConnectIM(){

        // Clears the unread count for this fixed target id through CommonUtil before the list is
        // read.
        CommonUtil.clearUnread("1000000001");

        // The result arrives asynchronously; each kept private conversation triggers its own
        // user-info request, so ten such conversations cause ten HTTP calls on every refresh.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {

                if(DataUtil.idNotNull(conversations)){

                    for(int i=0;i<conversations.size();i++){
                        String targetId = conversations.get(i).getTargetId();
                        // Only private conversations are refreshed; group and other conversation
                        // types are passed over.
                        if(conversations.get(i).getConversationType().equals(Conversation.ConversationType.PRIVATE)){
                            // skips each private conversation whose source is 1
                            if(ImHelper.getInstance().getsource(conversations.get(i))==1){
                                // This continue skips only this conversation; later ones in the
                                // list are still refreshed.
                                continue;
                            }
                            initUpdateInfo(targetId);
                        }


                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // Because this method runs on every refresh, the status check keeps a live session from
        // being reconnected. Any status other than CONNECTED, including one still connecting,
        // starts a new connect with the stored token.
        if(UserUtil.getInstance().isLogin()&&RongIM.getInstance().getCurrentConnectionStatus()!= RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
            IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false,new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.e("aaa ChatController onSuccess line:218  融云链接成功");
                }

                @Override
                public void onFail(int errorCode) {
                    Logger.e("aaa ChatController onFail line:223  融云重连失败");
                }
            });
    }





    /**
     * Fetches one user's profile by RongIM id and pushes it into RongIM's user-info cache so the
     * conversation list can show the current name and avatar. Profiles whose server-reported
     * source is 1 are not cached, which repeats on the response the filter already applied per
     * conversation.
     */
    private void  initUpdateInfo(String targetId){

        HttpParam httpParam = new HttpParam(UrlConfig.USERINFO).param("targetRcId", targetId).json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).request(new SimpleCallback<ImUserInfo>() {
            @Override
            public void onSuccess(ImUserInfo imUserInfo, Map<String,String> header) {
                super.onSuccess(imUserInfo, header);

                if(imUserInfo!=null&&imUserInfo.getSource()!=1){
                    try {
                        // A null avatar becomes a null Uri instead of being passed to Uri.parse.
                        // The full server object is stored as JSON in the extra field so its other
                        // properties travel with the cached user.
                        UserInfo userInfo = new UserInfo(targetId,imUserInfo.getName(), imUserInfo.getAvatar() == null ? null : Uri.parse(imUserInfo.getAvatar()));
                            userInfo.setExtra(JSON.toJSONString(imUserInfo));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }catch (Exception e){

                    }

                }

            }
        });
    }
}
