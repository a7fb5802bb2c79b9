/*
 * Client-side binder proxy whose four methods each make one remote call. Each writes a wrapper
 * object, the module name and its numeric arguments into a parcel from the base class. It passes
 * that parcel with a fixed numeric code to an inherited method. It then turns the strong binder in
 * the reply into a RemoteObject through RemoteObjectStub.asInterface. The constructor hands the
 * binder and descriptor to the base class.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import remote.RemoteObject;
import remote.RemoteObjectStub;

public final class RemoteModuleProxy extends com.google.android.gms.internal.common.zza {
    public final RemoteObject createModuleWithVersion(RemoteObjectStub wrapper, String name, boolean flag, long version) throws RemoteException {
        Parcel parcel = zza();
        com.google.android.gms.internal.common.zzc.zze(parcel, wrapper);
        parcel.writeString(name);
        // The boolean travels as an int, 1 for true and 0 for false; the write order must match
        // the order in which the remote side reads.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(version);
        Parcel reply = zzB(7, parcel);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return result;
    }

    public final RemoteObject loadModule(RemoteObjectStub wrapper, String name, int version) throws RemoteException {
        Parcel parcel = zza();
        com.google.android.gms.internal.common.zzc.zze(parcel, wrapper);
        parcel.writeString(name);
        parcel.writeInt(version);
        Parcel reply = zzB(2, parcel);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject loadModuleWithFallback(RemoteObjectStub wrapper, String name, int version, RemoteObjectStub fallback) throws RemoteException {
        Parcel parcel = zza();
        com.google.android.gms.internal.common.zzc.zze(parcel, wrapper);
        parcel.writeString(name);
        parcel.writeInt(version);
        // The fallback object is written last, after the version.
        com.google.android.gms.internal.common.zzc.zze(parcel, fallback);
        Parcel reply = zzB(8, parcel);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createLoader(RemoteObjectStub wrapper, String name, int version) throws RemoteException {
        Parcel parcel = zza();
        com.google.android.gms.internal.common.zzc.zze(parcel, wrapper);
        parcel.writeString(name);
        parcel.writeInt(version);
        Parcel reply = zzB(4, parcel);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public RemoteModuleProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
