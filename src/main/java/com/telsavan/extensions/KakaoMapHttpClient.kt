package com.telsavan.extensions

import okhttp3.OkHttpClient

/**
 * Http 클라이언트 생성 및 접근을 위한 클래스
 *
 */
class KakaoMapHttpClient {
    companion object {
        
        /**
         * Volatile makes the client stored under the lock visible to threads that read it without
         * locking. The second check inside the lock stops two racing threads both building one.
         */
        @Volatile
        private var INSTANCE: OkHttpClient? = null
        
        /**
         * 인스턴스를 생성하는 내부 함수
         *
         * @return OkHttp 클라이언트
         *
         */
        private fun build(): OkHttpClient {
            return OkHttpClient.Builder().setupKakaoMapAPI()
        }
        
        /**
         * 인스턴스 접근 함수, 최초 호출 시 한 번만 생성함 (double-checked locking)
         *
         * @return OkHttp 클라이언트
         *
         */
        fun getInstance(): OkHttpClient =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: build().also { INSTANCE = it }
            }
    }
}
