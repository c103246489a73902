/*
 * Adds nothing to BaseResponse; only its base fields are carried.
 */
package auth.response;

import com.huawei.agconnect.auth.internal.server.response.BaseResponse;

public final class DeleteUserResponse extends BaseResponse {
}
