package com.bralara.esl.common.util;

/**
 * Methods used to help validate input parameters. The easiest way to check for
 * valid objects is to call checkRequiredParm(). It will throw an
 * IllegalArgumentException if the parameter passed in is null or empty. The convention is:
 *
 * <PRE>
 * public myMethod(Object ao_parm_name) {
 *      ValidationUtil.getInstance().checkRequiredParm(ao_parm_name);
 * }
 * </PRE>
 *
 * All methods in this class are reached through the singleton instance, so there
 * is no need to instantiate an object in order to use them. Simply use a statement
 * similar to this:<BR>
 *  <BR>
 *      ValidationUtil.getInstance().checkRequiredParm(ao_fish, "Fish parameter is required.");<BR>
 */
public class ValidationUtil {
    /** Default error message for incorrect class type. */
    public final static String DEFAULT_CLASSTYPE_MSG = "Expected Class type is required.";
    /** Default error message for null parameter. */
    public final static String DEFAULT_ERROR_MSG = "Parameter is required.";
    private static ValidationUtil io_validation_util = new ValidationUtil();

    /**
     * Singleton; use getInstance().
     */
    private ValidationUtil() {
    }

    /**
     * Get the singleton instance.
     *  @return ValidationUtil single instance.
     */
    public static ValidationUtil getInstance() {
        return io_validation_util;
    }

    /**
     * Checks a required parameter to verify that it's
     * not null or an empty string.
     * @param ao_param object to validate - can be null.
     * @exception java.lang.IllegalArgumentException if the parameter passed is null or empty.
     */
    public void checkRequiredParm(Object ao_param)
    throws IllegalArgumentException {
        checkRequiredParm(ao_param, null);
    }


    /**
     * Checks a required parameter to verify that it's
     * not null or an empty string. Use
     * the string parameter as an error message.
     * @param ao_param object to validate - can be null.
     * @param as_error_msg error message to description explaining the problem.
     * @exception java.lang.IllegalArgumentException if the parameter passed is null or empty.
     */
    public void checkRequiredParm(Object ao_param, String as_error_msg)
    throws IllegalArgumentException {
        // Only a String can equal ""; any other non-null object passes, including empty
        // collections.
        if ( (ao_param != null) && (! "".equals(ao_param))) {
            return;
        }

        // A missing message falls back to DEFAULT_ERROR_MSG so the exception is never thrown
        // without text.
        if ( (as_error_msg == null) || ("".equals(as_error_msg))) {
            as_error_msg = DEFAULT_ERROR_MSG;
        }

        throw new IllegalArgumentException(as_error_msg);
    }

    /**
     * Verify the type of the parameter passed in.
     * @param ao_type the expected type.
     * @param ao_parm the incoming parameter.
     */
    public void verifyParameterType(Class ao_type, Object ao_parm) {
        verifyParameterType(ao_type, ao_parm, DEFAULT_ERROR_MSG);
    }

    /**
     * Verify the type of the parameter passed in.
     * @param ao_type the expected type.
     * @param ao_parm the incoming parameter.
     * @param as_message the error message aka parameter name.
     */
    public void verifyParameterType(Class ao_type, Object ao_parm, String as_message) {
        // The type is checked first so a null Class gives DEFAULT_CLASSTYPE_MSG rather than the
        // parameter message.
        checkRequiredParm(ao_type, DEFAULT_CLASSTYPE_MSG);
        checkRequiredParm(ao_parm, as_message);

        // isInstance accepts subclasses and implementors, not only an exact class match.
        if (! ao_type.isInstance(ao_parm)) {
            throw new IllegalArgumentException(
                    new StringBuffer("Expected parameter type <").append(ao_type).append(">")
                    .append(" does not match incoming parameter object <").append(ao_parm.getClass()).append(">.").toString());
        }
    }
}
