/*
 * Steps of the newbie task sequence, from registration to a mystery gift, with UNKNOWN as the
 * fallback; values are looked up by position.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum NewbieTask {
    REGISTER("注册"),
    VERIFY("实名"),
    FIRST_INVEST("第一次出借(新手宝)"),
    SECOND_INVEST("第二次出借(灵活宝)"),
    OTHER("神秘礼包"),
    UNKNOWN("UNKNOWN");

    private String description;

    NewbieTask(String description) {
        this.description = description;
    }

    public static NewbieTask fromOrdinal(int ordinal) {
        // Indexes values() by position: 0 gives REGISTER and 2 gives FIRST_INVEST; anything
        // outside 0 to 5 is logged and gives UNKNOWN, so reordering the constants changes the
        // mapping.
        if (ordinal >= 0 && ordinal < NewbieTask.values().length) {
            return NewbieTask.values()[ordinal];
        }
        AppLogger.getInstance().logError(NewbieTask.class.getSimpleName() + ", ordinal not find ordinal = " + ordinal);
        return NewbieTask.UNKNOWN;
    }

    @Override
    public String toString() {
        return "NewbieTask{" + "description='" + description + '\'' + '}';
    }
}
