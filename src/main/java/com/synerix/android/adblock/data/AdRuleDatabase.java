/*
 * Abstract Room database that exposes the ad-rule DAO; its static volatile instance field is read
 * directly by DownloadWorker, which requires it to be non-null before inserting rules.
 */
package com.synerix.android.adblock.data;

import androidx.room.RoomDatabase;

import dao.AdRuleDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdRuleDatabase extends RoomDatabase {

    public abstract AdRuleDao ruleDao();

    public static final Companion Companion = new Companion(null);
    public static volatile AdRuleDatabase instance;

    public static final class Companion {

        public Companion(DefaultConstructorMarker markered) {}
    }

    public static final RoomDatabase.Callback emptyCallback = new RoomDatabase.Callback() {};

}
