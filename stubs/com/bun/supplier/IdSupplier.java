// Stand-in for the device's MSA identifier service, which is not served.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
