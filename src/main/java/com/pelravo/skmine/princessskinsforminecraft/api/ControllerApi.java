/*
 * Wraps the Api endpoints in static fire-and-forget calls. Each method builds a fresh Api from
 * ApiClient and enqueues the request, so it returns at once and the result arrives later in a
 * Retrofit callback. Results reach the UI through EventBus. The top list and the skin data are
 * posted as sticky events, so a subscriber that registers later still gets the last value. Counter
 * updates only log on success. On failure they post a NotifyToMainFragment, except setViews, which
 * only logs.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

import android.util.Log;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ControllerApi {
    /**
     * Sent as the type query value of every request.
     */
    private static final String SERVER_DATABASE = "Princesskins";
    private static final String UPDATE_DOWNLOADS = "downloads";
    private static final String UPDATE_LIKE = "likes";
    private static final String UPDATE_VIEWS = "views";
    private static final String UPDATE_INSTALLS = "installs";
    private static final String GET_ALL_DATA_FROM_SKIN = "get";
    private static final String GET_TOP_SKINS = "gettoplikes";
    /**
     * Sent as the text "100" in the limit query value.
     */
    private static final long LIMIT_TOP_ITEMS = 100;


    public static void getTopLikes(){
        Api api = ApiClient.getApiClient().create(Api.class);
        // The query carries act, type and limit in that order; unlike setData, there is no id.
        Call<ArrayList<GetTopSkins>> call = api.getTopLikes(GET_TOP_SKINS, SERVER_DATABASE, String.valueOf(LIMIT_TOP_ITEMS));
        call.enqueue(new Callback<ArrayList<GetTopSkins>>() {
            @Override
            public void onResponse(Call<ArrayList<GetTopSkins>> call, Response<ArrayList<GetTopSkins>> response) {
                // Retrofit gives a null body for a non-2xx reply, so subscribers must accept a
                // null list.
                if (response.body() == null) {
                    EventBus.getDefault().postSticky(new NotifyWhenGetTopSkins(null));
                }else{
                    EventBus.getDefault().postSticky(new NotifyWhenGetTopSkins(response.body()));
                }
            }
            @Override
            public void onFailure(Call<ArrayList<GetTopSkins>> call, Throwable t) {
                if (t.getMessage()!=null) {
                    Log.e("Response getAll Error", t.getMessage());
                }
                // A failed request looks the same to subscribers as an empty reply: a sticky event
                // with a null list.
                EventBus.getDefault().postSticky(new NotifyWhenGetTopSkins(null));
            }
        });
    }

    /**
     * The callback captures id so that a failure can say which skin's update was lost.
     */
    public static void setLikes(final int id){
        Api api = ApiClient.getApiClient().create(Api.class);
        // The argument order follows setData(act, id, type), so the counter name goes first and
        // SERVER_DATABASE last.
        Call<ServerResponse> callLike = api.setData(UPDATE_LIKE, String.valueOf(id), SERVER_DATABASE);
        callLike.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() != null) {
                    Log.e("ServerResponse Likes", response.body().getResponse());
                }
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Code 1 means likes. The event is not sticky, so only subscribers registered at
                // that moment receive it.
                EventBus.getDefault().post(new NotifyToMainFragment(id, 1));
            }
        });
    }

    public static void setDownloads(final int id){
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<ServerResponse> callDown = api.setData(UPDATE_DOWNLOADS, String.valueOf(id), SERVER_DATABASE);
        callDown.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() != null) {
                    Log.e("Response Downloads", response.body().getResponse());
                }
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Code 2 means downloads.
                EventBus.getDefault().post(new NotifyToMainFragment(id, 2));
            }
        });
    }

    /**
     * Unlike the other updates, a failure here posts no event, so a lost view count reaches no
     * subscriber.
     */
    public static void setViews(int id){
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<ServerResponse> callView = api.setData(UPDATE_VIEWS, String.valueOf(id), SERVER_DATABASE);
        callView.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() != null) {
                    Log.e("ServerResponse Views", response.body().getResponse());
                }
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                if (t.getMessage()!=null) {
                    Log.e("Response VIEWS Error", t.getMessage());
                }
            }
        });
    }

    public static void setInstalls(final int id){
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<ServerResponse> callInstall = api.setData(UPDATE_INSTALLS, String.valueOf(id), SERVER_DATABASE);
        callInstall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.body() != null) {
                    Log.e("ServerResponse Views", response.body().getResponse());
                }
            }
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Code 3 means installs.
                EventBus.getDefault().post(new NotifyToMainFragment(id, 3));
            }
        });
    }

    public static void getData(int id){
        Api api = ApiClient.getApiClient().create(Api.class);
        Call<SkinsInfoData> call = api.getData(GET_ALL_DATA_FROM_SKIN, String.valueOf(id), SERVER_DATABASE);
        call.enqueue(new Callback<SkinsInfoData>() {
            @Override
            public void onResponse(Call<SkinsInfoData> call, Response<SkinsInfoData> response) {
                if (response.body() != null) {
                    // A reply without an id posts nothing at all. Subscribers waiting for this
                    // event then hear nothing, whereas a failed request posts null.
                    if (response.body().id != null) {
                        EventBus.getDefault().postSticky(new NotifyWhenGetResponse(response.body()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SkinsInfoData> call, Throwable t) {
                // Sticky with null data, so a screen opened later still learns that the fetch
                // failed.
                EventBus.getDefault().postSticky(new NotifyWhenGetResponse(null));
            }
        });
    }
}
