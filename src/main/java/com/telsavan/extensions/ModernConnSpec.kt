package com.telsavan.extensions

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.TlsVersion

/**
 * 보안 작업을 수행함.
 *
 */
class ModernConnSpec {
    companion object {
        
        @Volatile
        private var INSTANCE: ConnectionSpec? = null
        
        /**
         * 인스턴스를 생성하는 내부 함수
         *
         * @return 컨넥션 스펙 반환
         *
         */
        private fun build(): ConnectionSpec {
            return ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .buildConnSpec {
                    // Only TLS 1.2 is enabled, so servers that cannot negotiate 1.2 are refused.
                    tlsVersions(TlsVersion.TLS_1_2)
                    
                    // This list replaces the MODERN_TLS cipher suites. The handshake fails unless
                    // the server supports one of these three suites.
                    cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
                    )
                }
        }
        
        /**
         * 인스턴스 접근 함수, 최초 호출 시 한 번만 생성함 (double-checked locking)
         *
         * @return 컨넥션 스펙 반환
         *
         */
        fun getInstance(): ConnectionSpec =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: build().also { INSTANCE = it }
            }
    }
}
