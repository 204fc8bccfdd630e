/*
 * ViewModel counting ad views: setAdViews increments a public counter and publishes it as
 * LiveData, while resetAdViews publishes zero.
 */
package com.evnovik.apple.statussaverpro.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ValueStore extends ViewModel {

    private MutableLiveData<Integer> adViews = new MutableLiveData<>();
    public Integer adViewCount = 0;
    public Boolean adLoad = true;

    public MutableLiveData<Integer> getAdViews() {
        // Seeds 0 so callers read 0, not null, before any update.
        if(adViews.getValue() == null) {
            adViews.setValue(0);
        }

        return adViews;
    }

    public void setAdViews() {
        adViewCount++;
        adViews.setValue(adViewCount);
    }

    public void resetAdViews() {
        adViewCount = 0;
        adViews.setValue(adViewCount);
    }
}
