package com.telsavan.extensions

import com.telsavan.AppSettings
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/*
 * Retrofit / OkHttp 빌더 설정에 사용하는 확장함수들
 */

/**
 * 레트로핏 빌더에 설정을 적용하고 생성하는 함수
 *
 * @param init 빌더 설정 람다
 * @return 레트로핏 반환
 *
 */
fun Retrofit.Builder.buildRetrofit(init: Retrofit.Builder.() -> Unit): Retrofit {
    init()
    return build()
}

/**
 * 컨넥션 스펙 빌더에 설정을 적용하고 생성하는 함수
 *
 * @param init 빌더 설정 람다
 * @return 컨넥션 스펙 반환
 *
 */
fun ConnectionSpec.Builder.buildConnSpec(init: ConnectionSpec.Builder.() -> Unit): ConnectionSpec {
    init()
    return build()
}

/**
 * https 는 ModernConnSpec, http 는 평문 연결로 하는 보안 설정을 적용한 클라이언트 생성
 *
 * @return OkHttp 클라이언트
 *
 */
fun OkHttpClient.Builder.setupSecurity(): OkHttpClient {
    return connectionSpecs(listOf(ModernConnSpec.getInstance(), ConnectionSpec.CLEARTEXT))
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()
}

/**
 * 카카오 로컬 API 인증 헤더(KakaoAK)를 붙이는 클라이언트 생성
 *
 * @return OkHttp 클라이언트
 *
 */
fun OkHttpClient.Builder.setupKakaoMapAPI(): OkHttpClient {
    return addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder()
            .header("Authorization", "KakaoAK " + AppSettings.APIKey.KAKAO_MAP_REST.toString())
            .build())
    }.setupSecurity()
}
