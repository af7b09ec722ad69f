package com.bralara.esl.fp.em;

import com.bralara.esl.fp.FlowExportManager;
import com.bralara.esl.node.client.nongui.ESLNodeClient;
import com.bralara.esl.node.client.nongui.gen.NodeDocument;
import com.bralara.esl.util.DataManager;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis.AxisProperties;
import org.apache.axis.components.net.SecureSocketFactory;
import org.apache.axis.components.net.SocketFactoryFactory;
import org.apache.log4j.Logger;

/**
 * This ExportManager implementation represents a client with which to
 * provide the file transport layer capabilities to CDX for submittal
 * of files.
 */
public class CDXExportManager implements FlowExportManager {

    /** A Log4J Logger for this component. */
    private static Logger so_logger =
        Logger.getLogger(CDXExportManager.class);

    /**
     * This method connects a node client to the configured URL, pings and
     * authenticates against the node, submits the data set as a single
     * document and returns the ping response, the transaction id and the
     * submit status.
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
     *                                          implementation expects to see:
     *                                          <ul>
     *                                            <li>UID
     *                                            <li>PWD
     *                                            <li>URL
     *                                            <li>USE SSL (Y or N; in either case certificates are validated against the default trust store)
     *                                            <li>DOC TYPE CODE COLUMN NAME (the submittal argument name holding the doctype)
     *                                            <li>DATA FLOW CODE COLUMN NAME (the submittal argument name holding the dataflow)
     *                                          </ul>
     *
     * @param   ao_previous_results     Results of previous operations; not used
     *                                  by this implementation.
     * @param   ao_operation_arguments  The runtime arguments passed to this
     *                                  method. An optional <tt>url</tt> entry
     *                                  overrides the configured URL and an optional
     *                                  <tt>transaction_id</tt> entry is used for
     *                                  the submittal.
     * @param   as_results_file_name    The file name of the given result set.
     * @param   ab_data_set             The actual data set payload for the
     *                                  File Staging result set file.
     *
     * @return  A <tt>Map</tt> containing the results of the export operation:
     * 			<ul>
     * 		      <li>The node ping response message (<tt>ping_response</tt>).
     * 			  <li>The submit status (<tt>submit_status</tt>).
     * 			  <li>The transaction id for the submittal group (<tt>transaction_id</tt>).
     * 		    </ul>
     *
     * @throws Exception    In a CDX destination export scenario, this implementation
     *                      does not handle any errors; they are passed to the caller.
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

    	// Each debug block is guarded so the message strings are built only when debug logging is
    	// on.
    	if (so_logger.isDebugEnabled()) {
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] Starting...");	
    	}
    	
    	// These four keys come from the EXPORT_MANAGER model entry. Values are read as-is, with no
    	// trimming or defaults applied here.
    	String ls_uid = (String)ao_arguments_export_mananger.get("UID");
    	String ls_pwd = (String)ao_arguments_export_mananger.get("PWD");
    	String ls_url = (String)ao_arguments_export_mananger.get("URL");
    	String ls_use_ssl = (String)ao_arguments_export_mananger.get("USE SSL");
    	
    	// Names of the submittal arguments holding the DOC TYPE & DATA FLOW values.
    	String ls_doc_type_code_column_name = (String)ao_arguments_export_mananger.get("DOC TYPE CODE COLUMN NAME");
    	String ls_data_flow_code_column_name = (String)ao_arguments_export_mananger.get("DATA FLOW CODE COLUMN NAME");
    	
    	// The two configured column names are indirections: the actual doc type and data flow are
    	// looked up by those names in the submittal arguments.
    	String ls_node_type = (String)ao_arguments_submission.get(ls_doc_type_code_column_name);
    	String ls_node_flow = (String)ao_arguments_submission.get(ls_data_flow_code_column_name);
    	
    	// If the CDX export manager implementation finds the destination URL as a parameter override
    	// in the ESL operation arguments, then use the overridden URL value. 
    	String ls_specified_url = (String)ao_operation_arguments.get("url");
    	// A non-null "url" in the operation arguments always replaces the configured URL, even if
    	// it is empty.
    	if (ls_specified_url != null) {
    		ls_url = ls_specified_url;
    	}
    	
    	// Optional transaction id parameter to use.
    	String ls_specified_transaction_id = (String)ao_operation_arguments.get("transaction_id");  	
    	// A missing transaction id becomes an empty string, so submit always receives a non-null
    	// id.
    	if (ls_specified_transaction_id == null) {
    		ls_specified_transaction_id = "";
    	}
    	
    	// The password is read above but never written to the log; only the user id is.
    	if (so_logger.isDebugEnabled()) {
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] ls_uid: " +
    				ls_uid);
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] ls_url: " +
    				ls_url);
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] ls_node_type: " +
    				ls_node_type);
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] ls_node_flow: " +
    				ls_node_flow);
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] ls_specified_transaction_id: " +
    				ls_specified_transaction_id);
    	}
    	
    	// Set up the default Axis SSL trust if "USE SSL" is missing or set to "N".
    	if ((ls_use_ssl == null) || (("N").equals(ls_use_ssl))) {
    		// This runs when USE SSL is absent or exactly "N". Any other value, including "n" or
    		// "Y", leaves the Axis socket factory setting as it was. The setting is process-wide,
    		// so it also affects later Axis clients in the same JVM.
    		setDefaultSSLTrust();
    	}
    	
    	// Instantiate a client.
    	URL lo_url = new URL(ls_url);
        // A null or badly formed URL makes the URL constructor on the line above throw
        // MalformedURLException. That happens before any node call is made.
        ESLNodeClient lo_client = new ESLNodeClient(lo_url);
        
    	if (so_logger.isDebugEnabled()) {
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] Instantiated Node Client.");	
    	}
        
        // Ping the node.
        String ls_response = lo_client.nodePing("hello");
        
        // Authenticate against the node.
        String ls_token = lo_client.authenticate(ls_uid, ls_pwd, "password");
        
    	// Ping happens before authentication, so an unreachable node fails before credentials are
    	// sent. The token returned by authenticate is required by both submit and getStatus below.
    	if (so_logger.isDebugEnabled()) {
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] Pinged " +
    				"and Authenticated against the node.");	
    	}
    
        // Create the document from the given data.
        NodeDocument lo_node_document = new NodeDocument();
        // The result file name becomes the document name and the doc type from the submittal
        // arguments becomes its type. The whole data set is sent as one document's content.
        lo_node_document.setName(as_results_file_name);
        lo_node_document.setType(ls_node_type);
        lo_node_document.setContent(ab_data_set);
        
        // Submit the file to the node.
        String ls_transaction_id =
        	lo_client.submit(ls_token,
        		              ls_specified_transaction_id,
        					  ls_node_flow,
        					  new NodeDocument[]{lo_node_document});
        
    	if (so_logger.isDebugEnabled()) {
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] Submitted the result set.");	
    	}
      
        // Status is queried immediately after submit. It reflects the transaction state at that
        // moment, not a final outcome.
        String ls_status = lo_client.getStatus(ls_token, ls_transaction_id);
        
        // Keys in this result map are ping_response, transaction_id and submit_status. Callers
        // read them by those names.
        HashMap lo_map = new HashMap();
        lo_map.put("ping_response", ls_response);
        lo_map.put("transaction_id", ls_transaction_id);
        lo_map.put("submit_status", ls_status);
        
        if (so_logger.isDebugEnabled()) {
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] End...");	
    	}
        
        return lo_map;
    }
    
    /**
     * This method sets the Axis secure socket factory to the default JSSE implementation.
     */
    private void setDefaultSSLTrust() {
    	// Set up the Axis socket factory trust.
    	if (so_logger.isDebugEnabled()) {
    		// This log line carries the exportResults prefix because this helper is only called
    		// from there.
    		so_logger.debug("[CDXExportManager.exportResults(DataManager,Map,Map,Map,Map,String,byte[])] Setting up SSL trust.");	
    	}
    	
    	try {
			// Any exception from this factory lookup is swallowed, so the class default below is
			// always set.
			SocketFactoryFactory.getFactory(null,null);
		} catch (Exception e1) {
			// Ignored; the socket factory class default is set below regardless.
		}
  
        // After this, Axis uses the named JSSE factory class by default for SecureSocketFactory
        // lookups.
        AxisProperties.setClassDefault(SecureSocketFactory.class,
        
		"org.apache.axis.components.net.JSSESocketFactory");
    }
}
