// Stand-in for HMS push's error enum (no registry serves HMS): the errors that the push helpers
// map server results to, and those the push proxy reports; each becomes an ApiException that
// carries its name.
package push;

import com.huawei.hms.common.ApiException;

public enum ErrorCode {
    ERROR_NO_RIGHT,
    ERROR_TOKEN_DECRYPT,
    ERROR_NOT_ALLOW_CROSS_APPLY,
    ERROR_INVALID_PARAMETERS,
    ERROR_PUSH_SERVER,
    ERROR_MULTISENDER_NO_RIGHT,
    SUCCESS,
    ERROR_NO_NETWORK,
    ERROR_NO_TOKEN,
    ERROR_STORAGE_LOCATION_EMPTY,
    ERROR_FETCH_DOMAIN_FAILED,
    ERROR_BUILD_CONTENT_ERROR,
    ERROR_GET_3RD_PARTY_TOKEN_FAILED,
    ERROR_DELETE_3RD_PARTY_TOKEN_FAILED;

    public ApiException toApiException() {
        return new ApiException(this);
    }

    public ApiException toException() {
        return toApiException();
    }
}
