package com.bralara.esl.fp;

import com.bralara.esl.util.DataManager;

import java.util.Map;

/**
 * Interface for defining custom pre-export methods that export the results from
 *  the query to a flow in another application.
 * <BR><BR>
 */
public interface FlowExportManager {
   /**
    * Export the query results from the query manager. Return a new Map containing
    *  the headers for the solicitation.
    * <BR><BR>
    * @param asObHeader data manager containing observation headers
    * @param asObData data manager containing individual observations
    * @param asObParms observation parameters
    * @param asObFields observation fields
    * @param asHeaders other solicitation headers 
    * @param asParms solicitation parameters
    * @param asFileName file to process and export.
    * @param abFileData data to process.
    */
   public Map exportResults(DataManager asObHeader, DataManager asObData,
           Map asObParms, Map asObFields, Map asHeaders, Map asParms, String asFileName, byte[] abFileData)
   throws Exception;
}
