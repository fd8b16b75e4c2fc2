/*
 * Exposes, as LiveData, the skins whose IsLike column is true, queried once per ViewModel instance
 * through the greenDAO async session.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelravo.skmine.princessskinsforminecraft.MyApp;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.WhereCondition;

public class FavView extends ViewModel {

    MutableLiveData<ArrayList<SkinData>> data;
    private SkinDataDao mDatabase;

    /**
     * The first call creates the LiveData and starts the query; later calls return the same
     * object, so the query runs once per instance.
     */
    public LiveData<ArrayList<SkinData>> getData() {

        if (data == null) {
            data = new MutableLiveData<>();
            loadData();
        }
        return data;
    }

    private void loadData() {

        //get data
        mDatabase =  MyApp.getDaoSession().getSkinDataDao();
        AsyncSession asyncSession = MyApp.getAsyncSession();
        // The listener is set before the query is queued so it is in place when the result
        // arrives; postValue is used because greenDAO calls this listener off the main thread.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                ArrayList<SkinData> holdNewList = (ArrayList<SkinData>) operation.getResult();
                data.postValue(holdNewList);
            }
        });

        // Builds the filter IsLike == true and hands the built query to the session, which runs it
        // asynchronously and passes the resulting list to the listener.
        WhereCondition condition = SkinDataDao.Properties.IsLike.eq(true);
        asyncSession.queryList(mDatabase.queryBuilder().where(condition).build());

    }
}
