package com.telsavan;

/**
 * 공통 유틸 (숫자 자릿수, 입력값 검사)
 */
public final class CommonUtils {

    // 손상 길이 입력의 최솟값 (소수점 둘째 자리까지 입력)
    private static final double MIN_DOUBLE = 0.01;

    private CommonUtils() {

    }

    /**
     * 가장 높은 자리의 위치 (일의 자리 = 0), 예) 7 -> 0, 35 -> 1, 120 -> 2
     * "총 N 건" 에서 N 의 끝 위치를 구할 때 쓴다.
     *
     * @param number
     * @return
     */
    public static int getMaxDigit(int number) {
        return String.valueOf(Math.abs((long) number)).length() - 1;
    }

    /**
     * 실수로 바꿀 수 있는 문자열인지 확인
     *
     * @param str
     * @return
     */
    public static boolean isStringDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * 최솟값 이상의 실수인지 확인 (실수가 아니면 false)
     *
     * @param str
     * @return
     */
    public static boolean isMinDouble(String str) {
        try {
            return Double.parseDouble(str) >= MIN_DOUBLE;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
