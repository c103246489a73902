// Stand-in for HMS push's push proxy interface (no registry serves HMS): what HMS push calls on
// the installed proxy to get the third-party token and to delete every token.
package proxy;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import vendor.ProxyPlatform;

public interface TokenProxy extends ProxyPlatform {

    void getToken(Context context, String targetPackage) throws ApiException;

    void deleteAllTokens(Context context) throws ApiException;
}
