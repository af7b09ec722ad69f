package com.bralara.esl.common.logging;

import org.apache.commons.logging.Log;

/**
 * Utility class to reduce logging lines of code.
 */
public class LoggingUtil {
    /**
     * Suffixes appended after "ClassName.methodName " in the debug line.
     */
    private static final String   ENDING_MSG         = "(Finished)";
    private static final String   BEGIN_MSG          = "(Beginning)";
    private static LoggingUtil io_singleton         = new LoggingUtil();

    /**
     * Don't let anyone instantiate this class.
     */
    private LoggingUtil() {
    }

    /**
     * Get the singleton instance.
     * @return LoggingUtil single instance.
     */
    public static LoggingUtil getInstance() {
        return io_singleton;
    }

    /**
     * Method use to signal the beginning of a method having gotten debug
     * logging turned on. Add this in a method to signal the beginning of the
     * method. <BR><BR>
     *
     * After putting in this logging message it will look like: <BR>
     * ClassName.methodName (Beginning)<BR>
     * ... whatever log messages that you put in here ...<BR>
     * ClassName.methodName (Finished)<BR>
     *
     * @param ao_logger the log object which has debugging turned on.
     * @see #logDebugMethodEnd
     * */
    public void logDebugMethodBegin(Log ao_logger) {
        logDebugMethodMessage(ao_logger, BEGIN_MSG);
    }

    /**
     * Method use to signal the end of a method having gotten debug
     * logging turned on. Add this in a method to signal the end of the
     * method. <BR><BR>
     *
     * After putting in this logging message it will look like: <BR>
     * ClassName.methodName (Beginning)<BR>
     * ... whatever log messages that you put in here ...<BR>
     * ClassName.methodName (Finished)<BR>
     *
     * @param ao_logger the log object which has debugging turned on.
     * @see #logDebugMethodBegin
     * */
    public void logDebugMethodEnd(Log ao_logger) {
        logDebugMethodMessage(ao_logger, ENDING_MSG);
    }

    /**
     * Log a message to the debug log.  This method is used to signal log message
     * that signal the beginning or end of a method. As in:
     * <BR><BR>
     *
     * ClassName.methodName (Beginning)<BR>
     * ClassName.methodName (another message)<BR>
     * ClassName.methodName (Finished)<BR>
     * <BR>
     * If the logging level isn't set to debug, then this method will just return
     * without doing any logging at all.
     * @param ao_logger log object to write to.
     * @param as_message message to log.
     */

    public void logDebugMethodMessage(Log ao_logger, String as_message) {
        // The caller lookup below builds a stack trace, so it is done only when debug is enabled.
        if (ao_logger.isDebugEnabled()) {
            StackTraceElement caller = getStackTrace();
            ao_logger.debug(new StringBuffer(caller.getClassName()).append(".")
                                                                   .append(caller.getMethodName()).append(" ")
                                                                   .append(as_message).toString());
        }
    }

    /**
     * Get current stack trace
     * @return the stack trace element for the method that called the logging method.
     */
    private StackTraceElement getStackTrace() {
        Exception           exception  = null;
        StackTraceElement[] elements   = null;
        try {
            // Throwing and catching is a way to get the current call stack as StackTraceElements.
            throw new Exception();
        } catch (Exception e) {
            exception = e;
        }

        elements        = exception.getStackTrace();
        // The first frame outside this class is the method being logged, whichever logging
        // method it called.
        int i = 0;
        while (elements[i].getClassName().equals(LoggingUtil.class.getName())) {
            i++;
        }
        return elements[i];
    }
}
