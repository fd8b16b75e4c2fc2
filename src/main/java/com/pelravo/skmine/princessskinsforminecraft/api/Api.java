/*
 * Declares three Retrofit GET calls to one PHP endpoint, which tells them apart by the act query
 * value. setData and getData send the same act, id and type query values but parse the reply into
 * different models.
 */
package com.pelravo.skmine.princessskinsforminecraft.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {

    @GET("/api/api.php")
    Call<ServerResponse> setData(@Query(value = "act") String act,
                                 @Query(value = "id") String id,
                                 @Query(value = "type") String type);

    @GET("/api/api.php")
    Call<SkinsInfoData> getData(@Query(value = "act") String act,
                                @Query(value = "id") String id,
                                @Query(value = "type") String type);

    /**
     * This call sends a limit instead of an id and expects a JSON array of entries.
     */
    @GET("/api/api.php")
    Call<ArrayList<GetTopSkins>> getTopLikes(@Query(value = "act") String act,
                                             @Query(value = "type") String type,
                                             @Query(value = "limit") String limit);
}
