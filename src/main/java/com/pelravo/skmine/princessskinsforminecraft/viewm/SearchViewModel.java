/*
 * Keeps an in-memory copy of all SkinData rows and filters it into LiveData on each search.
 * loadSkins, on its first call only, creates the LiveData and queues a greenDAO loadAll whose
 * result replaces mData when the listener fires. handleSearch scans mData synchronously; until the
 * load completes it searches the initially empty list and sets an empty result. handleSearch must
 * run on the main thread, because it uses setValue, and after loadSkins, because multMainSkinList
 * starts as null.
 */
package com.pelravo.skmine.princessskinsforminecraft.viewm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelravo.skmine.princessskinsforminecraft.MyApp;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class SearchViewModel extends ViewModel {

    private MutableLiveData<ArrayList<SkinData>> multMainSkinList;
    /**
     * One list instance is cleared and refilled on every search.
     */
    ArrayList<SkinData>  mItemsSearch = new ArrayList<>();
    /**
     * volatile so the list written by the listener thread is seen by handleSearch on the main
     * thread.
     */
    volatile ArrayList<SkinData> mData = new ArrayList<>();
    ExecutorService executor;
    SkinDataDao mDatabase;


    public MutableLiveData<ArrayList<SkinData>> getMainSkins(){ return multMainSkinList; }

    public void loadSkins() {

        if (multMainSkinList == null) {

            multMainSkinList = new MutableLiveData<>();
            executor = Executors.newSingleThreadExecutor();
            // The executor thread only queues loadAll; the query itself runs in the async session
            // and completes later.
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    //get data
                    mDatabase =  MyApp.getDaoSession().getSkinDataDao();
                    AsyncSession asyncSession = MyApp.getAsyncSession();
                    asyncSession.setListener(new AsyncOperationListener() {
                        @Override
                        public void onAsyncOperationCompleted(AsyncOperation operation) {
                            mData = (ArrayList<SkinData>) operation.getResult();
                        }
                    });
                    asyncSession.loadAll(SkinData.class);

                }
            });
            executor.shutdown();

        }
    }

    public void handleSearch(String search){

        if (mData != null) {
            mItemsSearch.clear();
            for (SkinData item : mData) {
                // Matches a case-insensitive substring of the name or a substring of the id's
                // digits; for example, search "12" matches ids 12, 112 and 120. An empty search
                // matches every row.
                if (item.getName().toLowerCase().contains(search.toLowerCase()) || String.valueOf(item.getId()).contains(search)) {
                    mItemsSearch.add(item);
                }
            }

            // The same list object is set each time, so observers receive an identical reference
            // on every search.
            multMainSkinList.setValue(mItemsSearch);
        }

    }

}
