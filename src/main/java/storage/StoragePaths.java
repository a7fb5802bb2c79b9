package storage;

import java.io.File;

/**
 * Where the app keeps its files: DatabaseHelper sets the database folder before the first copy,
 * and myApp sets the files folder before it installs the crash handler.
 */
public final class StoragePaths {
    public static String databaseDir;
    public static File filesDir;
}
