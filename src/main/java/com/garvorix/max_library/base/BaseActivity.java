package com.garvorix.max_library.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garvorix.max_library.autosize.AutoSizeConfig;
import com.garvorix.max_library.common.route.StartUtlis;
import com.garvorix.max_library.util.PermissionsUtils;

/**
 * Base of the library's screens: adapts the screen size, shows getLayoutId(), makes the presenter
 * (newP(), may be null for a screen without one) and then calls initData. requestPermissionsBase
 * asks for permissions and answers through the given callback.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    private P mP;
    private PermissionsUtils.IPermissionsResult mPermissionsResult;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        final AutoSizeConfig autoSize = AutoSizeConfig.getInstance();
        autoSize.autoConvertDensity(this, this);
        super.onCreate(savedInstanceState);
        if (autoSize.isCustomFragment()) {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                    autoSize.autoConvertDensity(f, BaseActivity.this);
                }
            }, true);
        }
        // Screens opened directly (not through GarvoRixMax) still navigate and save files.
        StartUtlis.init(getApplication());
        setContentView(getLayoutId());
        mP = newP();
        if (mP != null) {
            mP.attachV(this);
        }
        initData(savedInstanceState);
    }

    /**
     * The screens look up only views of their own layout, which are always there: marked non-null
     * so that Kotlin screens use them directly.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    protected abstract int getLayoutId();

    /** The screen's presenter, or null when it has none. */
    protected abstract P newP();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /** The presenter made by newP(); only for screens that have one. */
    @NonNull
    protected P getP() {
        if (mP == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " has no presenter");
        }
        return mP;
    }

    /**
     * Calls result.passPermissons() when every permission is held (at once, or after the user
     * grants them), result.forbitPermissons() when one is refused.
     */
    protected void requestPermissionsBase(PermissionsUtils.IPermissionsResult result, String... permissions) {
        if (PermissionsUtils.checkPermissions(this, permissions, PermissionsUtils.REQUEST_CODE)) {
            result.passPermissons();
        } else {
            mPermissionsResult = result;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionsUtils.REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        PermissionsUtils.IPermissionsResult result = mPermissionsResult;
        mPermissionsResult = null;
        if (PermissionsUtils.isAllGranted(grantResults)) {
            result.passPermissons();
        } else {
            PermissionsUtils.showRefused(this);
            result.forbitPermissons();
        }
    }

    @Override
    protected void onDestroy() {
        if (mP != null) {
            mP.detachV();
        }
        super.onDestroy();
    }
}
