// TapTap login SDK stand-in: why a login failed.
package com.taptap.sdk;

public final class AccountGlobalError extends Exception {
    public AccountGlobalError(String message) {
        super(message);
    }
}
