package com.telsavan.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Sends both the Samsung and the Sony badge broadcasts on every call, using intents from
 * IntentHelper. A broadcast no receiver listens for has no effect.
 */
public class BadgeHelper {

    private static BadgeHelper instance = null;

    /**
     * This is private constructor
     */
    private BadgeHelper() {

    }

    /**
     * This method is singleton method.
     *
     * @return
     */
    public static synchronized BadgeHelper getInstance() {
        if (instance == null) {
            instance = new BadgeHelper();
            Log.d(BadgeHelper.class.getSimpleName(), "new BadgeHelper instance created");
        }
        else {
            Log.d(BadgeHelper.class.getSimpleName(), "BadgeHelper alreadsy created");
        }

        return instance;
    }

    /**
     * 뱃지 표시 (삼성, 소니 일 경우에만)
     *
     * @param context
     * @param count
     */
    public void setBadge(Context context, int count) {
        // No device check is made here; both broadcasts go out on any device.
        setBadgeSamsung(context, count);
        setBadgeSony(context, count);
    }

    /**
     * 삼성폰, 소니폰에 표시된 뱃지 초기화
     *
     * @param context
     */
    public void clearBadge(Context context) {
        clearBadgeSamsung(context);
        clearBadgeSony(context);
    }

    /**
     * 소니기기 뱃지모양 설정
     *
     * @param context
     * @param count
     */
    private void setBadgeSony(Context context, int count) {
        Intent intent = IntentHelper.getInstance().getSonyBadgeUpdateIntent(context, count);
        context.sendBroadcast(intent);
    }

    /**
     * 소니기기 배지를 초기화 한다.
     *
     * @param context
     */
    private void clearBadgeSony(Context context) {
        // Clearing is the same update broadcast sent with a count of 0.
        Intent intent = IntentHelper.getInstance().getSonyBadgeUpdateIntent(context, 0);
        context.sendBroadcast(intent);
    }

    /**
     * 삼성기기 뱃지 설정
     *
     * @param context
     * @param count
     */
    private void setBadgeSamsung(Context context, int count) {
        Intent intent = IntentHelper.getInstance().getSamsungBadgeUpdateIntent(context, count);
        context.sendBroadcast(intent);
    }

    /**
     * 삼성기기 배지 초기화
     *
     * @param context
     */
    private void clearBadgeSamsung(Context context) {
        Intent intent = IntentHelper.getInstance().getSamsungBadgeUpdateIntent(context, 0);
        context.sendBroadcast(intent);
    }

}
