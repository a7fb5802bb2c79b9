package storage;

/**
 * Where the app keeps its database file; DatabaseHelper sets it before the first copy.
 */
public final class StoragePaths {
    public static String databaseDir;
}
