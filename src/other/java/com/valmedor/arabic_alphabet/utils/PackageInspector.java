/*
 * Holds a Context and uses it for package lookups, for a check on the Binder caller, and for
 * starting a background job for a listener. The constructor keeps either the given context or its
 * application context, depending on index. fetchPackageInfo and isCallerInstantApp both go through
 * that stored context's PackageManager, and a hands the listener to m_2 on a one-thread pool.
 */
package com.valmedor.arabic_alphabet.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.internal.H_2;

import e0.j_2;
import e0.m_2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PackageInspector implements j_2 {
    public Context appContext;

    public PackageInspector(Context context, int index) {
        // index 2 keeps the context as given. index 3 passes both contexts to H_2.g and keeps the
        // application context. Any other value keeps the application context. The no-argument
        // constructor leaves appContext null.
        switch (index) {
            case 2:
                this.appContext = context;
                return;
            case 3: {
                H_2.g(context);
                Context applicationContext = context.getApplicationContext();
                H_2.g(applicationContext);
                this.appContext = applicationContext;
                return;
            }
            default:
                this.appContext = context.getApplicationContext();
                return;
        }
    }

    public PackageInspector() {
    }

    @Override
    public void a(q1.f_2 listener) {
        e0.a_2 emojiThreadFactory = new e0.a_2("EmojiCompatInitializer");
        // With a core size of 0, a maximum of 1 and an unbounded deque, jobs run one at a time on
        // at most one thread, which ends after 15 idle seconds.
        ThreadPoolExecutor emojiThreadPool = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), emojiThreadFactory);
        emojiThreadPool.allowCoreThreadTimeOut(true);
        // m_2 receives this object, the listener and the pool itself.
        emojiThreadPool.execute(new m_2(this, listener, emojiThreadPool, 0));
    }

    public PackageInfo fetchPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        // Flags come first here, the reverse of getPackageInfo's order. A package that is not
        // installed throws NameNotFoundException to the caller.
        return this.appContext.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        Context context = this.appContext;
        // When the call comes from this app's own uid, the result comes from o1.b_2.G on the
        // context instead of a package lookup.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return o1.b_2.G(context);
        }

        String packageName;
        // && short-circuits, so getNameForUid runs only when n1.c_2.d() is true. A uid with no
        // package name gives false.
        return n1.c_2.d() && (packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid())) != null && context.getPackageManager().isInstantApp(packageName);
    }
}
