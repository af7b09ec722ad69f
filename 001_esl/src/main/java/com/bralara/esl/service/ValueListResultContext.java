package com.bralara.esl.service;

import java.util.List;

/**
 * This interface specifies the required value object result
 * data required for a Value Object (VO) result set returned
 * by the service to the client.
 */
public interface ValueListResultContext {

    /**
     * Returns the list id for this context.
     *
     * @return  The list id for this context.
     *
     * @throws IllegalStateException    The list id was not set.
     */
    public String getListID() throws IllegalStateException;

    /**
     * Indicates if there are more values available in the list.
     *
     * @return  true if there are more values available; false, otherwise.
     */
    public boolean hasMoreValues();

    /**
     * Returns the list of value objects for this list context.
     *
     * @return  A <tt>List</tt> instance containing the list of
     *          value objects.
     */
    public List getListOfValues();

}
