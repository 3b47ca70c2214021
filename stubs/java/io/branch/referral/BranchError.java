// Stand-in for the Branch SDK's BranchError (io.branch.referral).
package io.branch.referral;

/** An error of a Branch call. */
public final class BranchError {
    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
