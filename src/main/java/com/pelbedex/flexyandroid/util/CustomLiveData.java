package com.pelbedex.flexyandroid.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

/**
 * LiveData whose observeAll and observeOnce skip the values sent while a refresh is still running,
 * so they only see finished results. observeOnce stops after the first of them.
 */
public abstract class CustomLiveData<T extends IsLiveDataRefreshingInterface> extends LiveData<T> {

    public void observeAll(LifecycleOwner owner, Observer<T> observer) {
        observe(owner, value -> {
            if (value != null && !value.getIsRefreshing()) {
                observer.onChanged(value);
            }
        });
    }

    public void observeOnce(LifecycleOwner owner, Observer<T> observer) {
        observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (value == null || value.getIsRefreshing()) {
                    return;
                }
                removeObserver(this);
                observer.onChanged(value);
            }
        });
    }
}
