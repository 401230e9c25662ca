/*
 * Login screen that tries one-tap number login through the JVerification SDK and otherwise falls
 * back to PhoneLoginActivity. onCreate calls goLogin, which either opens the SDK auth page, styled
 * by getPortraitConfig, or jumps straight to phone login. A result of code 6000 passes the SDK
 * token to eloginPost. That method posts the token to the login URL and, on success, stores the
 * user tokens, starts the IM connection, closes the auth page, marks the user logged in, posts a
 * refresh event and opens MainActivity. The activity also subscribes on EventBus and finishes when
 * an SP_FINISH_LOGIN message arrives.
 */
package com.drariren.doctor.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.common.ResultCallback;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.IMManager;
import com.drariren.doctor.model.LoginBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：登录页面
 */
public class LoginActivity extends BaseActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    QMUIStatusBarHelper.setStatusBarLightMode(this);
    goLogin();
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(RefreshDataEvent event) {
    // Only the SP_FINISH_LOGIN message closes this screen; other refresh events, such as the rid
    // one this class posts after login, are ignored here.
    if (event.getMsg().equals("SP_FINISH_LOGIN")) {
      finish();
    }
  }

  public void goLogin() {
    // When the SDK reports one-tap verification unavailable, the user goes straight to phone login
    // and this screen closes.
    if (JVerificationInterface.checkVerifyEnable(this)) {

      //显示授权页面
      eLogin(this);


    } else {
      CommonUtil.startActivity(LoginActivity.this, PhoneLoginActivity.class);
      finish();
    }
  }


  public void eLogin(final Context context) {
    // The progress shown here is stopped by the failure branch of the result callback or by the
    // login request's success or error handler.
    showProgress();
    // The custom UI is set before loginAuth, so the auth page opens with it.
    setUIConfig(context);
    LoginSettings settings = new LoginSettings();
    // With auto-finish off, the SDK page stays open after the result; eloginPost closes it with
    // dismissLoginAuthActivity once the server login succeeds.
    settings.setAutoFinish(false);
    settings.    setTimeout(10 * 1000);
    settings.setAuthPageEventListener(new AuthPageEventListener() {
      @Override
      public void onEvent(int i, String s) {
        // Auth page event 2 also finishes this activity; every event, including that one, is
        // logged.
        if (i == 2) {
          finish();
        }
        Logger.d("aaa LoginActivity onEvent line:122  " + i + " " + s);
      }
    });


    JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
      @Override
      public void onResult(final int code, String msg, String s1) {
        Logger.d("aaa LoginActivity onResult line:86  " + code + " " + s1);
        // On code 6000 the msg argument is passed on as the login token; code 6002 does nothing;
        // every other code stops progress and falls back to phone login.
        if (code == 6000) {
          eloginPost(LoginActivity.this, msg);
        } else if (code == 6002) {

        } else {
          stopProgress();
          CommonUtil.startActivity(LoginActivity.this, PhoneLoginActivity.class);
          finish();
        }
      }
    });

  }

  @Override
  protected void doOnBackPressed() {
    // The base handling runs first, then this screen is closed.
    super.doOnBackPressed();
    finish();
  }

  public void eloginPost(Context context, String token) {


    // The SDK token is sent as loginToken with loginType "2" in a JSON POST body.
    HttpParam httpParam = new HttpParam(UrlConfig.LOGIN)
        .param("loginType", "2")
        .param("loginToken", token)
        .json(true).post();
    HttpTask.with("login")
        .param(httpParam).netHandle(new SimpleNetHandler())
        .request(new SimpleCallback<LoginBean>() {

          @Override
          public void onSuccess(LoginBean data, Map<String, String> extras) {
            super.onSuccess(data, extras);
            // The session token, IM user id and IM token are stored before anything else, so the
            // IM connection and later requests can read them.
            UserUtil.getInstance().setToken(data.getToken());
            UserUtil.getInstance().setRid(data.getDoctorRcId());
            UserUtil.getInstance().setRToken(data.getRcToken());
            // The assistant flag is only overwritten when the response carries it; otherwise any
            // stored value is kept.
            if (data.getAssistant() != null) {
              AppPreferenceManager.getInstance().setIsAssistant(data.getAssistant());
            }
            // The IM connection is started but not awaited: its result is only logged, and login
            // continues either way. An empty IM token only shows a toast.
            if (!TextUtils.isEmpty(data.getRcToken())) {
              //IM登录并连接融云服务器
              IMManager.getInstance().connectIM(data.getRcToken(), true,
                  new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                      Logger.e("aaa  LoginActivity onSuccess line:137  融云连接成功");
                    }

                    @Override
                    public void onFail(int errorCode) {
                      Logger.e("aaa  LoginActivity onFail line:142  融云连接失败");
                    }
                  });
            } else {
              ToastUtils.showToast("融云rcid token为空");
            }

            // Closes the SDK auth page that was kept open because auto-finish was turned off.
            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
              @Override
              public void onResult(int code, String content) {
                Logger.d("aaa LoginActivity onResult line:108  " + code + " " + content);
              }
            });

            UserUtil.getInstance().login();

            EventBus.getDefault().post(new RefreshDataEvent("rid"));
            // context is the activity itself, since onResult passes LoginActivity.this.
            CommonUtil.startActivity(context, MainActivity.class);
            LoginActivity.this.stopProgress();
            LoginActivity.this.finish();
          }

          @Override
          public void onError(com.lib.net.error.Error error, Map<String, String> extras) {
            super.onError(error, extras);

            // On error the SDK auth page is not dismissed and this activity stays open; only
            // progress stops and the server message is toasted.
            LoginActivity.this.stopProgress();
            ToastUtils.showToast(error.getMessage());

          }
        });
  }

  private int dp2Pix(Context context, float dp) {
    // Rounds to the nearest pixel: with density 3, 440 dp gives (int)(1320 + 0.5) = 1320. If
    // reading the density throws, the dp value is returned unconverted.
    float scale = 0;
    try {
      scale = context.getResources().getDisplayMetrics().density;
    } catch (Exception e) {
      return (int) dp;
    }
    return (int) (dp * scale + 0.5f);
  }

  private void setUIConfig(Context context) {
    JVerificationInterface.setCustomUIWithConfig(getPortraitConfig(context));
  }


  /**
   * 设置竖屏授权页的配置信息
   */
  private JVerifyUIConfig getPortraitConfig(final Context context) {

    // Builds the one-tap auth page config. It adds a bold title and a white outlined phone-login
    // button as custom views, plus a back arrow for the privacy page, then chains the SDK's own
    // layout and privacy settings.
    JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
    TextView tv = new TextView(context);
    tv.setTextColor(context.getResources().getColor(R.color.app_text_color));
    tv.setTextSize(18);
    tv.setTypeface(Typeface.DEFAULT_BOLD);
    tv.setText("我的医聊圈");
    RelativeLayout.LayoutParams layoutParamTv = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParamTv
        .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    layoutParamTv.addRule(RelativeLayout.CENTER_HORIZONTAL,
        RelativeLayout.TRUE);
    // Both custom views are bottom-aligned and centered, so their vertical positions come only
    // from the bottom margins: 440 dp for the title and 204 dp for the button.
    layoutParamTv.setMargins(0, 0, 0, dp2Pix(context, 440));
    tv.setLayoutParams(layoutParamTv);


    QMUIRoundButton qmuiRoundButton = new QMUIRoundButton(context);
    // The 315 by 44 dp size matches the width and height given to the SDK's one-tap button below,
    // so the two buttons line up.
    qmuiRoundButton.setWidth(ScreenUtil.dip2px(context, 315));
    qmuiRoundButton.setHeight(ScreenUtil.dip2px(context, 44));
    qmuiRoundButton.setStrokeData(1, ContextCompat
        .getColorStateList(context, R.color.s_login_btn_color_white));
    qmuiRoundButton.setBackgroundColor(ContextCompat
        .getColor(context, R.color.white));
    qmuiRoundButton.setText("手机号登录");
    qmuiRoundButton.setTextColor(ContextCompat
        .getColor(context, R.color.theme_color));
    qmuiRoundButton.setTextSize(16);
    ((QMUIRoundButtonDrawable) qmuiRoundButton.getBackground())
        .setIsRadiusAdjustBounds(true);

    RelativeLayout.LayoutParams layoutParamButton = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParamButton
        .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    layoutParamButton.addRule(RelativeLayout.CENTER_HORIZONTAL,
        RelativeLayout.TRUE);
    layoutParamButton.setMargins(0, 0, 0, dp2Pix(context, 204));
    qmuiRoundButton.setLayoutParams(layoutParamButton);


    ImageView imageView = new ImageView(context);
    imageView.setImageResource(R.mipmap.ic_black_back);


    // The 10 by 16 dp back arrow, with a 14 dp left and 18 dp top margin, becomes the privacy
    // page's return button.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        dp2Pix(context, 10), dp2Pix(context, 16));
    layoutParams.setMargins(dp2Pix(context, 14), dp2Pix(context, 18), 0, 0);
    imageView.setLayoutParams(layoutParams);


    // The bottom offsets fall from the logo (485) through the number field (330) to the one-tap
    // button (270), placing them above the custom phone-login button.
    uiConfigBuilder.setNavColor(Color.WHITE)
        .setStatusBarColorWithNav(true)
        .setVirtualButtonTransparent(true)
        .setNavText("登录")
        .setNavTextColor(Color.WHITE)
        .setLogoWidth(74)
        .setLogoHeight(74)
        .setLogoOffsetBottomY(485)
        .setLogoImgPath("ic_logo")//设置logo图片
        .setStatusBarDarkMode(true)
        .setNavHidden(true)
        .setSloganHidden(true)
        .setLogoHidden(false)
        .setNumberColor(0xFF333333)
        .setNumberSize(23)
        .setNumberFieldOffsetBottomY(330)
        .setNavReturnBtnHidden(false)
        .setLogBtnText("本机号码一键登录")
        .setLogBtnTextSize(16)
        .setLogBtnWidth(315)
        .setLogBtnBottomOffsetY(270)
        .setLogBtnTextColor(Color.WHITE)
        .setPrivacyText("使用手机号码一键登入即代表您已同意", "和", "", "并使用本机号码登入")
        .setLogBtnImgPath("umcsdk_login_btn_bg2")
        .setLogBtnHeight(44)
        .setAppPrivacyOne("用户协议及隐私政策", WebUrlConfig.USER_AGREEMENT)
        .setAppPrivacyTwo("", WebUrlConfig.USER_AGREEMENT)
        .setAppPrivacyColor(0xFF333333, context.getResources().getColor(R.color.theme_color))
        .setPrivacyNavColor(Color.WHITE)
        .setAppPrivacyNavTitle1("用户协议及隐私政策")
        .setAppPrivacyNavTitle2("")
        .setPrivacyNavTitleTextColor(0xFF333333)
        .setUncheckedImgPath("ic_check_false")
        .setCheckedImgPath("ic_check_true")
        .setSloganTextColor(0xFF999999)
        .setSloganOffsetY(220)
        .setNavTransparent(true)
        .setPrivacyOffsetY(35)
        .setPrivacyTextSize(12)
        .setPrivacyTextWidth(300)
        .setPrivacyNavReturnBtn(imageView)
        .setPrivacyStatusBarDarkMode(true)
        .setPrivacyStatusBarTransparent(true)

        .setPrivacyStatusBarColorWithNav(true)
        .setPrivacyVirtualButtonTransparent(true)
        .setPrivacyCheckboxSize(12)

        .addCustomView(qmuiRoundButton, false, new JVerifyUIClickCallback() {
          @Override
          public void onClicked(final Context context, View view) {
            // The custom button leads to phone login, closes the SDK page, then finishes this
            // activity.
            CommonUtil.startActivity(LoginActivity.this, PhoneLoginActivity.class);
            JVerificationInterface.dismissLoginAuthActivity();
            finish();
          }
        })

        .addCustomView(tv, false, new JVerifyUIClickCallback() {
          // The title view is for display only, so its click callback is left empty.
          @Override
          public void onClicked(final Context context, View view) {
          }
        });

    return uiConfigBuilder.build();
  }

  @Override
  protected boolean registerEventBus() {
    // Returning true opts this activity into EventBus registration, which the SP_FINISH_LOGIN
    // subscriber above needs in order to receive events.
    return true;
  }
}
