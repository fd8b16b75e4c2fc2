/*
 * Loads every SkinData row once through the greenDAO async session and publishes the resulting
 * list as LiveData.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelravo.skmine.princessskinsforminecraft.MyApp;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class MainView extends ViewModel {

    /**
     * Lazily creates the LiveData on the first call and starts the load; later calls return the
     * cached object without querying again.
     */
    public LiveData<ArrayList<SkinData>> getData() {
        if (data == null) {
            data = new MutableLiveData<>();
            loadData();
        }
        return data;
    }

    MutableLiveData<ArrayList<SkinData>> data;

    private void loadData(){

        //get data
        AsyncSession asyncSession = MyApp.getAsyncSession();
        // The loadAll result is cast to ArrayList and sent with postValue, since greenDAO calls
        // this listener off the main thread.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<SkinData> holdNewList = (ArrayList<SkinData>) operation.getResult();
                data.postValue(holdNewList);
            }
        });

        asyncSession.loadAll(SkinData.class);

    }

}
