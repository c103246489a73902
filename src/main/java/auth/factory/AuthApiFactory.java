package auth.factory;

import com.huawei.agconnect.api.AGConnectApi;
import com.huawei.agconnect.auth.api.AuthApi;

public final class AuthApiFactory {
    /** The registered login component for the provider id, or null when none is. */
    public static AuthApi create(int authType) {
        for (String name : AGConnectApi.getInstance().getComponents(AuthApi.class)) {
            AuthApi authApi = AGConnectApi.getInstance().getObject(AuthApi.class, name);
            if (authApi != null && authApi.providerId() == authType) {
                return authApi;
            }
        }
        return null;
    }

    /** The one phone string the requests carry, as PhoneUser.getPhone gives it. */
    public static String formatPhone(String areaCode, String phoneNumber) {
        return areaCode + "-" + phoneNumber;
    }
}
