/*
 * Shows the skin catalogue in a grid fed by three LiveData sources: MainView's list,
 * SearchViewModel's list as the search text changes, and TopView's list when the top menu item is
 * picked. All three feed the one skinsObserver, which replaces the adapter's items. A tap on a
 * grid item adds PreviewFragment for that skin's id and reports a view through ControllerApi.
 * While started, the activity is registered on the default EventBus: UpdateFavorites redraws the
 * grid, and NotifyToMainFragment clears one server flag on the stored SkinData.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.skmine.princessskinsforminecraft.api.ControllerApi;
import com.pelravo.skmine.princessskinsforminecraft.api.NotifyToMainFragment;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;
import com.pelravo.skmine.princessskinsforminecraft.eventbus.UpdateFavorites;
import com.pelravo.skmine.princessskinsforminecraft.viewm.MainView;
import com.pelravo.skmine.princessskinsforminecraft.viewm.SearchViewModel;
import com.pelravo.skmine.princessskinsforminecraft.viewm.TopView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: every skin in a grid, a search field, the top liked skins and the way to the
 * favorites. A tap on a skin opens PreviewFragment.
 */
public class MainActivity extends AppCompatActivity implements PreviewFragment.OnFragmentInteractionListener {

    /**
     * The grid's adapter, created with a null list; its items come only from skinsObserver.
     */
    RecyclerViewAdapter gridadapter;
    RecyclerView gv;
    SearchViewModel searchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        gv = findViewById(R.id.gv);
        int orientation = this.getResources().getConfiguration().orientation;
        // 4 columns in landscape and 2 otherwise; the orientation is read only here in onCreate,
        // not when the configuration changes later.
        int spanCount = orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
        gv.setLayoutManager(new GridLayoutManager(this, spanCount));
        // No items at first; the first emission reaching skinsObserver fills the grid.
        gridadapter = new RecyclerViewAdapter(this, null);
        gridadapter.setClickListener(new RecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View adapterView, Long itemID) {
                // The tag check stops a second preview from being stacked when taps come quickly.
                if (getSupportFragmentManager().findFragmentByTag("skins_fragment") == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(PreviewFragment.newInstance(itemID.intValue()), "skins_fragment");
                    ft.commitAllowingStateLoss();
                    // The Long item id is narrowed to int both for the fragment argument and for
                    // the view count sent through ControllerApi.
                    ControllerApi.setViews(itemID.intValue());
                }
            }
        });
        gv.setAdapter(gridadapter);
        // MainView's data and the search model's list below go to the same observer, so whichever
        // source emits last decides what the grid shows.
        new ViewModelProvider(this).get(MainView.class).getData().observe(this, skinsObserver);

        searchModel = new ViewModelProvider(this).get(SearchViewModel.class);
        searchModel.loadSkins();
        searchModel.getMainSkins().observe(this, skinsObserver);
        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes on the whole current text, including an empty string once the
                // field is cleared.
                searchModel.handleSearch(s.toString());
            }
        });
    }

    /**
     * Shared by the MainView, SearchViewModel and TopView sources; each emission swaps the
     * adapter's whole list and redraws every item, since notifyDataSetChanged gives no finer
     * change.
     */
    private final Observer<ArrayList<SkinData>> skinsObserver = new Observer<ArrayList<SkinData>>() {
        @Override
        public void onChanged(ArrayList<SkinData> skinsitems) {
            gridadapter.setItems(skinsitems);
            gridadapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.top) {
            // The same provider owner returns the same TopView instance on each pick, so repeated
            // taps reuse its LiveData.
            LiveData<ArrayList<SkinData>> top = new ViewModelProvider(this).get(TopView.class).getData();
            // Observing anew hands the list over again after a search has replaced it.
            top.removeObserver(skinsObserver);
            top.observe(this, skinsObserver);
            return true;
        } else if (item.getItemId() == R.id.favorites) {
            startActivity(new Intent(this, FavoriteActivity.class));
            return true;
        }
        // Any other menu item falls through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Sticky, so an UpdateFavorites posted while this activity was stopped is delivered on
     * registration in onStart, and a change made in FavoriteActivity redraws the grid on return;
     * messages other than 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UpdateFavorites event) {
        if (event.message == 1) {
            gridadapter.notifyDataSetChanged();
        }
    }

    /**
     * A like (1), download (2) or install (3) did not reach the server: its flag is cleared, so
     * it is sent again the next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyToMainFragment event) {
        // The event's int id is widened to the long key; if no row has that id, nothing is
        // changed.
        SkinDataDao dao = MyApp.getDaoSession().getSkinDataDao();
        SkinData skinData = dao.load((long) event.id);
        if (skinData != null) {
            if (event.message == 1) {
                skinData.setServerLike(false);
            } else if (event.message == 2) {
                skinData.setServerDownload(false);
            } else if (event.message == 3) {
                skinData.setServerInstall(false);
            }
            // Only one flag differs, but update writes the whole row back from the entity.
            dao.update(skinData);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so both subscriber methods receive events only while
        // the activity is started, and they run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
