/*
 * Builds a list of the most-liked skins by combining a Retrofit call with the local greenDAO
 * table. The server returns entries with ids; each id is used as an index into all local rows and
 * kept only when the row at that index has the same id, which holds when ids match their
 * positions, as with the ids from 0 that BaseInstall assigns. The filtered list is posted to
 * LiveData once per ViewModel.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelravo.skmine.princessskinsforminecraft.MyApp;
import com.pelravo.skmine.princessskinsforminecraft.api.Api;
import com.pelravo.skmine.princessskinsforminecraft.api.ApiClient;
import com.pelravo.skmine.princessskinsforminecraft.api.GetTopSkins;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopView extends ViewModel {

    MutableLiveData<ArrayList<SkinData>> data;
    private SkinDataDao mDatabase;
    /**
     * Appended to on each successful response and not cleared; since getData requests only once,
     * it holds the matches of a single response.
     */
    final ArrayList<SkinData> newList = new ArrayList<>();

    public LiveData<ArrayList<SkinData>> getData() {

        if (data == null) {
            data = new MutableLiveData<>();
            loadData();

        }
        return data;
    }

    private void loadData() {

            Api api = ApiClient.getApiClient().create(Api.class);
            Call<ArrayList<GetTopSkins>> call = api.getTopLikes("gettoplikes", "Princesskins", "100");
            call.enqueue(new Callback<ArrayList<GetTopSkins>>() {
                @Override
                public void onResponse(Call<ArrayList<GetTopSkins>> call,
                                       Response<ArrayList<GetTopSkins>> response) {

                    if (response.body() != null) {
                        //get data
                        mDatabase =  MyApp.getDaoSession().getSkinDataDao();
                        if (mDatabase != null) {
                            // Retrofit on Android delivers this callback on the main thread, so
                            // loadAll reads the whole table on that thread.
                            List<SkinData> holdData = mDatabase.loadAll();
                            for (GetTopSkins sk : response.body()) {
                                // Skips ids outside the local list so get cannot throw; with 300
                                // local rows, ids -1 and 300 are skipped.
                                if (sk.id < 0 || sk.id >= holdData.size()) { continue; }
                                // Keeps an entry only if the row at that index carries the same
                                // id; with rows holding ids 0 to 299 in order, id 42 picks row 42.
                                if (sk.id == holdData.get(sk.id).getId()) {
                                    newList.add(holdData.get(sk.id));
                                }
                            }
                            // Posted even when no entry matched, giving observers an empty list
                            // rather than null.
                            data.postValue(newList);
                        }
                    }
                    else { data.postValue(null); }

                }

                @Override
                public void onFailure(Call<ArrayList<GetTopSkins>> call, Throwable t) {
                    // Network or conversion failures post null, as a missing body does.
                    data.postValue(null);
                }
            });


    }

}
