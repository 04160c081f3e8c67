/*
 * Reads and writes rows of the OrderRecord table through the single shared helper. The constructor
 * opens a writable database once, and every method reuses it. Rows are inserted from caller-built
 * ContentValues, listed per seller as OrderInDB objects, and deleted by id.
 */
package com.valmemex.shopperassistant.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valmemex.shopperassistant.model.bean.order.OrderInDB;

import java.util.ArrayList;

public class DataBaseDao {

    private YsDataBaseHelper helper;
    private final SQLiteDatabase db;


    public DataBaseDao() {
        helper = YsDataBaseHelper.getInstance();
        db = helper.getWritableDatabase();
    }

    public boolean deleteRecord(int id) {
        // Returns false when no row has this id, because delete reports the number of rows it
        // removed.
        int affect = db.delete("OrderRecord", "id=" + id, null);
        return affect > 0;
    }

    public ArrayList<OrderInDB> getWaitUploadOrder(int seller_id) {
        ArrayList<OrderInDB> list = new ArrayList<>();
        // With select *, the column order follows the table definition, so changing the create
        // statement shifts the indexes read below.
        Cursor cursor = db.rawQuery("select * from OrderRecord where seller_id=" + seller_id, null);
        if (cursor.moveToFirst()) {
            do {
                // column 0 is id, column 2 is content
                OrderInDB orderInDB = new OrderInDB(cursor.getInt(0), cursor.getString(2));
                list.add(orderInDB);
            } while (cursor.moveToNext());
        }
        // Closing the cursor here releases it, and a seller with no rows still gets an empty list
        // rather than null.
        cursor.close();
        return list;
    }

    public long insertRecord(ContentValues values) {
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return db.insert("OrderRecord", null, values);
    }


}
