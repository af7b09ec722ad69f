package com.bralara.esl.service;

import com.bralara.esl.common.exceptions.ESLException;

/**
 * This interface specifies the required methods for a value
 * list handler.
 */
public interface ValueListHandler {
    /**
     * Access a set of values as defined by the list id and
     * the other settings of the given search context.
     *
     * @param search_context        An instance of the valueobject
     *                              search context, specific to
     *                              a value type requested.
     *
     * @return  A instance of the value object list return context.
     *
     * @throws ESLException  The values could not be retrieved.
     */
     ValueListResultContext getValueObjects(ValueListSearchContext search_context)
     throws ESLException;

}
