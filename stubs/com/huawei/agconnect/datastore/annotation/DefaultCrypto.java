// Stand-in for AGConnect core's data-store crypto marker (no registry serves it); the stand-in store
// keeps values in memory, so it encrypts nothing.
package com.huawei.agconnect.datastore.annotation;

public @interface DefaultCrypto {
}
