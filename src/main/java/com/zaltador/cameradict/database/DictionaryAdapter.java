/*
 * Looks up a word in a bundled SQLite dictionary and returns its Farsi translations as one string.
 * The helper must be set up in order: createDatabase places the database file, then openDatabase
 * opens it, and only then can translate run, because database stays null until openDatabase.
 * translate finds every English_ID for the word, then appends each matching Farsi_Word to the
 * shared translation field.
 */
package com.zaltador.cameradict.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DictionaryAdapter {
    private final Context context;
    private ArrayList<Integer> englishIds = null;
    private SQLiteDatabase database;
    private String translation = "";
    private DictionaryDatabaseHelper helper;

    public DictionaryAdapter(Context context) {
        this.context = context;
        helper = new DictionaryDatabaseHelper(this.context);
    }

    /**
     * Adds each Farsi_Word row for the id to translation, each followed by a space, so rows "a"
     * and "b" give "a b ". SQLException is logged and rethrown.
     */
    private void appendTranslation(int english_id) {
        try {
            Cursor cur = database.rawQuery("SELECT Farsi_Word FROM Farsi WHERE  English_ID='" + english_id + "' COLLATE NOCASE", null);
            if (cur.moveToFirst()) {
                do {
                    translation += cur.getString(0);
                    translation += " ";
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }
    }

    private ArrayList<Integer> findEnglishIds(String word) {
        englishIds = new ArrayList<Integer>();

        try {
            // COLLATE NOCASE makes the match case-insensitive. Every matching row's id is kept, so
            // a word with two entries yields two ids, in query order.
            Cursor cur = database.rawQuery("SELECT English_ID FROM English WHERE  English_Word=? COLLATE NOCASE", new String[]{String.valueOf(word)});
            if (cur.moveToFirst()) {
                do {
                    englishIds.add(cur.getInt(0));
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }

        return englishIds;
    }

    /**
     * Copies the bundled database into place only if the file is missing. Returns this so
     * openDatabase can be chained.
     */
    public DictionaryAdapter createDatabase() throws SQLException {
        helper.ensureDatabase();
        return this;
    }

    public String translate(String word) {

        // Each call starts empty, so a word with no English_ID match gives "".
        translation = "";
        for (Integer i : findEnglishIds(word)) {
            appendTranslation(i);
        }
        return translation;
    }

    /**
     * The helper's own handle is opened and then closed again. The writable handle from
     * SQLiteOpenHelper is the one that queries use.
     */
    public DictionaryAdapter openDatabase() throws SQLException {
        try {
            helper.openDatabase();
            helper.close();
            database = helper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("DataAdapter", "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }


    /**
     * Closes the helper, which closes its handles.
     */
    public void close() {
        helper.close();
    }

}
