/*
 * Fetches statistics for one skin position from the remote API through Retrofit and exposes the
 * result as LiveData. The request is made once per ViewModel, on the first getData call.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelravo.skmine.princessskinsforminecraft.api.Api;
import com.pelravo.skmine.princessskinsforminecraft.api.ApiClient;
import com.pelravo.skmine.princessskinsforminecraft.api.SkinsInfoData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatView extends ViewModel {

    MutableLiveData<SkinsInfoData> data;

    /**
     * Only the first call's position is used; later calls return the same LiveData whatever
     * position they pass.
     */
    public LiveData<SkinsInfoData> getData(int position) {

        if (data == null) {
            data = new MutableLiveData<>();
            loadData(position);

        }
        return data;
    }

    private void loadData(int position) {

        Api api = ApiClient.getApiClient().create(Api.class);
        // The position is sent as text, so 5 becomes "5", alongside two fixed strings.
        Call<SkinsInfoData> call = api.getData("get", String.valueOf(position), "Princesskins");
        call.enqueue(new Callback<SkinsInfoData>() {
            @Override
            public void onResponse(Call<SkinsInfoData> call, Response<SkinsInfoData> response) {

                // An empty body or a body without an id posts nothing, so observers keep their
                // previous value; only a failed call posts null.
                if (  response.body() == null ) { }
                else if ( response.body().id == null ) { }
                else { data.postValue(response.body()); }

            }

            @Override
            public void onFailure(Call<SkinsInfoData> call, Throwable t) {
                data.postValue(null);
            }
        });
    }


    /**
     * postValue lets this be called from any thread; the LiveData stays non-null, so getData will
     * not fetch again.
     */
    public void cleardata() {
        if (data != null) { data.postValue(null); }
    }
}
