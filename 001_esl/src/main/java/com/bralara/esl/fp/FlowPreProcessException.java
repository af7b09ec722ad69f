package com.bralara.esl.fp;

/**
 * Exception raised while executing a pre-process.
 */
public class FlowPreProcessException extends FlowProcessorException {

    /**
     * Create a FlowPreProcessException with the specified message
     * @param as_message exceptions informative message
     */
    public FlowPreProcessException(String as_message)
    {
        // The message must be non-empty; see ESLException for the checks.
        super(as_message);
    }

    /**
     * Create a FlowPreProcessException wrapping the specified Throwable
     * @param ao_exception original throwable from the called method
     */
    public FlowPreProcessException(Throwable ao_exception)
    {
        // Wrapping an ESLException carries its message and root forward.
        super(ao_exception);
    }

    /**
     * Create a FlowPreProcessException wrapping the specified Throwable
     * @param as_message exceptions informative message
     * @param ao_exception original throwable from the called method
     */
    public FlowPreProcessException(String as_message, Throwable ao_exception)
    {
        // Both arguments are required; the wrapped exception's root becomes this one's root.
        super(as_message, ao_exception);
    }

}
