/*
 * Extends SharedViewModel with String values and, on construction, builds a
 * Transformations.switchMap over getLiveData() that turns each incoming string into a new
 * MediatorLiveData into which that same string is posted asynchronously.
 */
package com.pritavel.shop.basemodule.sharemodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.pritavel.pet.eventbus.SharedViewModel;

public class SearchShareModel extends SharedViewModel<String> {
    public SearchShareModel() {
        Transformations.switchMap(getLiveData(), new Function<String, LiveData<String>>() {
            @Override
            public LiveData<String> apply(String input) {
                MutableLiveData<String> liveData = new MediatorLiveData<String>();
                liveData.postValue(input);
                return liveData;
            }
        });
    }
}
