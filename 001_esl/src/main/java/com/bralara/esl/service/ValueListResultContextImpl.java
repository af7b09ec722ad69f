package com.bralara.esl.service;

import com.bralara.esl.common.util.ValidationUtil;

import java.util.List;

/**
 * This is the main implementation of the value list
 * context return.
 */
public class ValueListResultContextImpl implements ValueListResultContext {
    private String is_list_id;
    private boolean ib_more_values = false;
    private List io_results;

    /**
     * Returns the list id for this context.
     *
     * @return  The list id for this context.
     *
     * @throws IllegalStateException    The list id was not set.
     */
    public String getListID() {
        // Both null and the empty string count as unset, so a result context built without
        // setListID fails here.
        if (is_list_id != null && !"".equals(is_list_id)) {
            return is_list_id;
        }
        else {
            throw new IllegalStateException("List ID is not specified.");
        }
    }

    /**
     * Indicates if there are more values available in the list.
     *
     * @return  True if there are more values available; false, otherwise.
     */
    public boolean hasMoreValues() {
        return ib_more_values;
    }

    /**
     * Returns the list of value objects for this list context.
     *
     * @return  A <tt>List</tt> instance containing the list of
     *          value objects.
     */
    public List getListOfValues() {
        // The stored list is returned as given to setListOfValues. It is null until that setter is
        // called.
        return io_results;
    }

    /**
     * Sets the value of the moreValues flag.
     *
     * @param ab_more_values    <tt>true</tt> to indicate that there are
     *                          more values to be returned; <tt>false</tt>,
     *                          otherwise.
     */
    public void setMoreValues(boolean ab_more_values) {
        ib_more_values = ab_more_values;
    }

    /**
     * Sets the list of results.
     *
     * @param ao_results    A <tt>List</tt> instance
     *                      containing conforming beans
     *                      for this request.
     */
    public void setListOfValues(List ao_results) {
        io_results = ao_results;
    }

    /**
     * Sets the list id for this result context.
     *
     * @param as_list_id    The list ID to set for this object.
     *
     * @throws IllegalArgumentException If the list id is empty or undefined.
     */
    public void setListID(String as_list_id) {
        // The id is validated before assignment, so a rejected value leaves the previous id in
        // place.
        ValidationUtil.getInstance().checkRequiredParm(as_list_id, "List ID is required.");
        is_list_id = as_list_id;

    }
}
