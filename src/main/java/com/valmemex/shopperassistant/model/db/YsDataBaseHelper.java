/*
 * Creates and holds the app's one SQLite database, YSDB at version 1, with a single OrderRecord
 * table. getInstance builds the helper lazily from the application context and returns the same
 * object every time after that. The DAO gets its database from this instance.
 */
package com.valmemex.shopperassistant.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valmemex.shopperassistant.base.AppApplication;

/**
 * 类描述:数据库管理类
 */

public class YsDataBaseHelper extends SQLiteOpenHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile YsDataBaseHelper mInstance;

    /**
     * Column order is id, seller_id, content; the DAO reads columns by index and depends on this
     * order.
     */
    private final String CREATE_RECORD = "create table OrderRecord (" +
            "id integer primary key autoincrement," +
            "seller_id integer," +
            "content varchar)";


    public YsDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static YsDataBaseHelper getInstance() {
        if (mInstance == null) {
            synchronized (YsDataBaseHelper.class) {
                if (mInstance == null) {
                    // The application context is used, so the singleton does not hold on to an
                    // Activity.
                    mInstance = new YsDataBaseHelper(AppApplication.getInstance(), "YSDB", null, 1);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file does not exist yet.
        db.execSQL(CREATE_RECORD);
    }

    /**
     * When the version above is raised, this method runs instead of onCreate on existing files, so
     * any schema change has to be applied here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
