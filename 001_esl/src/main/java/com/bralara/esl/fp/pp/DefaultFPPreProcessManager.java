package com.bralara.esl.fp.pp;

import com.bralara.esl.common.logging.LoggingUtil;
import com.bralara.esl.fp.FlowPreProcessException;
import com.bralara.esl.fp.FlowPreProcessManager;
import com.bralara.esl.util.DataManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This implementation represents the default PreProcess solution for
 * the Flow Processor. It looks up the PreSQL ids configured for the
 * submittal code and executes each of them against the File Staging
 * DataManager. The id of each executed statement is returned to the
 * calling service.
 */
public class DefaultFPPreProcessManager implements FlowPreProcessManager {

    /** A commons-logging Log for this component. */
    private static Log so_logger =
            LogFactory.getLog(DefaultFPPreProcessManager.class);

    /**
     * This method executes prior to the submittal of the results to
     * the designated location. Any SQL execution for when the result set
     * is not yet written, with the intent to write the results later, should
     * be executed here in this type of preprocess.
     *
     * @param   ao_dm_fp    A DataManager instance for the Flow
     *                      Processor functionality.
     * @param   ao_dm_fs    A DataManager instance for the File
     *                      Staging functionality.
     * @param   ao_submittal_model      The arguments used by the caller
     *                                  to manage a collection of file submittals.
     *                                  This implementation reads the
     *                                  SUBMITTAL_CODE entry.
     * @param   ao_preprocess_manager_params    To the PreProcessManager the execution
     *                                          arguments are those arguments specified
     *                                          in the XML model for this PreProcessManager;
     *                                          not used by this implementation.
     * @param   ao_previous_results     An argument reserved for a PreProcessManager
     *                                  implementation to supply aggregate results
     *                                  if so desired.
     * @param   ao_operation_arguments  The runtime arguments passed to each
     *                                  PreSQL update.
     *
     * @return  A <tt>Map</tt> of each executed PreSQL id to <tt>Successful</tt>.
     *
     * @throws FlowPreProcessException  An error has occurred retrieving or executing the PreSQL.
     *
     * @see com.bralara.esl.fp.FlowPreProcessManager#executePreProcess(com.bralara.esl.util.DataManager,
     *                                                          com.bralara.esl.util.DataManager,
     *                                                          java.util.Map,
     *                                                          java.util.Map,
     *                                                          java.util.Map,
     *                                                          java.util.Map)
     */
    public Map executePreProcess(DataManager ao_dm_fp,
                                 DataManager ao_dm_fs,
                                 Map ao_submittal_model,
                                 Map ao_preprocess_manager_params,
                                 Map ao_previous_results,
                                 Map ao_operation_arguments)
                                 throws FlowPreProcessException {

        LoggingUtil.getInstance().logDebugMethodBegin(so_logger);

        // The result map is keyed by PreSQL id. Duplicate ids in the query result leave a single
        // entry.
        Map lo_results = new HashMap(10);

        String ls_submittal_code = (String)ao_submittal_model.get("SUBMITTAL_CODE");

        // The ids run in the order the Flow Processor query returns them. An unknown submittal
        // code or one with no PreSQL gives an empty list and an empty result map.
        List lo_update_sql = getUpdateSQL(ls_submittal_code, ao_dm_fp);

        Iterator i = lo_update_sql.iterator();
        String ls_sql_id;
        while (i.hasNext()) {

            ls_sql_id = (String)i.next();

            if (so_logger.isDebugEnabled()) {
                so_logger.debug(new StringBuffer("Executing PreSQL id <")
                                                .append(ls_sql_id)
                                                .append(">....").toString());
            }
            // The first failing update stops the loop. Updates already executed are not undone in
            // this method, and no result map is returned.
            try {
                ao_dm_fs.updateData(ls_sql_id, ao_operation_arguments);
            }
            catch (Exception e) {
                throw new FlowPreProcessException(new StringBuffer("Error executing PreSQL ID <")
                                  .append(ls_sql_id)
                                  .append(">.").toString(),
                                  e);
            }
            // An id is recorded only after its update returns without error.
            lo_results.put(ls_sql_id, "Successful");
        }

        LoggingUtil.getInstance().logDebugMethodEnd(so_logger);

        return lo_results;
    }

    /**
     * This is a utility method for getting the PreSQL ids
     * for a submittal code.
     *
     * @param   as_submittal_code       The submittal code to which to get
     *                                  the PreSQL.
     * @param   ao_dm_fp                The DataManager implementation for Flow Processor
     *                                  db operations.
     *
     * @return  A <tt>List</tt> of the UPDATE_SQL_ID values in the order
     *          returned by the Flow Processor query.
     *
     * @throws FlowPreProcessException  The Flow Processor SQL retrieval threw an error.
     */
    private List getUpdateSQL(String as_submittal_code,
                              DataManager ao_dm_fp)
                              throws FlowPreProcessException {

        Collection lo_results = null;
        // Starts as an empty list so a null or empty query result yields an empty list, never
        // null.
        List lo_submittal_model_presql = new ArrayList(0);

        try {
            lo_results =
            ao_dm_fp.getData("FP.Retrieve.Submittal.Model.PreSQL",
                                                     as_submittal_code);
        }
        catch (Exception e) {
            throw new FlowPreProcessException(new StringBuffer("Error retrieving PreSQL for submittal code <")
                                              .append(as_submittal_code)
                                              .append(">.").toString(),
                                              e);
        }

        // Collect the UPDATE_SQL_ID of each PreSQL row.
        Map lo_result_map;
        if (lo_results != null && lo_results.size() > 0) {
            lo_submittal_model_presql = new ArrayList(lo_results.size());
            Iterator i = lo_results.iterator();
            while (i.hasNext()) {
                lo_result_map = (Map)i.next();
                // A row without UPDATE_SQL_ID adds a null id, which is then passed to updateData
                // as is.
                lo_submittal_model_presql.add((String)lo_result_map.get("UPDATE_SQL_ID"));

            }
            return lo_submittal_model_presql;
        }
        else {
            return lo_submittal_model_presql;
        }

    }
}
