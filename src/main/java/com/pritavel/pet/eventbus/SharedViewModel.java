/*
 * Abstract ViewModel holding one MutableLiveData so that components sharing the model can observe
 * the same value.
 */
package com.pritavel.pet.eventbus;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public abstract class SharedViewModel<T> extends ViewModel {
    private final MutableLiveData<T> liveData= new MutableLiveData<T>();

    /**
     * Returned as read-only LiveData so observers cannot set values except through setValue.
     */
    public LiveData<T> getLiveData() {
        return liveData;
    }

    public void setValue(T data){
        liveData.setValue(data);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
