/*
 * Checked exception that carries an integer code next to the usual message and cause. Constructors
 * either take the code explicitly or, when only a cause is given, copy it from the cause through
 * getIMExceptionCode. Constructors with neither a code nor a cause use 0.
 */
package com.obvovik.im.datamodel.exception;

import app.text.format.util.StringBuilders;

public class IMException extends Exception
{
    public final int code;
    
    public IMException() {
        this.code = 0;
    }
    
    /**
     * The code comes from the cause, so wrapping an IMException with code 5 gives another with
     * code 5.
     */
    public IMException(final String message, final Throwable t) {
        super(message, t);
        this.code = getIMExceptionCode(t);
    }
    
    public IMException(final String message, final Throwable t, final int code) {
        super(message, t);
        this.code = code;
    }
    
    public IMException(final String message) {
        super(message);
        this.code = 0;
    }
    
    public IMException(final Throwable t) {
        super(t);
        this.code = getIMExceptionCode(t);
    }
    
    public IMException(final int code) {
        this.code = code;
    }
    
    public IMException(final String message, final int code) {
        super(message);
        this.code = code;
    }
    
    public IMException(final Throwable t, final int code) {
        super(t);
        this.code = code;
    }
    
    /**
     * Gives 0 for null and for any non-IMException throwable, because instanceof is false in both
     * cases.
     */
    public static int getIMExceptionCode(final Throwable t) {
        int code;
        if (t instanceof IMException) {
            code = ((IMException)t).code;
        }
        else {
            code = 0;
        }
        return code;
    }
    
    @Override
    public String toString() {
        // The text is super.toString() followed by ", code: " and the code, with the
        // StringBuilders helpers adding the '{' and '}' around it.
        final StringBuilder builder = StringBuilders.builderWith('{');
        builder.append(super.toString());
        builder.append(", code: ");
        return StringBuilders.appendIntChar(builder, this.code, '}');
    }
}
