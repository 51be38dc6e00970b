package com.free.fast.secure.nova.vpn.billing;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MediatorLiveData that hands each set or posted value to its observers once: a value is
 * delivered only while it is pending, so an observer added later does not get it again.
 */
public class SingleMediatorLiveEvent<T> extends MediatorLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // postValue ends here too, on the main thread.
        mPending.set(true);
        super.setValue(value);
    }

    private Observer<T> wrap(final Observer<? super T> observer) {
        return new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        };
    }
}
