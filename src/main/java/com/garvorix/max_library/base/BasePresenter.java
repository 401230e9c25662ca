package com.garvorix.max_library.base;

import androidx.annotation.Nullable;

/**
 * Presenter of a library screen: does the screen's work away from the view and answers through
 * getV(), which is null once the screen is gone (a late answer is then dropped).
 */
public class BasePresenter<V> {

    private V v;

    public void attachV(V view) {
        v = view;
    }

    public void detachV() {
        v = null;
    }

    @Nullable
    public V getV() {
        return v;
    }
}
