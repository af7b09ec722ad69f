package com.bralara.esl.fp;

import com.bralara.esl.common.exceptions.ESLException;

/**
 * Base Exception for use by the ESL Flow Processor package.
 */
public class FlowProcessorException extends ESLException {

    /**
     * Create a FlowProcessorException with the specified message
     * @param as_message
     */
    public FlowProcessorException(String as_message) {
        // The message is required; null or empty throws IllegalArgumentException from
        // ESLException.
        super(as_message);
    }

    /**
     * Create a FlowProcessorException wrapping the specified Throwable
     * @param ao_exception root exception
     */
    public FlowProcessorException(Throwable ao_exception) {
        // The root is resolved through ESLException, so nested flow exceptions report the
        // innermost cause.
        super(ao_exception);
    }

    /**
     * Create a FlowProcessorException wrapping the specified Throwable
     * @param as_message informational message
     * @param ao_exception root exception
     */
    public FlowProcessorException(String as_message, Throwable ao_exception) {
        super(as_message, ao_exception);
    }

}
