package com.bralara.esl.service;

import com.bralara.esl.common.util.ValidationUtil;

/**
 * This is the main impl for the search context for value lists.
 */
public class ValueListSearchContextImpl implements ValueListSearchContext {

    private String is_list_id;
    private int ii_max_values = UNDEFINED_MAX_ROWS;
    private Object io_search_criteria;
    private boolean ib_more_values;

    /**
     * Sets the list id for this search context.
     *
     * @param as_id The list ID to set for this object.
     *
     * @throws IllegalArgumentException If the list id is empty or undefined.
     */
    public void setListID(String as_id) {
        // The id is validated before assignment, so a rejected id leaves the earlier value
        // unchanged.
        ValidationUtil.getInstance().checkRequiredParm(as_id, "List ID is required.");
        is_list_id = as_id;
    }

    /**
     * Returns the list id for this context.
     *
     * @return  The list id for this context.
     *
     * @throws IllegalStateException    The list id was not set.
     */
    public String getListID() {
        // Null and empty string are both treated as unset.
        if (is_list_id != null && !"".equals(is_list_id)) {
            return is_list_id;
        }
        else {
            throw new IllegalStateException("List ID is not specified.");
        }
    }

    /**
     * Sets the maximum number of values to be returned.
     * Default is UNDEFINED_MAX_ROWS.
     *
     * @param ai_max_values The max value for this set, must be greater than 0.
     *
     * @throws IllegalArgumentException The value was equal to or less than zero (0).
     */
    public void setMaxValues(int ai_max_values) throws IllegalArgumentException {
        // Zero and negatives are rejected, so once a maximum is set it cannot be returned to
        // UNDEFINED_MAX_ROWS through this setter. For example, 0 throws, while 1 is the smallest
        // accepted value.
        if (ai_max_values <= 0) {
            throw new IllegalArgumentException(new StringBuffer("Max values <")
                                 .append(ai_max_values)
                                 .append("> must be greater than zero.").toString());
        }
        ii_max_values = ai_max_values;
    }

    /**
     * Returns the maximum values set for this object.
     *
     * @return  The maximum values set for this object.
     */
    public int getMaxValues() {
        return ii_max_values;
    }

    /**
     * Sets the search criteria for this search. The search criteria is
     * an JavaBean containing the given search data.
     *
     * @param ao_search_criteria    The search criteria JavaBean for this
     *                              search operation.
     *
     * @throws IllegalArgumentException The parameter was undefined.
     */
    public void setSearchCriteria(Object ao_search_criteria) throws IllegalArgumentException {
        ValidationUtil.getInstance().checkRequiredParm(ao_search_criteria, "Search critiera object is required.");
        io_search_criteria = ao_search_criteria;
    }

    /**
     * Returns the search criteria set for this object.
     *
     * @return  The search criteria set for this object.
     *
     * @throws IllegalStateException    The search criteria was not set.
     */
    public Object getSearchCriteria() {
        if (io_search_criteria != null) {
            return io_search_criteria;
        }
        else {
            throw new IllegalStateException("Search criteria is not specified.");
        }
    }

    /**
     * Sets the getMoreValues command token.
     *
     * @param ab_more_values    The get more values command token; default is false.
     */
    public void setGetMoreValues(boolean ab_more_values) {
        // This field defaults to false until set.
        ib_more_values = ab_more_values;
    }

    /**
     * Returns the getMoreValues command token.
     *
     * @return  true if there are more values to be returned.
     */
    public boolean moreValues() {
        return ib_more_values;
    }

}
