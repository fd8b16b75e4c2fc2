/* Stand-in for the AppMetrica (YandexMetrica) SDK, which no registry here serves: it keeps the flags set on it and sends nothing. */
package com.yandex.metrica;

import android.content.Context;

public class YandexMetrica {

    private static boolean locationTracking = true;
    private static boolean statisticsSending = true;

    public static void setLocationTracking(boolean enabled) {
        locationTracking = enabled;
    }

    public static void setStatisticsSending(Context context, boolean enabled) {
        statisticsSending = enabled;
    }

    public static boolean isStatisticsSending() {
        return statisticsSending;
    }
}
