package com.telsavan

/**
 * 프로젝트 설정: 서버 주소는 AppSettings.BaseUrl.SPMS 한 곳에서 가져옴
 */
object ProjectConfiguration {
    val SERVER_URL: String
        get() = AppSettings.BaseUrl.SPMS.toString() + "/"
}
