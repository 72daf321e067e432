package com.telsavan.extensions

import com.telsavan.AppSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 생성 및 접근을 위한 클래스
 *
 */
class SPMSSeoulRetrofit {
    companion object {
        
        @Volatile
        private var INSTANCE: Retrofit? = null
        
        /**
         * 인스턴스를 생성하는 내부 함수
         *
         * @return 레트로핏 반환
         *
         */
        private fun build(): Retrofit {
            return Retrofit.Builder()
                .buildRetrofit {
                    baseUrl(AppSettings.BaseUrl.SEOUL_API.toString()) //서울시 지도 API 주소 설정
                
                    // No client is set, so Retrofit uses its own default OkHttp client instead of
                    // SPMSHttpClient and its setupSecurity settings.
                    addConverterFactory(GsonConverterFactory.create()) //Gson에 대한 컨버터 팩토리 자동 생성.
                }
        }
        
        /**
         * 인스턴스 접근 함수, 최초 호출 시 한 번만 생성함 (double-checked locking)
         *
         * @return 레트로핏 반환
         *
         */
        fun getInstance(): Retrofit =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: build().also { INSTANCE = it }
            }
    }
}
