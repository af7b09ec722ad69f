package com.bralara.esl.fp;

import com.bralara.esl.util.DataManager;

import java.util.Map;

/**
 * Interface for defining custom pre-process methods that modify the results of the query.
 * <BR><BR>
 */
public interface FlowPreProcessManager {
	/**
	 * Process the query results from the query manager. Return a new Map containing
	 *  the headers for the solicitation.
	 * <BR><BR>
	 * @param asObHeader data manager containing observation headers 
	 * @param asObData data manager containing individual observations 
	 * @param asObParms observation parameters 
	 * @param asObFields observation fields 
	 * @param asHeaders other solicitation headers 
	 * @param asParms solicitation parameters
	 * @return submitted submittal headers
	 * @throws FlowPreProcessException if an error occurs
	 */
    public Map executePreProcess(DataManager asObHeader, DataManager asObData, 
    					Map asObParms, Map asObFields, Map asHeaders, Map asParms)
    throws FlowPreProcessException;
}
