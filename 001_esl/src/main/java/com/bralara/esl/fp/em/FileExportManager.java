package com.bralara.esl.fp.em;

import com.bralara.esl.fp.FlowExportManager;
import com.bralara.esl.util.DataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This implementation is the default implementation for the export
 * of a data set to a location on the file system. The model requires
 * that a "destination directory" be specified to which to send the
 * file.
 *
 */
public class FileExportManager implements FlowExportManager {

    /**
     * This method sends the result file as a local file to a specified
     * directory.
     *
     * @param   ao_dm_fp                A DataManager instance for the Flow
     *                                  Processor functionality.
     * @param   ao_dm_fs                A DataManager instance for the File
     *                                  Staging functionality.
     * @param   ao_arguments_submission The arguments used by the caller
     *                                  to manage a collection of file submittals.
     *                                  Any argument parsed and passed to the caller of
     *                                  this class at run time, such as a dispatched message
     *                                  parameter is given to this implementation by this Map
     *                                  reference.
     * @param   ao_arguments_export_mananger    To the ExportManager the execution
     *                                          arguments are those arguments specified
     *                                          in the XML model for this ExportManager.
     *                                          This XML element is a child of the
     *                                          EXPORT_MANAGER element for this implementation
     *                                          in the submittal XML model document. This
     *                                          implementation expects to see a parameter
     *                                          map entry called DIRECTORY, which is the
     *                                          local (or UNC) folder to which to send the
     *                                          data set file.
     * @param   ao_previous_results     Results of previous operations; not used
     *                                  by this implementation.
     * @param   ao_operation_arguments  The runtime arguments passed to this
     *                                  method; not used by this implementation.
     * @param   as_results_file_name    The file name of the given result set.
     * @param   ab_data_set             The actual data set payload for the
     *                                  File Staging result set file.
     *
     * @return  A <tt>Map</tt> containing the reference to the export file through key
     *          <tt>file</tt>.
     *
     * @throws Exception    Any errors and other exceptions raised by this
     *                      implementation's execution.
     *
     * @see com.bralara.esl.fp.FlowExportManager#exportResults(com.bralara.esl.util.DataManager,
     *                                                        com.bralara.esl.util.DataManager,
     *                                                        java.util.Map,
     *                                                        java.util.Map,
     *                                                        java.util.Map,
     *                                                        java.util.Map,
     *                                                        java.lang.String,
     *                                                        byte[])
     */
    public Map exportResults(DataManager ao_dm_fp,
                             DataManager ao_dm_fs,
                             Map ao_arguments_submission,
                             Map ao_arguments_export_mananger,
                             Map ao_previous_results,
                             Map ao_operation_arguments,
                             String as_results_file_name,
                             byte[] ab_data_set)
    throws Exception {
        // If DIRECTORY is absent, File(null, name) resolves the file name against the process
        // working directory.
        String ls_directory = (String)ao_arguments_export_mananger.get("DIRECTORY");
        File lo_file = new File(ls_directory, as_results_file_name);
        // FileOutputStream truncates an existing file of the same name, so an earlier export with
        // that name is replaced.
        FileOutputStream lo_out = new FileOutputStream(lo_file);
        // A null data set throws NullPointerException here, after the file has already been
        // created empty.
        try {
            lo_out.write(ab_data_set);
        }
        finally {
            lo_out.close();
        }

        // The map holds the File object under key "file", so callers get the full path rather than
        // just the name.
        HashMap lo_map = new HashMap();
        lo_map.put("file", lo_file);
        return lo_map;
    }
}
