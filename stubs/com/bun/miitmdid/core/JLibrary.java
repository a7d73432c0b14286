// Stand-in for the device's MSA identifier service, which is not served.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public enum ReturnStatus { OK }

    public static ReturnStatus InitEntry(Context context) {
        return ReturnStatus.OK;
    }
}
