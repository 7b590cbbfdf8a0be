/*
 * Places a prebuilt SQLite file from the app's assets in the app's databases directory and opens
 * it. ensureDatabase copies the asset only when no file exists at that path, so later runs reuse
 * the copied file. openDatabase opens the same path directly, and close releases that handle along
 * with SQLiteOpenHelper's own. The asset name and the database name are the same value, and root
 * is static, so all instances share the last path set.
 */
package com.zaltador.cameradict.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Dictionary Database Helper
 * Set up connect to a sqlite database including: check, create, copy and open;
 */
public class DictionaryDatabaseHelper extends SQLiteOpenHelper {

    private static String logTag = "DataBaseHelper";
    private static String root = "";
    private static String databaseName = "dict.jpg";
    private final Context context;
    private SQLiteDatabase database;

    public DictionaryDatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
        // Set on every construction. Copy and open both depend on it, so a helper must be built
        // before either is used.
        root = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
    }

    /**
     * Check if the database exists
     * @return true if exists
     */
    private boolean databaseExists() {
        String myPath = root + databaseName;
        File file = new File(myPath);
        return file.exists();
    }

    /**
     * Copy database from local assets
     * @throws java.io.IOException
     */
    private void copyDatabase() throws IOException {
        // Input from assets database
        InputStream input = context.getAssets().open(databaseName);

        // Output target database
        String outputFileName = root + databaseName;
        OutputStream output = new FileOutputStream(outputFileName);

        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is written as
        // 1024, 1024, then 452 bytes.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        // Close the streams
        output.flush();
        output.close();
        input.close();
    }

    /**
     * Creates no schema. The tables come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void ensureDatabase() {
            boolean dbExist = databaseExists();
            if (!dbExist) {
                // Opening through SQLiteOpenHelper creates the database file and its directory, so
                // the FileOutputStream target can be opened. It is closed before the file is
                // overwritten.
                getReadableDatabase();
                close();
                try {
                    copyDatabase();
                    Log.e(logTag, "createDatabase database created");
                } catch (IOException mIOException) {
                    // The checked IOException becomes an unchecked Error, so callers need no
                    // throws clause.
                    throw new Error("ErrorCopyingDataBase");
                }
            }
    }

    public boolean openDatabase() {
        String mPath = root + databaseName;
        // CREATE_IF_NECESSARY opens the file at root plus the name, or creates an empty one if it
        // is absent.
        database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }

    @Override
    public synchronized void close() {
        // Releases the handle from openDatabase before SQLiteOpenHelper closes its own.
        if (database != null)
            database.close();
        super.close();
    }
}
