/*
 * Single-method callback interface whose onSyncFinished takes and returns nothing.
 */
package com.vivo.unionsdk.cookie;

public interface SyncCallback {
    void onSyncFinished();
}
