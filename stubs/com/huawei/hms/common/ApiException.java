// Stand-in for HMS base's ApiException (no registry serves HMS): a failed HMS call, named by its
// error.
package com.huawei.hms.common;

import push.ErrorCode;

public class ApiException extends Exception {

    public final ErrorCode errorCode;

    public ApiException(ErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }
}
