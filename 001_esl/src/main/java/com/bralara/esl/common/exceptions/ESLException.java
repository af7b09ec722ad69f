package com.bralara.esl.common.exceptions;

import com.bralara.esl.common.util.ValidationUtil;

/**
 * ESL library top level exception class. This class is used to wrap exceptions
 * and provide useful error messages. The easiest way to tell what is wrong is
 * to call the getFormattedErrorMessage() method from this class. If you want
 * individual components of the error, then getRootException() will return the root
 * Exception which is the earliest caught Exception in the thrown Exception. This
 * might be different than the one created by the code.<BR><BR>
 * See: getFormattedErrorMessage(), getRootException(), getMessage(), getRootMessage()
 * @see #getFormattedErrorMessage
 * @see #getRootException
 * @see #getMessage
 * @see #getRootMessage
 */
public class ESLException extends Exception {
    /**
     * Banner lines of 80 characters that frame the whole report from getFormattedErrorMessage(),
     * with LINE separating its inner sections.
     */
    private static final String SECTION = "================================================================================";
    private static final String LINE    = "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++";
    private Throwable io_root_exception = null;
    private String    is_message        = null;

    /**
     * Construct an empty exception.
     */
    public ESLException() {
        initialize(null, null);
    }

    /**
     * Construct an exception with a message.
     * @param as_message the message explaining the exception.
     */
    public ESLException(String as_message) {
        // A null or empty message is rejected with IllegalArgumentException before any state is
        // set, so a message-only exception always carries a message.
        ValidationUtil.getInstance().checkRequiredParm(as_message, "Message is required.");
        initialize(as_message, null);
    }

    /**
     * Construct an exception with a root exception.
     * @param ao_exception the root exception wrapped.
     */
    public ESLException(Throwable ao_exception) {
        // Wrapping null is rejected; otherwise getRootException() could return null and
        // getRootMessage() would fail.
        ValidationUtil.getInstance().checkRequiredParm(ao_exception, "Exception object is required.");
        initialize(null, ao_exception);
    }

    /**
     * Construct an exception with a message and an originating root exception.
     * @param as_message the message explaining the exception.
     * @param ao_exception the root exception wrapped.
     */
    public ESLException(String as_message, Throwable ao_exception) {
        ValidationUtil.getInstance().checkRequiredParm(as_message, "Message is required.");
        ValidationUtil.getInstance().checkRequiredParm(ao_exception, "Exception object is required.");
        initialize(as_message, ao_exception);
    }

    /**
     * Order matters: the own message is added first, then a wrapped ESLException's message is
     * appended below it, giving "outer\ninner" in getMessage().
     */
    private void initialize(String as_message, Throwable ao_exception) {
        addMessage(as_message);
        if (ao_exception != null) {
            setRootException(ao_exception);
            if (ao_exception instanceof ESLException) {
                // Only ESLException messages are merged in; a plain Throwable's message is reached
                // through getRootMessage() instead.
                addMessage(ao_exception.getMessage());
            }
        } else {
            // With no wrapped exception this instance becomes its own root, so getRootException()
            // is never null.
            setRootException(this);
        }
    }

 /**
   * Set the actual exception for this instance of the exception.  If more
   * exceptions are set they will be ignored.
   * @param ao_parent_exception the exception to wrap.
   */
    private void setRootException(Throwable ao_parent_exception) {
        // if the cause has already been set then ignore all following causes
        if (io_root_exception == null) {
            // Only the first root ever set is kept. For a wrapped ESLException its root is taken
            // instead, so nested wrappers collapse to one innermost exception.
            io_root_exception = ao_parent_exception;
            if (ao_parent_exception instanceof ESLException) {
                Throwable parent = ((ESLException) ao_parent_exception).getRootException();
                if (parent != null) {
                    io_root_exception = parent;
                }
            } else {
                // For any other Throwable one level of getCause() is unwrapped, not the whole
                // chain.
                if (ao_parent_exception.getCause() != null) {
                    io_root_exception = ao_parent_exception.getCause();
                }
            }
        }
    }

 /**
   * Get the actual exception for this instance of the exception.
   * @return the actual exception.
   */
    public Throwable getRootException() {
        return io_root_exception;
    }

  /**
   * Get the details of this instance of the exception.
   * @return message string of this exception.
   */
    public String getMessage() {
        return is_message;
    }

 /**
   * Get the details of the actual exception for this instance of the exception.
   * @return message string of the actual exception.
   */
    public String getRootMessage() {
        return getRootException().getMessage();
    }

    /**
     * Get a formatted string of this exception object including the root exception.
     */
    public String getFormattedErrorMessage() {
        String      rootExceptionTrace = captureStackTrace(getRootException());
        String      ls_root_cause;
        // This is the cause of the root, one level deeper than getRootException(); it is usually
        // null because setRootException already unwrapped one cause.
        Throwable   rootCause = getRootException().getCause();

        if (rootCause != null) {
            ls_root_cause = new StringBuffer("ROOT CAUSE (").append(rootCause.getClass().getName()).append("):\n")
                                                             .append(rootCause.getLocalizedMessage()).toString();
        } else {
            ls_root_cause = "ROOT CAUSE (none)";
        }

        // format exception
        String message = new StringBuffer("\n").append(SECTION).append("\n")
                                               .append("EXCEPTION (")
                                               .append(this.getClass().getName()).append("):\n")
                                               .append("Message: ")
                                               .append(getMessage()).append("\n")
                                               .append(LINE).append("\n")
                                               .append("ROOT EXCEPTION (")
                                               .append(getRootException().getClass().getName()).append("):\n")
                                               .append(getRootException().getMessage()).append("\n")
                                               .append(LINE).append("\n")
                                               .append(ls_root_cause).append("\n")
                                               .append(LINE).append("\n")
                                               .append("ROOT STACK TRACE:\n")
                                               .append("Message: ")
                                               .append(rootExceptionTrace).append("\n")
                                               .append(SECTION).append("\n").toString();

        return message;
    }

    /**
     * Add the message string.
     * @param as_new_message message to append.
     */
    private void addMessage(String as_new_message) {
        // Null and empty strings are skipped, so they never add a blank line to the joined
        // message.
        if (as_new_message != null && (! "".equals(as_new_message))) {
            if (is_message == null) {
                is_message = as_new_message;
            } else {
                is_message = new StringBuffer(is_message).append("\n")
                                                         .append(as_new_message).toString();
            }
        }
    }

    /**
     * Capture the entire stack trace of this wrapped exception.
     * @param ao_exception source exception.
     * @return string of stack trace.
     */
    private String captureStackTrace(Throwable ao_exception) {
        String              result   = "";
        StackTraceElement[] elements = null;
        if (ao_exception != null) {
            elements = ao_exception.getStackTrace();
            if (elements != null) {
                for (int i=0; i<elements.length; i++) {
                    // One stack frame per line, each ending with a newline; an exception with no
                    // frames yields an empty string.
                    result = new StringBuffer(result).append(elements[i])
                                                     .append("\n").toString();
                }
                return result;
            }
        }
        return result;
    }
}
