/*
 * Gets the device OAID through the AppsFlyer OAID client and hands an OAID value to the AppsFlyer
 * SDK. GetOAID goes through the shared instance to getOAID, which may return null; SetAfOaid
 * passes a given value to AppsFlyer.
 */
package com.valrorio;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.oaid.OaidClient;

import java.util.concurrent.TimeUnit;

public class OaidData {

    public static OaidData Instance = new OaidData ();

    public static String GetOAID(Context context)
    {
        return OaidData.getInstance().getOAID(context);
    }

    public static void SetAfOaid(String Oaid) {
        AppsFlyerLib.getInstance().setOaidData(Oaid);
        System.out.println("[OAID DEBUG] AppsFlyer Initializaed with OAID: " + Oaid);
    }

    public static OaidData getInstance() {
        if (Instance == null) {
            Instance = new OaidData ();
        }
        return Instance;
    }

    public String getOAID(Context context) {
        String oaid = null;
        // A new client is built on each call, with 1 and TimeUnit.SECONDS as its time limit.
        OaidClient oaidClient = new OaidClient(context, 1L, TimeUnit.SECONDS);
        OaidClient.Info info = oaidClient.fetch();
        // A null Info leaves oaid null, so callers must handle a null result.
        if (info != null) {
            oaid = info.getId();
        }
        return oaid;
    }
}
