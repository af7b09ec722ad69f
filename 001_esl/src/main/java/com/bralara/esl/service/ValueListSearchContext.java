package com.bralara.esl.service;

/**
 * This interface specifies the required value object search data required
 * for a Value Object (VO) search, including search criteria, max that
 * could be returned, if any, and list id.
 */
public interface ValueListSearchContext {

    /** A constant representing no max rows defined. */
    public static final int UNDEFINED_MAX_ROWS = -1;

    /**
     * Sets the list id for this search context.
     *
     * @param as_id The list ID to set for this object.
     *
     * @throws IllegalArgumentException If the list id is empty or undefined.
     */
    public void setListID(String as_id);

    /**
     * Returns the list id for this context.
     *
     * @return  The list id for this context.
     *
     * @throws IllegalStateException    The list id was not set.
     */
    public String getListID() throws IllegalStateException;

    /**
     * Sets the maximum number of values to be returned.
     * Default is UNDEFINED_MAX_ROWS.
     *
     * @param ai_max_values The max value for this set, must be greater than 0.
     *
     * @throws IllegalArgumentException The value was equal to or less than zero (0).
     */
    public void setMaxValues(int ai_max_values) throws IllegalArgumentException;

    /**
     * Returns the maximum values set for this object.
     *
     * @return  The maximum values set for this object.
     */
    public int getMaxValues();

    /**
     * Sets the search criteria for this search. The search criteria is
     * an JavaBean containing the given search data.
     *
     * @param ao_search_criteria    The search criteria JavaBean for this
     *                              search operation.
     *
     * @throws IllegalArgumentException The parameter was undefined.
     */
    public void setSearchCriteria(Object ao_search_criteria) throws IllegalArgumentException;

    /**
     * Returns the search criteria for this search context.
     *
     * @return  The search criteria for this search context.
     *
     * @throws IllegalStateException    The search criteria was not set.
     */
    public Object getSearchCriteria() throws IllegalStateException;

    /**
     * Sets the getMoreValues command token.
     *
     * @param ab_more_values    The get more values command token; default is false.
     */
    public void setGetMoreValues(boolean ab_more_values);

    /**
     * Returns the getMoreValues command token.
     *
     * @return  True if there are more values to be returned.
     */
    public boolean moreValues();
}
