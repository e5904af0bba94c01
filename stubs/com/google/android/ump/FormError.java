// Stands for the User Messaging Platform's FormError (com.google.android.ump).
package com.google.android.ump;

public final class FormError {
    /**
     * The User Messaging Platform library keeps this code in the nested FormError.ErrorCode, not
     * on FormError itself.
     */
    public static final int INTERNET_ERROR = 2;

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
