package com.telsavan.extensions

import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
 * Retrofit을 이용한 네트워크 작업에서 사용하는 확장함수들
 */

/**
 * Retrofit 에서 발생하는 모든 Failure를 단순 출력 처리하고 비동기처리로 데이터 fetching 하는 함수
 *
 * @param action 성공한 응답의 바디를 전달받는 람다
 *
 */
fun <T: Any> Call<T>.handleFetch(
    action: (T)->Unit
) {
    
    // Non-2xx responses and null bodies are dropped silently. Only transport failures are printed,
    // so the caller never learns of HTTP errors.
    enqueue(
        { response: Response<T>? ->
            if (response != null && response.isSuccessful) response.body()?.let(action)
        },
        { e: Throwable? -> println("Fetch Error: ${e?.message}") }
    )
    
}

/**
 * 동기처리로 데이터 fetching 하는 함수
 *
 * @return 패칭 바인딩 데이터 객체
 *
 */
@Throws(IOException::class)
fun <T: Any> Call<T>.handleFetchSync(): T? {
    // Returns null for a non-2xx response or an empty body. Network errors throw IOException
    // instead.
    return execute().body()
}

/**
 * T 타입의 인큐 함수
 *
 * @param onSuccess 성공 람다
 * @param onFailure 실패 람다
 *
 */
fun <T: Any> Call<T>.enqueue(
    onSuccess: (Response<T>)->Unit,
    onFailure: (Throwable) -> Unit
) {
    
    enqueue(object: Callback<T> {
    
        /**
         * call의 응답객체를 반환 받기위한 함수
         *
         */
        override fun onResponse(call: Call<T>?, response: Response<T>) {
            onSuccess(response)
        }
    
        /**
         * 실패했을 시 t 객체를 반환 받기위한 함수
         *
         */
        override fun onFailure(call: Call<T>?, t: Throwable) {
            onFailure(t)
        }
    })
}
