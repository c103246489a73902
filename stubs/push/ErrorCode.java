// Stand-in for HMS push's error enum (no registry serves HMS): the errors that the push helpers
// map server results to.
package push;

public enum ErrorCode {
    ERROR_NO_RIGHT,
    ERROR_TOKEN_DECRYPT,
    ERROR_NOT_ALLOW_CROSS_APPLY,
    ERROR_INVALID_PARAMETERS,
    ERROR_PUSH_SERVER,
    ERROR_MULTISENDER_NO_RIGHT
}
