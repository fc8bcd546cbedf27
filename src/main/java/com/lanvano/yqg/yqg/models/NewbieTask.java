/*
 * Steps of the newcomer task sequence, from registration through two first lending steps to a
 * mystery gift, resolved from an integer position, with UNKNOWN as the catch-all.
 */
package com.lanvano.yqg.yqg.models;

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

    /**
     * Indexes values() directly, so the result depends on declaration order: 0 gives REGISTER and
     * 4 gives OTHER. Inserting a constant shifts every later mapping. Negative or too-large values
     * are logged and map to UNKNOWN, while 5 reaches UNKNOWN through the index itself without
     * logging.
     */
    public static NewbieTask fromOrdinal(int ordinal) {
        if (ordinal >= 0 && ordinal < NewbieTask.values().length) {
            return NewbieTask.values()[ordinal];
        } else {
            AppLogger.getInstance()
                    .logError(NewbieTask.class.getSimpleName() + ", ordinal not find " +
                            "ordinal = " + ordinal);
            return UNKNOWN;
        }
    }

    /**
     * Prints only the description, for example NewbieTask{description='实名'} for VERIFY.
     */
    @Override
    public String toString() {
        return "NewbieTask{" +
                "description='" + description + '\'' +
                '}';
    }
}
