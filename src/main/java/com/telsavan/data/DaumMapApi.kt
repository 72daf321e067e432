/*
 * Describes the JSON bodies returned by two map lookup services, plus the Retrofit interface that
 * fetches them. Two Retrofit instances each build a proxy of the same Service interface, so every
 * method exists on both proxies. The host a call reaches depends on which proxy it is invoked on.
 * Callers run the returned Call, and Gson fills the nested response classes by their
 * SerializedName keys. MapIte is a separate mutable holder with no JSON annotations.
 */
package com.telsavan.data

import com.google.gson.annotations.SerializedName
import com.telsavan.extensions.SPMSDaumMapRetrofit
import com.telsavan.extensions.SPMSSeoulRetrofit
import java.io.Serializable
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A singleton whose properties are initialized once, on first access. So getInstance runs then,
 * and every caller shares the same two proxies.
 */
object DaumMapApi {

    /**
     * Service paths are relative, so the three Daum-style paths are resolved against this
     * instance's base URL and use its converter.
     */
    private val retrofit: Retrofit = SPMSDaumMapRetrofit.getInstance()
    /**
     * Supplies the base URL that the geocoding.do path must be resolved against.
     */
    private val seoulRetrofit : Retrofit = SPMSSeoulRetrofit.getInstance()

    /**
     * Proxy over retrofit. Calling searchForGeocoding here would send that path to this instance's
     * host rather than the Seoul one.
     */
    val service: Service = retrofit.create(Service::class.java)
    /**
     * Only searchForGeocoding matches this host's path. The other three methods are still callable
     * on it because both proxies share one interface.
     */
    val seoulService: Service = seoulRetrofit.create(Service::class.java)


    /**
     * 다음 지도 주소 변환 검색의 응답 데이터
     */
    data class DaumMapCoordSearchResultJSONResponse(@SerializedName("channel") val channel: DaumMapCoordSearchResult): Serializable

    /**
     * Counts and the build date arrive as strings, so totalCount and pageCount must be parsed
     * before any arithmetic. items holds at most the first page of 10 matches, because
     * searchForCoord fixes pageno=1 and page_size=10.
     */
    data class DaumMapCoordSearchResult(@SerializedName("totalCount") val totalCount: String,
                                         @SerializedName("link") val link: String,
                                         @SerializedName("result") val result: String,
                                         @SerializedName("pageCount") val pageCount: String,
                                         @SerializedName("lastBuildDate") val lastBuildDate: String,
                                         @SerializedName("item")  val items: List<DaumMapCoordSearchItem>): Serializable

    /**
     * latitude and longitude accept either "lat"/"lng" or "point_y"/"point_x". If one JSON object
     * carries both names, Gson keeps whichever it reads last. pointWx and pointWy stay raw
     * strings. newAddress is the only var, so it can be overwritten after parsing.
     */
    data class DaumMapCoordSearchItem(
                                @SerializedName("mountain") val mountain: String = "",
                                @SerializedName("mainAddress") val address: String,
                                @SerializedName("point_wx") val pointWx: String,
                                @SerializedName("point_wy") val pointWy: String,
                                @SerializedName("isNewAddress") val isNewAddress: String,
                                @SerializedName("buildingAddress") val buildingAddress: String = "",
                                @SerializedName("title") val title: String,
                                @SerializedName("placeName") val placeName: String,
                                @SerializedName("zipcode") val zipcode: String = "",
                                @SerializedName("newAddress") var newAddress: String = "",
                                @SerializedName("localName_1") val localName01: String,
                                @SerializedName("localName_2") val localName02: String,
                                @SerializedName("localName_3") val localName03: String,
                                @SerializedName(value = "lat", alternate = ["point_y"]) val latitude: Double,
                                @SerializedName(value = "lng", alternate = ["point_x"]) val longitude: Double,
                                @SerializedName("zone_no") val zoneNo: String = "",
                                @SerializedName("subAddress") val subAddress: String,
                                @SerializedName("id") val id: String
    ): Serializable




    /**
     * 다음 지도 상세주소 검색의 응답 데이터
     */
    data class DaumMapDetailAddr(@SerializedName("old") val oldAddr: OldAddr,
                                 @SerializedName("new") val newAddr: NewAddr?,
                                 @SerializedName(value = "regionId") val regionId: String?,
                                 @SerializedName(value = "y") val lat: Double,
                                 @SerializedName(value = "x") val lon: Double,
                                 @SerializedName(value = "region") val region: String,
                                 @SerializedName(value = "bcode") val bcode: String
    ): Serializable

    /**
     * Road-name part of the address. DaumMapDetailAddr declares it nullable, so callers must check
     * it before reading roadName or zoneNo.
     */
    data class NewAddr(@SerializedName("bunji") val bunji: String,
                       @SerializedName("ho") val ho: String,
                       @SerializedName("name") val name: String,
                       @SerializedName("zone_no") val zoneNo: String,
                       @SerializedName("roadName") val roadName: String
    ): Serializable

    /**
     * Lot-number part of the address. Unlike the road-name part, it is typed non-null in
     * DaumMapDetailAddr.
     */
    data class OldAddr(@SerializedName("zipcode") val zipcode: String,
                       @SerializedName(value = "bunji") val bunji: String,
                       @SerializedName(value = "san") val san: String,
                       @SerializedName("ho") val ho: String,
                       @SerializedName("name") val name: String
    ): Serializable








    /**
     * 다음 지도 키워드 검색의 응답 데이터
     */
    data class DaumMapKeywordSearchResultJSONResponse(
        @SerializedName("channel") val channel: DaumMapKeywordSearchResult
    ) : Serializable

    /**
     * items are the matched places. info holds paging figures, all of them strings.
     */
    data class DaumMapKeywordSearchResult(
        @SerializedName("item") val items: List<DaumMapKeywordSearchItem>,
        @SerializedName("info") val info: DaumMapKeywordSearchInfo
    ) : Serializable


    data class DaumMapKeywordSearchItem(
        @SerializedName("related_place_count") val relatedPlaceCount: Int,
        @SerializedName("zipcode") val zipCode: String,
        @SerializedName("related_place") val relatedPlace: String = "",
        @SerializedName("distance") val distance: String,
        @SerializedName("direction") val direction: String,
        @SerializedName("placeUrl") val placeUrl: String,
        @SerializedName("categoryCode") val categoryCode: String,
        @SerializedName("category") val category: String,
        @SerializedName("newAddress") val newAddress: String,
        @SerializedName("title") val title: String,
        @SerializedName("id") val id: String,
        @SerializedName("phone") val phone: String,
        @SerializedName("imageUrl") val imageUrl: String = "",
        @SerializedName("address") val address: String,
        @SerializedName("addressBCode") val addressBCode: String,
        @SerializedName("longitude") val longitude: String,
        @SerializedName("latitude") val latitude: String
    ) : Serializable

    /**
     * count, page and totalCount must be parsed before paging arithmetic.
     */
    data class DaumMapKeywordSearchInfo(
        @SerializedName("count") val count: String,
        @SerializedName("page") val page: String,
        @SerializedName("totalCount") val totalCount: String
    ) : Serializable


    /**
     * 서울시 좌표주소 변환의 응답 데이터
     */
    data class SeoulMapGeocodingSearchJSONResponse(
        @SerializedName("head") val head: SeoulMapGeocodingSearchHead,
        @SerializedName("body") val body: List<SeoulMapGeocodingSearchBody>
    ) : Serializable

    /**
     * Uppercase keys such as ADMIN_ADDR and RETCODE map to camelCase properties. point is kept as
     * a single unparsed string.
     */
    data class SeoulMapGeocodingSearchHead(
        @SerializedName("code") val code: String,
        @SerializedName("ADMIN_ADDR") val adminAddr: String = "",
        @SerializedName("bslZonNo") val bslZoneNo: String,
        @SerializedName("RETCODE") val retCode: String,
        @SerializedName("NEW_ADDR") val newAddr: String,
        @SerializedName("serviceName") val serviceName: String,
        @SerializedName("LEGAL_ADDR") val legalAddr: String = "",
        @SerializedName("point") val point: String
    ) : Serializable

    /**
     * Each entry is a code, value and type triple, all strings.
     */
    data class SeoulMapGeocodingSearchBody(
        @SerializedName("code") val code: String,
        @SerializedName("value") val value: String,
        @SerializedName("type") val type: String
    ) : Serializable


    interface Service {
        /**
         * 다음 지도 주소 변환 서치
         */
        @GET("local/geo/addr2coord?apikey=YOUR_DAUM_API_KEY&pageno=1&page_size=10&output=json")
        fun searchForCoord(@Query("q", encoded = false) query: String): Call<DaumMapCoordSearchResultJSONResponse>

        /**
         * Longitude comes first. For example, searchForDetailAddr(127.0, 37.5) appends
         * x=127.0&y=37.5 to the fixed WGS84 parameters, and the response maps y back to lat and x
         * to lon.
         */
        @GET("local/geo/coord2detailaddr?apikey=YOUR_DAUM_API_KEY&inputCoordSystem=WGS84&output=json")
        fun searchForDetailAddr(@Query("x") longitude: Double, @Query("y") latitude: Double): Call<DaumMapDetailAddr>

        /**
         * 다음 지도 키워드 기반 서치
         */
        @GET("local/v1/search/keyword.json?apikey=YOUR_DAUM_API_KEY&radius=2000&sort=0&location=37.5675451,126.9773356")
        fun searchForKeyword(@Query("query", encoded = false) query: String): Call<DaumMapKeywordSearchResultJSONResponse>

        /**
         * 서울시 좌표 기반 서치
         */
        @GET("geocoding.do?cmd=getReverseGeocoding&key=YOUR_SEOUL_API_KEY&address_type=S")
        fun searchForGeocoding(
            @Query("coord_x") longitude: Double,
            @Query("coord_y") latitude: Double
        ): Call<SeoulMapGeocodingSearchJSONResponse>
    }

    /**
     * Every property has a default, so MapIte() builds an empty holder with 0.0 coordinates that
     * callers fill field by field. It has no SerializedName keys, so Gson would use the property
     * names as written.
     */
    data class MapIte(
        var title: String = "",
        var address: String = "",
        var newAddress: String = "",
        var longitude: Double = 0.0,
        var latitude: Double = 0.0
    ): Serializable
}
