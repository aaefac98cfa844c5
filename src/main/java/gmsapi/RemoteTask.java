package gmsapi;

import android.os.RemoteException;

/** A call run against a connected client; it completes the task source with the outcome. */
public interface RemoteTask {
    void accept(Object client, Object taskSource) throws RemoteException;
}
