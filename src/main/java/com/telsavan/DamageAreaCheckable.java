package com.telsavan;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextWatcher;

/**
 * 손상 크기 입력 화면 (길이 x 폭 = 면적, 소수점 둘째 자리까지)
 */
public interface DamageAreaCheckable {

    /**
     * 손상 길이 / 폭 입력 감시 (자릿수 검사 후 면적 계산)
     */
    TextWatcher damageAreaValueChecker(AppCompatEditText inputDamage);

    /**
     * 손상 면적 = 길이 x 폭
     */
    void damageAreaSum(AppCompatEditText damageM, AppCompatEditText damageH, AppCompatTextView outputDamageArea);

    /**
     * 소수점 아래 두 자리를 넘는 입력은 지운다.
     */
    void damageCheck(AppCompatEditText inputDamage);
}
