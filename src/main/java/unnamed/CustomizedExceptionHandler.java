package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import storage.StoragePaths;

/**
 * Writes an uncaught exception's stack trace to a file in the app's files folder (under dir),
 * then hands the exception to the handler that was installed before.
 */
public final class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;
    private final String dir;

    public CustomizedExceptionHandler(String dir) {
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        this.dir = dir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File folder = new File(StoragePaths.filesDir, dir);
        folder.mkdirs();
        File file = new File(folder, "stacktrace_" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
