/*
 * Drives an article home screen: a header with the doctor's avatar and name, an unread dot, a
 * scrolling text banner, a keyword search bar, and a tab strip. The first tab shows a web page and
 * each other tab pages through an article fragment. The constructor binds views and asks an
 * ArticlePresenter for tabs, doctor info, unread state and banner items, and the presenter answers
 * through the ArticleView callbacks getTab, getDoc, getRedPoint and getTextBanner. getTab(list)
 * rebuilds every tab and page, while pull-to-refresh, search and tab selection write the shared
 * static keyword1 and curColumnId.
 */
package com.drariren.doctor.fragment.home2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.CircleViewPagerAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.ArticleChildrenFragment;
import com.drariren.doctor.fragment.ArticleFragment;
import com.drariren.doctor.fragment.NewArticleFragment;
import com.drariren.doctor.fragment.home.BaseController;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.WebViewManager;
import com.drariren.doctor.model.ColumnListBean;
import com.drariren.doctor.model.DoctorIndexBean;
import com.drariren.doctor.model.TextBannerBean;
import com.drariren.doctor.mvp.presenter.ArticlePresenter;
import com.drariren.doctor.mvp.presenter.impl.ArticlePresenterImpl;
import com.drariren.doctor.mvp.view.ArticleView;
import com.drariren.doctor.util.StatusBarUtils;
import com.drariren.doctor.view.NestedScrollWebView;
import com.lib.config.BaseUrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves both as the view root, since the layout is inflated into this, and as the ArticleView the
 * presenter reports back to.
 */
public class ArticleController extends BaseController implements ArticleView {


    /**
     * Search keyword in effect. Only the search button sets it; refresh, the clear icon and
     * emptying the text box reset it to "". Being static, it is shared by every instance.
     */
    public static String keyword1;

    /**
     * Id of the selected column, or of its first child column when it has children. onTabSelected
     * writes it and the add button reads it; it stays 0 until a column tab is first selected.
     */
    public static int curColumnId;

    /**
     * Tab index i (i > 0) maps to mColumnList.get(i - 1), because tab 0 is the fixed web tab.
     */
    List<ColumnListBean> mColumnList = new ArrayList<>();


    @BindView(R.id.c_serach)
    LinearLayout c_serach;

    @BindView(R.id.ubar)
    LinearLayout ubar;


    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.ed_keyword)
    EditText edKeyWord;

    @BindView(R.id.viewpager)
    ViewPager2 viewpager;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.iv_head)
    QMUIRadiusImageView ivHead;

    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;

    @BindView(R.id.btn_login)
    QMUIRoundButton btnLogin;

    @BindView(R.id.keyword_close)
    ImageView keywordClose;

    @BindView(R.id.iv_unread_icon)
    ImageView ivUnreadIcon;
    @BindView(R.id.nestedScrollWebView)
    NestedScrollWebView nestedScrollWebView;

    @BindView(R.id.text_banner)
    TextBannerView text_banner;

    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    /**
     * Parallel to the tabs: index 0 is the page for the fixed tab and index i is the page for
     * column i - 1. initTab replaces the whole list.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    @BindView(R.id.iv_art_add)
    ImageView mIvArtAdd;
    /**
     * Null until a tab with index > 0 is selected; selecting tab 0 leaves it unchanged.
     */
    private String columnName;

    /**
     * Index of the last selected tab, used by the search button to pick the page to refresh.
     */
    private int curPosition;

    private String keyword;

    ArticlePresenter presenter;

    /**
     * Search page loaded into nestedScrollWebView for the first tab.
     */
    private String url = BaseUrlConfig.WEB_URL + "/circle/search?from=index";

    /**
     * The layout must be inflated before ButterKnife.bind looks up views. The four presenter
     * requests are sent only after onAttach(this) and initListener, so the views and listeners
     * they reach are already in place.
     */
    public ArticleController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_layout, this);
        // Fills the @BindView fields and wires the @OnClick ids; every line below relies on those
        // fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarView(getContext(), ubar);
        presenter = new ArticlePresenterImpl();
        presenter.onAttach(this);
        initListener();
        presenter.getTab();
        presenter.getDoc();
        presenter.getRedPoint();
        presenter.getTextBanner();
    }

    private void initListener() {
        // Load-more is turned off, so this layout only does pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called at once, so the spinner closes without waiting for the
                // reloads below.
                refreshLayout.finishRefresh();
                // A refresh drops any search: the text box and the shared keyword are both cleared
                // before the current page reloads.
                edKeyWord.setText("");
                keyword1 = "";
                presenter.getDoc();
                presenter.getRedPoint();
                // Guards against a refresh before the tabs have arrived, when fragmentList is
                // empty. The page refreshed is the one the ViewPager2 shows; page types other than
                // ArticleFragment and ArticleChildrenFragment are left as they are.
                if (fragmentList.size() > 0) {
                    BaseFragment fragment = fragmentList.get(viewpager.getCurrentItem());
                    if (fragment instanceof ArticleFragment) {
                        ((ArticleFragment) fragment).onRefresh();
                    }
                    if (fragment instanceof ArticleChildrenFragment) {
                        ((ArticleChildrenFragment) fragment).onRefresh();
                    }
                }
            }
        });

        edKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while there is text. Emptying the box by hand also
                // clears keyword1, as the clear icon does, but reloads nothing.
                if (editable.toString().length() > 0) {
                    keywordClose.setVisibility(VISIBLE);
                } else {
                    keyword1 = "";
                    keywordClose.setVisibility(GONE);
                }
            }
        });
        // This runs after ButterKnife.bind, so the listener set here replaces the one bind put on
        // keyword_close.
        keywordClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                edKeyWord.setText("");
                keyword1 = "";
                // The current focus can be null and the context might not be an Activity; the try
                // block catches any such exception so the click still finishes.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @OnClick({R.id.iv_msg, R.id.iv_art_add, R.id.tv_keyword, R.id.btn_tab, R.id.keyword_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_msg:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.NOTICE_LIST);
                break;
            case R.id.btn_tab:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CIRCLE_COLUMN);
                break;
            case R.id.iv_art_add:
                // The add page is chosen in two steps. First curColumnId picks among 58, 59 and
                // 60, then a column name matching either literal overrides it. Example: id 59 with
                // an unmatched name gives CIRCLE_ADD_ARTICLE, and any id with the second name
                // gives CIRCLE_ADD_TOPIC.
                String wb = "";
                if (curColumnId == 58) {
                    wb = WebUrlConfig.CIRCLE_ADD_AUDIO;
                } else if (curColumnId == 59) {
                    wb = WebUrlConfig.CIRCLE_ADD_ARTICLE;
                } else if (curColumnId == 60) {
                    wb = WebUrlConfig.CIRCLE_ADD_VIDEO;
                }

                if (columnName.equals("病例")) {
                    wb = WebUrlConfig.CIRCLE_ADD_CASE;
                } else if (columnName.equals("话题")) {
                    wb = WebUrlConfig.CIRCLE_ADD_TOPIC;
                }

                AppManager.getInstance().goWeb(getContext(), wb);
                break;
            case R.id.tv_keyword:
                // The text is trimmed, so input of only spaces counts as empty and clears the
                // search.
                keyword = edKeyWord.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    keyword1 = "";
                } else {
                    keyword1 = keyword;
                }
                // Uses curPosition from the last tab selection, not the pager's current item.
                BaseFragment fragment = fragmentList.get(curPosition);
                if (fragment instanceof ArticleFragment) {
                    ((ArticleFragment) fragment).onRefresh();
                }
                if (fragment instanceof ArticleChildrenFragment) {
                    ((ArticleChildrenFragment) fragment).onRefresh();
                }
                try {
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.keyword_close:
                // keyword1 is reset by the TextWatcher once setText empties the box.
                keyword = "";
                edKeyWord.setText("");
                try {
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Public hooks that let the host re-request data through the presenter.
     */
    public void getRedPoint() {
        presenter.getRedPoint();
    }

    public void getTab() {
        presenter.getTab();
    }


    public void onRefreshView() {
        presenter.getDoc();
    }

    @Override
    public void getTab(List<ColumnListBean> list) {
        mColumnList = list;
        initTab();
    }

    @Override
    public void getDoc(DoctorIndexBean docInfo) {
        ImageLoader.getInstance().displayImage(ivHead, docInfo.getAvatar());
        tvDoctorName.setText(docInfo.getName());
        btnLogin.setVisibility(GONE);
        tvDoctorName.setVisibility(VISIBLE);
    }

    @Override
    public void getRedPoint(String unread) {
        // Only the exact string "true" shows the dot; any other value hides it.
        if (unread.equals("true")) {
            ivUnreadIcon.setVisibility(VISIBLE);
        } else {
            ivUnreadIcon.setVisibility(GONE);
        }

    }

    @Override
    public void getTextBanner(List<TextBannerBean> list) {
        List<String> titleList = new ArrayList<>();
        for (TextBannerBean item : list) {
            if (TextUtils.isEmpty(item.getName())) continue;
            titleList.add(item.getName());
        }
        text_banner.setDatas(titleList);
    }

    /**
     * Each call resets the tab segment, removes its listeners and starts a new fragmentList, so
     * repeated results do not stack duplicate tabs or listeners.
     */
    private void initTab() {
        mTabSegment.reset();  //用reset()清空内容和之前配置
        mTabSegment.clearOnTabSelectedListeners();
        fragmentList = new ArrayList<>();
        final QMUITabBuilder builder = mTabSegment.tabBuilder();
        //设置tab选中之后的指示器
        mTabSegment.setIndicator(new QMUITabIndicator(Objects
                .requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.bg_indicator)), false, true));

        // Tab 0 is fixed and paired with a NewArticleFragment given columnId "-1". Each column
        // then adds one tab and one page, so 3 columns give 4 tabs and 4 pages.
        mTabSegment.addTab(builder.setText("医典").setTextSize(QMUIDisplayHelper.dpToPx(16), QMUIDisplayHelper.dpToPx(20)).build(getContext()));
        Bundle bundle = new Bundle();
        bundle.putString("columnId", "-1");
        fragmentList.add(NewArticleFragment.getInstance(bundle));
        for (int i = 0; i < mColumnList.size(); i++) {
            mTabSegment.addTab(builder.setText(mColumnList.get(i).getColumnName()).setTextSize(QMUIDisplayHelper.dpToPx(16), QMUIDisplayHelper.dpToPx(20)).build(getContext()));
            // A column with children gets an ArticleChildrenFragment holding its child list and
            // author flag. Any other column gets an ArticleFragment with its id as a string.
            if (mColumnList.get(i).getChildren() != null && mColumnList.get(i).getChildren().size() > 0) {
                Bundle bundle1 = new Bundle();
                List<ColumnListBean.ChildrenBean> columnChildren = mColumnList.get(i).getChildren();
                // Marks the first child as selected on the bean inside mColumnList.
                columnChildren.get(0).isSel = true;
                bundle1.putSerializable("columnChildren", (Serializable) columnChildren);
                bundle1.putBoolean("authorStatus", mColumnList.get(i).isAuthorStatus());
                fragmentList.add(ArticleChildrenFragment.getInstance(bundle1));
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("columnId", mColumnList.get(i).getId() + "");
                bundle1.putBoolean("authorStatus", mColumnList.get(i).isAuthorStatus());
                fragmentList.add(ArticleFragment.getInstance(bundle1));
            }

        }
        mTabSegment.setMode(QMUITabSegment2.MODE_SCROLLABLE);
        //设置 Tab 在滚动模式下的间距，单位为 px
        final int space = QMUIDisplayHelper.dp2px(getContext(), 20);
        mTabSegment.setItemSpaceInScrollMode(space);
        //设置 Tab 左右的间距，单位为 px
        mTabSegment.setPadding(space, 0, space, 0);

        // Casts the context to FragmentActivity, so the controller must be created with one.
        CircleViewPagerAdapter circleViewPagerAdapter = new CircleViewPagerAdapter((FragmentActivity) getContext(), fragmentList);
        viewpager.setAdapter(circleViewPagerAdapter);

        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Any tab change clears the search text, and through the TextWatcher that also
                // clears keyword1.
                edKeyWord.setText("");
                curPosition = index;
                if (index > 0) {
                    columnName = mColumnList.get(index - 1).getColumnName();
                }
                // Tab 0 shows the web view and hides the search bar and pager; column tabs do the
                // reverse.
                if (index == 0) {
                    c_serach.setVisibility(GONE);
                    nestedScrollWebView.setVisibility(VISIBLE);
                    viewpager.setVisibility(GONE);
                } else {
                    if (mColumnList.get(index - 1).getChildren() != null && mColumnList.get(index - 1).getChildren().size() > 0) {
                        // Example: a column whose children start with id 12 sets curColumnId to
                        // 12. A column without children uses its own id.
                        curColumnId = mColumnList.get(index - 1).getChildren().get(0).getId();
                    } else {
                        curColumnId = mColumnList.get(index - 1).getId();
                    }

                    // The add icon appears only where onClick can map the id or name to an add
                    // page.
                    if (curColumnId == 60 || curColumnId == 59 || curColumnId == 58 || columnName.equals("话题")) {
                        mIvArtAdd.setVisibility(VISIBLE);
                    } else {
                        mIvArtAdd.setVisibility(GONE);
                    }
                    c_serach.setVisibility(VISIBLE);
                    nestedScrollWebView.setVisibility(GONE);
                    viewpager.setVisibility(VISIBLE);
                    BaseFragment fragment = fragmentList.get(index);
                    // a column shown for the first time loads itself once its view is made
                    if (fragment instanceof ArticleFragment && fragment.getView() != null) {
                        ((ArticleFragment) fragment).onRefresh();
                    }
                    if (fragment instanceof ArticleChildrenFragment) {
                        ((ArticleChildrenFragment) fragment).onRefresh();
                    }
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears the badge count on that tab.
                mTabSegment.clearSignCountView(index);
            }
        });

        // Linked only after the adapter is set. The pager then opens on index 1, the first column,
        // without animation.
        mTabSegment.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(1, false);
        // Posted so it runs after layout, scrolling the strip back to its start.
        mTabSegment.post(new Runnable() {
            @Override
            public void run() {
                mTabSegment.scrollTo(0, 0);
            }
        });
        // Loads the search page into the first tab's web view again on every rebuild.
        WebViewManager.getInstance().gotoWeb(url, nestedScrollWebView,getContext());
    }

}
