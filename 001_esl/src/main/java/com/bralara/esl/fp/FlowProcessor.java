package com.bralara.esl.fp;

import com.bralara.esl.common.util.ValidationUtil;
import com.bralara.esl.common.xml.XMLErrorHandler;
import com.bralara.esl.service.ValueListResultContext;
import com.bralara.esl.service.ValueListSearchContext;
import com.bralara.esl.service.ValueListSearchContextImpl;
import com.bralara.esl.util.DataManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xerces.jaxp.SAXParserFactoryImpl;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Knows how to run the flow processor.
 *
 */
public class FlowProcessor {
  private static Log so_logger = LogFactory.getLog(FlowProcessor.class);
  
  private static String VERSION = "1.5";
  private String getVersion() {
    return(VERSION);
  }

  /*********************************************
   * Class level constants
   *********************************************/
  private static final String FP_TIMESTAMP_FORMAT = "MM/dd/yyyy HH:mm:ss.SSS";//Used only inside this class;
  public static final int si_return_message = 1;
  public static final int si_return_data_set = 2;
  public static final String ss_cache_flag_cache = "Y";
  public static final String ss_cache_flag_nocache = "N";

  /*********************************************
   * Instance level variables
   *********************************************/
  private final DataManager io_data_manager_flow_processor;
  private final DataManager io_data_manager_flow_submittal;
  //Variables must be thread locals so multithreads are supported.
  private ThreadLocal il_start_time = new ThreadLocal();
  private ThreadLocal is_file_name_no_suffix = new ThreadLocal();
  private ThreadLocal is_file_name_with_suffix = new ThreadLocal();
  private ThreadLocal ib_doc_template_bytes = new ThreadLocal();
  private ThreadLocal ii_tag_dataset_index = new ThreadLocal();
  private ThreadLocal io_sax_parser = new ThreadLocal();
  private static final String FP_EXECUTION_ID_SQL = "FP.Retrieve.ExecutionId";
  public static final String EXEC_ID_ARG = "FP_EXECUTION_ID";

  private Map io_fp_options = null;
  private Map io_flow_submittal_config_info_cache = new HashMap();
  
  /*******************************************************************************
   * PROTECTED CONSTRUCTOR
   * 
   * Both data managers are required.
   *******************************************************************************/
  protected FlowProcessor(DataManager ao_data_manager_flow_processor,
                          DataManager ao_data_manager_flow_submittal) {
    ValidationUtil.getInstance().checkRequiredParm(ao_data_manager_flow_processor, "DataManager for Flow Processor is required.");
    ValidationUtil.getInstance().checkRequiredParm(ao_data_manager_flow_submittal, "DataManager for Flow Submittal is required.");
    this.io_data_manager_flow_processor = ao_data_manager_flow_processor;
    this.io_data_manager_flow_submittal = ao_data_manager_flow_submittal;
  }


  /*******************************************************************************
   * PUBLIC API
   *******************************************************************************/


  ////////////////////////////////////////////////////////////////
  // Runs the submittal with the given start row and max rows as
  // arguments and returns the generated results as bytes.
  //
  // @param as_submittal_code
  // @param ai_start_row
  // @param ai_max_rows
  // @param ao_arguments
  // @return byte [] of the results.
  // @throws FlowProcessorException - a wrapper exception for any error.
  ////////////////////////////////////////////////////////////////
  public byte[] performQuery(String as_submittal_code,
                             int ai_start_row,
                             int ai_max_rows,
                             Map ao_arguments)
  throws FlowProcessorException
  {
    // The start_row and max_rows entries are put into the caller's map, so the caller's map is
    // modified.
    //Get paged results.
    ao_arguments.put("start_row", new Integer(ai_start_row));
    ao_arguments.put("max_rows", new Integer(ai_max_rows));
    return((byte [])this.perform(as_submittal_code, ao_arguments, FlowProcessor.si_return_data_set));
  }



  /***********************************************************************************
   * Runs the submittal and returns the result message.
   * URL and TransactionID must be sent in from the calling code.
   * 
   * @param as_submittal_code
   * @param as_url
   * @param as_transaction_id
   * @param ao_arguments
   * @return the result message.
   * @throws FlowProcessorException
   ***********************************************************************************/
  public String performSolicit(String as_submittal_code, 
                               String as_url,
                               String as_transaction_id,
                               Map ao_arguments)
  throws FlowProcessorException {
    // The caller's map is modified with url and transaction_id before the run.
    ao_arguments.put("url", as_url);
    ao_arguments.put("transaction_id", as_transaction_id);
    return((String)this.perform(as_submittal_code, ao_arguments, FlowProcessor.si_return_message));
  }

  public String performSubmit(String as_submittal_code)
  throws FlowProcessorException
  {
    Map lo_map = new HashMap();
    return((String)this.perform(as_submittal_code, lo_map, FlowProcessor.si_return_message));
  }



  /*******************************************************************************
   * PRIVATE METHODS
   *******************************************************************************/

  //**************************************************
  // CACHED -- Get the options of the FP once and cache them forever.
  //**************************************************
  private synchronized Map getFPOptions()
  throws Exception
  {    
    if( so_logger.isDebugEnabled() )
      so_logger.debug("[FlowProcessor.getFPOptions()] Starting...");

    // Options are read once per instance and then kept for its lifetime, so changed options need a
    // new FlowProcessor.
    if( this.io_fp_options == null ) {
      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFPOptions()] Retrieving options...");

      //Get the flow processor options.
      Map lo_fp_options = new HashMap();
      Collection lo_results = this.io_data_manager_flow_processor.getData("FP.Retrieve.Options");
      if( lo_results != null
          && lo_results.size() > 0 )
      {
        Iterator i = lo_results.iterator();
        while (i.hasNext()) {
          Object lo_result_object = i.next();
          if (lo_result_object instanceof Map)
          {
            Map lo_result_map = (Map)lo_result_object;
            //Go through each value and only add it to the options when
             // we have a value.
            Object lo_value = lo_result_map.get("VALUE_STRING");
            // VALUE_STRING takes precedence over VALUE_NUMBER, which takes precedence over
            // VALUE_DATE; rows with none of them are skipped, and a later row with the same name
            // replaces an earlier one.
            if( lo_value == null ) {
              lo_value = lo_result_map.get("VALUE_NUMBER");
            }
            if( lo_value == null ) {
              lo_value = lo_result_map.get("VALUE_DATE");
            }
            if( lo_value != null ) {
              String ls_option_name = (String)lo_result_map.get("OPTION_NAME");
              lo_fp_options.put(ls_option_name, lo_value);
            }
          }
        }//End of while.
      }//End of have results.

      this.io_fp_options = lo_fp_options;
    }//End of should get the options.

    if( so_logger.isDebugEnabled() ) {
      so_logger.debug("[FlowProcessor.getFPOptions()] Ending...");
      so_logger.debug(new StringBuffer("[FlowProcessor.getFPOptions()] this.io_fp_options: ").append(this.io_fp_options).toString());
    }

    return(this.io_fp_options);
  }//End of getFPOptions method.





  //**************************************************
  // Loads the configuration of a submittal and caches it
  //  unless its CACHE_FLAG says otherwise.
  //**************************************************
  private synchronized FlowSubmittalConfigInfo getFlowSubmittalConfigInfo(String as_submittal_code)
  throws Exception
  {
    if( so_logger.isDebugEnabled() )
      so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Starting...");

    // Calls are synchronized, so a slow load for one submittal blocks all others; uncached
    // submittals are reloaded on every call.
    FlowSubmittalConfigInfo lo_flow_submittal_config_info = (FlowSubmittalConfigInfo)this.io_flow_submittal_config_info_cache.get(as_submittal_code);
    if( lo_flow_submittal_config_info == null )
    {
      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Retrieving config info...");

      Map lo_submittal_model = null;
      Map [] lo_submittal_exports = null;
      Map [] lo_submittal_preprocessors = null;
      Map lo_submittal_exports_params = new HashMap();
      Map lo_submittal_preprocessor_params = new HashMap();
      Collection lo_results = null;
      String [] ls_submittal_model_sql = null;
      String [] ls_submittal_model_tags = null;

      ////////////////////////////////////////////////////////////////
      // Step One:  Get the flow model.
      ////////////////////////////////////////////////////////////////
      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Retrieving model info...");

      lo_results = this.io_data_manager_flow_processor.getData("FP.Retrieve.Submittal.Model", as_submittal_code);
      if( lo_results != null && lo_results.size() > 0 ) {
        // Only the first model row is used. If none is found the model stays null and the
        // CACHE_FLAG read below throws.
        lo_submittal_model = (Map)lo_results.toArray()[0];
      }

      ////////////////////////////////////////////////////////////////
      // Step Two:  Get the SQL to execute to retrieve model data.  We may
      //             have more than one on a single model, each with its own tag.
      ////////////////////////////////////////////////////////////////
      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Retrieving model sql info...");

      lo_results = this.io_data_manager_flow_processor.getData("FP.Retrieve.Submittal.Model.SQL", as_submittal_code);
      if( lo_results != null 
          && lo_results.size() > 0 )
      {
        ls_submittal_model_sql = new String[lo_results.size()];
        ls_submittal_model_tags = new String[lo_results.size()];
        //Go through each of these and store the sql id[s] and tag[s].
        int indx = 0;
        Iterator i = lo_results.iterator();
        while (i.hasNext()) {
          Map lo_result_map = (Map)i.next();
          ls_submittal_model_sql[indx] = (String)lo_result_map.get("RETRIEVE_SQL_ID");
          ls_submittal_model_tags[indx] = (String)lo_result_map.get("INTERMEDIATE_LOCAL_ROOT_TAG");
          indx++;
        }//End of while.
      }//End of have results.

      ////////////////////////////////////////////////////////////////
      // Step Three:  Get the PREPROCESSORS for the flow.  We will store
      //             each of the processors in an array and have another map
      //             to store the parameters and at run-time we will grab
      //             the params for each preprocessor.
      //             One preprocessor may need specific parameters
      //             and another may need the same, but different values, so
      //             we store them for each and grab them later.
      ////////////////////////////////////////////////////////////////
      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Retrieving preprocessor info...");

      lo_results = this.io_data_manager_flow_processor.getData("FP.Retrieve.Submittal.PreProcess", as_submittal_code);
      // Unlike the other queries this one is not null-checked, so the data manager must return an
      // empty collection rather than null.
      lo_submittal_preprocessors = new HashMap[lo_results.size()];
      if( lo_results.size() > 0 ) {
        //Convert the list into an array.
        lo_submittal_preprocessors = (Map[])lo_results.toArray(lo_submittal_preprocessors);        
      }


      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Retrieving preprocessor param info...");

      lo_results = this.io_data_manager_flow_processor.getData("FP.Retrieve.Submittal.PreProcess.Param", as_submittal_code);
      if( lo_results != null
          && lo_results.size() > 0 )
      {
        Iterator lo_results_iterator = lo_results.iterator();
        while( lo_results_iterator.hasNext() )
        {
          Map lo_result_map = (Map)lo_results_iterator.next();
          //Go through each value and only add it to the options when
           // we have a value.
          Object lo_value = lo_result_map.get("VALUE_STRING");
          if( lo_value == null ) {
            lo_value = lo_result_map.get("VALUE_NUMBER");
          }
          if( lo_value == null ) {
            lo_value = lo_result_map.get("VALUE_DATE");
          }
          if( lo_value != null )
          {
            String ls_submittal_preprocess_code = (String)lo_result_map.get("SUBMITTAL_PREPROCESS_CODE");
            //Add the preprocess->param maps up so when we run we can just call each one
             //  and get the parameters we need.
            Map lo_parameters = (Map)lo_submittal_preprocessor_params.get(ls_submittal_preprocess_code);
            // Parameters are grouped per preprocess code so two preprocessors of the same class
            // can take different values.
            if( lo_parameters == null ) {
              lo_parameters = new HashMap();
            }
            String ls_param_name = (String)lo_result_map.get("PARAM_NAME");
            //Now add the parameter to the list of this slot.
            lo_parameters.put(ls_param_name, lo_value);
            //And finally add this set of parameters to the big pile that contains
             //  all the parameters for all of the preprocessors.
            lo_submittal_preprocessor_params.put(ls_submittal_preprocess_code, lo_parameters);
          }//End of there is a value.
        }//End of while.
      }//End of have results.


      ////////////////////////////////////////////////////////////////
      // Step Four:  Get the export managers for the flow.  We will store
      //             each of the exp managers in an array and have another map
      //             to store the parameters and at run-time we will grab
      //             the params for each manager.
      //             One manager may need specific parameters
      //             and another may need the same, but different values, so
      //             we store them for each and grab them later.
      ////////////////////////////////////////////////////////////////
      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Retrieving export info...");

      lo_results = this.io_data_manager_flow_processor.getData("FP.Retrieve.Submittal.Export", as_submittal_code);
      // Same non-null requirement as for preprocessors; array order is export order.
      lo_submittal_exports = new HashMap[lo_results.size()];
      if( lo_results.size() > 0 ) {
        //Convert the list into an array.
        lo_submittal_exports = (Map[])lo_results.toArray(lo_submittal_exports);        
      }


      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Retrieving export param info...");

      lo_results = this.io_data_manager_flow_processor.getData("FP.Retrieve.Submittal.Export.Param", as_submittal_code);
      if( lo_results != null
          && lo_results.size() > 0 )
      {
        Iterator lo_results_iterator = lo_results.iterator();
        while( lo_results_iterator.hasNext() )
        {
          Map lo_result_map = (Map)lo_results_iterator.next();
          //Go through each value and only add it to the options when
           // we have a value.
          Object lo_value = lo_result_map.get("VALUE_STRING");
          if( lo_value == null ) {
            lo_value = lo_result_map.get("VALUE_NUMBER");
          }
          if( lo_value == null ) {
            lo_value = lo_result_map.get("VALUE_DATE");
          }
          if( lo_value != null )
          {
            String ls_submittal_export_code = (String)lo_result_map.get("SUBMITTAL_EXPORT_CODE");
            //Add the export->param maps up so when we run we can just call each one
             //  and get the parameters we need.
            Map lo_parameters = (Map)lo_submittal_exports_params.get(ls_submittal_export_code);
            if( lo_parameters == null ) {
              lo_parameters = new HashMap();
            }
            String ls_param_name = (String)lo_result_map.get("PARAM_NAME");
            //Now add the parameter to the list of this slot.
            lo_parameters.put(ls_param_name, lo_value);
            //And finally add this set of parameters to the big pile that contains
             //  all the parameters for all of the exports.
            lo_submittal_exports_params.put(ls_submittal_export_code, lo_parameters);
          }//End of there is a value.
        }//End of while.
      }//End of have results.




      ////////////////////////////////////////////////////////////////
      // Step Five:  Instantiate a new CONFIG INFO holder and return it.
      ////////////////////////////////////////////////////////////////
      if( so_logger.isDebugEnabled() ) {
        so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Creating a new FlowSubmittalConfigInfo instance...");
        so_logger.debug(new StringBuffer("[FlowProcessor.getFlowSubmittalConfigInfo(String)] lo_submittal_model: ").append(lo_submittal_model).toString());
        so_logger.debug(new StringBuffer("[FlowProcessor.getFlowSubmittalConfigInfo(String)] lo_submittal_exports: ").append(lo_submittal_exports).toString());
        so_logger.debug(new StringBuffer("[FlowProcessor.getFlowSubmittalConfigInfo(String)] lo_submittal_exports_params: ").append(lo_submittal_exports_params).toString());
      }
      lo_flow_submittal_config_info = new FlowSubmittalConfigInfo(lo_submittal_model, lo_submittal_exports, lo_submittal_exports_params, ls_submittal_model_sql, ls_submittal_model_tags, lo_submittal_preprocessors, lo_submittal_preprocessor_params);


      String ls_cache_flag = (String)lo_submittal_model.get("CACHE_FLAG");
      if( ls_cache_flag == null
          || "".equals(ls_cache_flag) )
      {
        //If we are here, then we should always cache.
        if( so_logger.isDebugEnabled() )
          so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] CACHE_FLAG is null, setting it to: Y");
        // An empty or missing flag means cache; only exactly "Y" caches, any other value reloads
        // every time.
        ls_cache_flag = FlowProcessor.ss_cache_flag_cache;
      }
      //Determine if we should cache the configs and put them in the cache.
      if( ls_cache_flag.equals(FlowProcessor.ss_cache_flag_cache) )
      {
        if( so_logger.isDebugEnabled() )
          so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Caching the config info.");

        this.io_flow_submittal_config_info_cache.put(as_submittal_code, lo_flow_submittal_config_info);
      }

    }//End of the flow model info was never found.

    if( so_logger.isDebugEnabled() )
      so_logger.debug("[FlowProcessor.getFlowSubmittalConfigInfo(String)] Ending...");

    return(lo_flow_submittal_config_info);
  }//End of getFlowSubmittalConfigInfo method.



  private File createResultFile(Map ao_fp_options,
                                FlowSubmittalConfigInfo ao_flow_submittal_config_info)
  {
    Map lo_submittal_model = ao_flow_submittal_config_info.getSubmittalModel();
   
    String ls_base_file_name = (String)lo_submittal_model.get("OUTPUT_BASE_FILENAME");
    //Get the pretty timestamp.
    String ls_base_file_name_tmsp_format = (String)ao_fp_options.get("FP_SUBMISSION_FILENAME_TIMESTAMP_FORMAT");
    // The file name timestamp comes from the processor start time, so runs of the same submittal
    // starting in the same formatted instant would share a file name.
    String ls_pretty_datetime = new SimpleDateFormat(ls_base_file_name_tmsp_format).format(this.getProcessorStartDate());

    //Create the file for the submittal.
    String ls_temp_directory = (String)lo_submittal_model.get("TEMP_DIRECTORY");
    //Now append a timestamp to the end.
    this.safeSetFileNameWithoutSuffix(new StringBuffer(String.valueOf(ls_base_file_name)).append("_").append(ls_pretty_datetime).toString());
    //Now append a suffix onto the file based upon the type.
    String ls_cdx_doc_type_code = (String)lo_submittal_model.get("CDX_DOC_TYPE_CODE");
    if( "XML".equals(ls_cdx_doc_type_code) ) {
      safeSetFileNameWithSuffix(new StringBuffer(String.valueOf(getFileNameWithoutSuffix())).append(".xml").toString());
    }
    else if( "ZIP".equals(ls_cdx_doc_type_code) ) {
      safeSetFileNameWithSuffix(new StringBuffer(String.valueOf(getFileNameWithoutSuffix())).append(".zip").toString());
    } else {
      // Any other document type code is used lowercased as the suffix; a null code throws here.
      safeSetFileNameWithSuffix(new StringBuffer(String.valueOf(getFileNameWithoutSuffix())).append(".").append(ls_cdx_doc_type_code.toLowerCase()).toString());
    }
    if( so_logger.isDebugEnabled() )
      so_logger.debug(new StringBuffer("[FlowProcessor.createResultFile(Map,FSCI)] Using file name: ").append(this.getFileNameWithSuffix()).toString());
    return(new File(ls_temp_directory, getFileNameWithSuffix()));
  }//End of createResultFile method.



  
  private OutputStream createFileOutputStream(File ao_file, Map ao_submittal_model)
  throws FileNotFoundException, IOException
  {
    OutputStream lo_stream = new FileOutputStream(ao_file);
    
    String ls_cdx_doc_type_code = (String)ao_submittal_model.get("CDX_DOC_TYPE_CODE");
    if( "ZIP".equals(ls_cdx_doc_type_code) ) {
      // Wraps the file stream so the header, detail and trailer all go into the single entry.
      ZipOutputStream lo_out = new ZipOutputStream(lo_stream);
      //Create a new entry with the same name as we are using and just appending
       //  an XML extension so that we will create a single entry of the same name.
      lo_out.putNextEntry(new ZipEntry(new StringBuffer(String.valueOf(getFileNameWithoutSuffix())).append(".xml").toString()));
      lo_stream = lo_out;
      if( so_logger.isDebugEnabled() )
        so_logger.debug("[FlowProcessor.createFileOutputStream(File,Map)] Created zip output stream.");
    }
    
    return(lo_stream);
  }//End of createFileOutputStream method.



  //**************************************************
  // This method looks for the attribute <code>USE_LAST_RUN_DATE_FLAG</code> and 
  //  if it is set to <code>Y</code> then we add the argument.  If it set to N or
  //  something else, then we never add it.  An argument that is already present
  //  is not overridden.
  //**************************************************
  private Map addLastRunDateArgumentIfNecessary(Map ao_submittal_model, Map ao_arguments) {
    String ls_use_last_run_date_flag = (String)ao_submittal_model.get("USE_LAST_RUN_DATE_FLAG");
    Object lo_last_run_date = ao_submittal_model.get("LAST_RUN_DATE");
    if( ls_use_last_run_date_flag != null
        && "Y".equals(ls_use_last_run_date_flag) )
    {
      //The last run date may come as a java.sql.Date or as a Timestamp.
      Timestamp lo_last_run_time = null;
      // Only exactly java.sql.Date is converted; any other value is cast to Timestamp, so a
      // java.util.Date throws. A submittal that has never run has no last run date and selects
      // every record.
      if( lo_last_run_date != null && lo_last_run_date.getClass().equals(Date.class) ) {
        lo_last_run_time = new Timestamp(((Date)lo_last_run_date).getTime());
      } else {
        lo_last_run_time = (Timestamp)lo_last_run_date;
      }//End of date currently used.
      
      //We need to add this argument so the search will operate on the proper records.
      if( ao_arguments.get("last_run_date") == null ) {
        ao_arguments.put("last_run_date", lo_last_run_time);
      }
    }

    if( so_logger.isDebugEnabled() ) {
      so_logger.debug(new StringBuffer("[FlowProcessor.addLastRunDateArgumentIfNecessary(Map,Map)] Using last run date flag: ").append(ls_use_last_run_date_flag).toString());
      so_logger.debug(new StringBuffer("[FlowProcessor.addLastRunDateArgumentIfNecessary(Map,Map)] ao_arguments: ").append(ao_arguments).toString());
    }

    return(ao_arguments);
  }//End of addLastRunDateArgumentIfNecessary method.



  //**************************************************
  // Make sure we always get a parser ready for the flow that can parse the document.
  //**************************************************
  private synchronized void initializeDocumentBuilder()
  throws FlowProcessorException {
    try {
      // The Xerces implementation is named directly so the Apache schema validation features set
      // below are recognised.
      SAXParserFactory lo_parser_factory = new SAXParserFactoryImpl();
      // Turn on validation
      lo_parser_factory.setValidating(true);
      // Make the parser namespace aware
      lo_parser_factory.setNamespaceAware(true);
      lo_parser_factory.setFeature("http://xml.org/sax/features/namespaces", true);
      lo_parser_factory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      lo_parser_factory.setFeature("http://xml.org/sax/features/validation", true);
      lo_parser_factory.setFeature("http://apache.org/xml/features/validation/schema", true);
      lo_parser_factory.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
      lo_parser_factory.setFeature("http://apache.org/xml/features/validation/dynamic", true);
      this.safeSetSAXParser(lo_parser_factory.newSAXParser());
    }
    catch (Exception e) {
      throw new FlowProcessorException("Error initializing SAX parser for schema validation.", e);
    }
  }//End of initializeDocumentBuilder method.



  private Object perform(String as_submittal_code, Map ao_arguments, int ai_return) 
  throws FlowProcessorException
  {
    //Always set the start time as we start.
    this.safeSetProcessorStartTime();
    if( so_logger.isInfoEnabled() ) {
      so_logger.info(new StringBuffer("FlowProcessor (v").append(this.getVersion()).append(") Starting...")
                          .append("Date: ").append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(this.getProcessorStartDate()))
                          .toString());
    }

    byte [] lb_final_bytes  = null;
    File lo_final_file = null;
    OutputStream lo_output_stream = null;
    String ls_result = new StringBuffer("\r\nSubmittal '").append(as_submittal_code).append("' starting...").toString();

    try {
			Map lo_fp_options = this.getFPOptions();// These are static options for the FP to use.

			FlowSubmittalConfigInfo lo_fs_config_info = this.getFlowSubmittalConfigInfo(as_submittal_code);// The config values for each flow -- almost all of these are single map values.
			Map lo_submittal_model = lo_fs_config_info.getSubmittalModel();
			
			//Initialize the sax parser always.   Depending on the settings for the model, we will
			//                 validate the contents of the generated file and if it is not valid, then we will blow up.
			this.initializeDocumentBuilder();
			
			//Determine if we should add the last run date argument -- sometimes this must be added
			ao_arguments = this.addLastRunDateArgumentIfNecessary(lo_submittal_model, ao_arguments);

                        // Assign the FP_EXECUTION_ID.
                        ao_arguments = this.assignExecutionId(ao_arguments);

     	      //**************************************************
      	      // PRE-PROCESS EACH CONFIGURED PREPROCESSOR before the primary key list is retrieved.
                    // If a preprocessor fails, then it will cause this flow to fail.
      	      //**************************************************
                    ls_result += this.performPreProcessManagers(lo_fs_config_info, ao_arguments, as_submittal_code);
                    
      	      //**************************************************
      	      // PROCESSOR IS READY -- Now we should get the site ids that fit our searchCriteria.
                    // We use a call to the value list handler to get the data and we do what we need to do with the output.
      	      //**************************************************

		      //Now set up the submittal results file.
		      long ll_current_time = 0;
		      if( so_logger.isInfoEnabled() ) {
		        ll_current_time = System.currentTimeMillis();
		        so_logger.info(new StringBuffer("   Detailed process starting...Execution Id = ")
                                                 .append(ao_arguments.get(EXEC_ID_ARG).toString()).append(", ")
		                               .append("Time: ")
                                               .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(ll_current_time)))
		                               .toString());
                        so_logger.info(new StringBuffer("   Detailed process starting...Time: ")
                                                 .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(ll_current_time)))
		                               .toString());
		      }//End of should print the start time.

                        // Create result file.
                        lo_final_file = this.createResultFile(lo_fp_options, lo_fs_config_info);
                        
      	      //**************************************************
      	      // First get the primary key list.
      	      //**************************************************
                        //Now create the value list context.
                        String ls_sql_id = (String)lo_submittal_model.get("SEARCH_SQL_ID");
                        ValueListSearchContext lo_search = new ValueListSearchContextImpl();
                        lo_search.setListID(ls_sql_id);
                        //Add the arguments.
                        lo_search.setSearchCriteria(ao_arguments);
                        //Use the configured page size, if any.
                        Integer li_page_size = this.getPageSize(lo_fs_config_info, ao_arguments);
                        if( li_page_size != null ) {
                          lo_search.setMaxValues(li_page_size);
                        }

      	      //**************************************************
      	      // Get the primary key list.
      	      //**************************************************
                        if( so_logger.isInfoEnabled() ) so_logger.info("   Executing primary search query...");
                        ValueListResultContext lo_result_context = this.io_data_manager_flow_submittal.getValueObjects(lo_search);
                        List lo_pk_list = lo_result_context.getListOfValues();
                        if( lo_pk_list != null
                            && lo_pk_list.size() > 0 )
                        {

                          if( so_logger.isDebugEnabled() ) {
                            so_logger.debug("[FlowProcessor.perform(String,Map,int)] Got site ids...");
                            so_logger.debug(new StringBuffer("[FlowProcessor.perform(String,Map,int)] Temp file: ").append(lo_final_file).toString());
                          }

                          if( so_logger.isInfoEnabled() ) {
                            if( lo_result_context.hasMoreValues() ) {
                              so_logger.info(new StringBuffer("      FlowProcessor using paging mode with page size of <").append(lo_search.getMaxValues()).append("> records.").toString());
                            } else {
                              so_logger.info(new StringBuffer("      FlowProcessor to process <").append(lo_pk_list.size()).append("> total primary records.").toString());
                            }
                          }

                          //Write the header into the file.
                          lo_output_stream = this.createFileOutputStream(lo_final_file, lo_submittal_model);
                          lo_output_stream = this.writeHeaderInfo(lo_output_stream, lo_fp_options, lo_submittal_model);

                          //**************************************************
                          // Loop through each key and build its detail XML.
                           //**************************************************
                          long ll_processed = 0;
                          int li_batches = 0;
                          boolean lb_done = false;
                          // At least one batch is always written because the list was non-empty;
                          // hasMoreValues is read before writing so the loop stops after the last
                          // page.
                          while( !lb_done )
                          {
                            li_batches++;
                            // The state is taken from the context of the current page before
                            // writeDetailedInfo runs.
                            lb_done = !lo_result_context.hasMoreValues();

                            //Write the detailed info directly to the output.
                            lo_output_stream = this.writeDetailedInfo(lo_output_stream, lo_pk_list, lo_fs_config_info, lo_fp_options, ao_arguments);

                            ll_processed += lo_pk_list.size();
                            if( so_logger.isInfoEnabled() ) {
                              so_logger.info(new StringBuffer("      Processed Batch <").append(li_batches)
                                                                           .append("> of <").append(lo_pk_list.size())
                                                                           .append("> rows.  Total Rows processed <").append(ll_processed).append(">.")
                                                                           .toString());
                            }

                            //Re-execute the search and look for more records.  If we have any, then we should append to this file before processing.
                            if( !lb_done ) {
                              if( so_logger.isInfoEnabled() ) so_logger.info("   Retrieving next batch from primary query...");
                              // Asks the value-list search for the following page using the same
                              // search object, so criteria and page size stay fixed across
                              // batches.
                              lo_search.setGetMoreValues(true);
                              lo_result_context = this.io_data_manager_flow_submittal.getValueObjects(lo_search);
                              lo_pk_list = lo_result_context.getListOfValues();
                            }
                          }//End of more records.

                          lo_output_stream = this.writeTrailerInfo(lo_output_stream, lo_fp_options, lo_submittal_model);
                          // Closing is what finishes a ZIP stream; the file must be complete
                          // before it is read back into bytes.
                          lo_output_stream.close();

                          // The output is read fully into memory because it is both returned to
                          // query callers and passed to every export manager after the file is
                          // deleted.
                          lb_final_bytes = this.getFileByteStream(lo_final_file);

                          if( so_logger.isInfoEnabled() ) {
                          
                            so_logger.info(new StringBuffer("      Processed <").append(ll_processed).append("> primary records.").toString());
                          
                            so_logger.info(new StringBuffer("   Detailed process complete...")
                                                 .append("Time: ")
                                                 .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(System.currentTimeMillis())))
                                                 .append("...Elapsed Time: ")
                                                 .append(new SimpleDateFormat("mm:ss.SSS").format(new Date(System.currentTimeMillis()-ll_current_time)))
                                                 .append("ms")
                                                 .toString());
                          }
                          ls_result += new StringBuffer("\r\nProcessed <").append(ll_processed).append("> primary records.").toString();

                          //**************************************************
                          // RUN THE EXPORT MANAGERS now that the generation is complete.
                           //**************************************************
                          ls_result += this.performExportManagers(lo_fs_config_info, ao_arguments, this.getFileNameWithSuffix(), lb_final_bytes, as_submittal_code);
                        }
                        else {
                          ls_result += "\r\nThere is nothing to process.";
                          if( so_logger.isInfoEnabled() ) so_logger.info("There is nothing to process.");
                        }
      	      //**************************************************
      	      // Update the flow processor table.
      	      //**************************************************
                        this.performFlowProcessorUpdateEventIfNecessary(lo_submittal_model, as_submittal_code);
    }//End try.
    catch( Exception e ) {
      FlowProcessorException fpe = new FlowProcessorException(e);
      so_logger.error(fpe.getFormattedErrorMessage());
      throw(fpe);
    }//End of exception.
    finally {

      //**************************************************
      //***    CLEANUP / GARBAGE COLLECTION / FINALIZE   ***
      //**************************************************

      // The result file is not kept after execution, so close and delete it.
      this.closeQuietly(lo_output_stream);
      if( lo_final_file != null ) lo_final_file.delete();

    }//End finally.

    ls_result += new StringBuffer("\r\nSubmittal '").append(as_submittal_code).append("' finished.").toString();
    if( so_logger.isInfoEnabled() ) {
      so_logger.info(ls_result);
    }

    Object lo_return = null;
    // Any other ai_return value yields null.
    if( ai_return == FlowProcessor.si_return_message ) {
      lo_return = ls_result;
    } else if( ai_return == FlowProcessor.si_return_data_set ) {
      lo_return = lb_final_bytes;
    }
    
    if( so_logger.isInfoEnabled() ) {
      so_logger.info(new StringBuffer("FlowProcessor complete...")
                           .append("Date: ")
                           .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(System.currentTimeMillis())))
                           .append("...Elapsed Time: ")
                           .append(System.currentTimeMillis()-this.getProcessorStartTime())
                           .append("ms")
                           .toString());
    }

    return(lo_return);
  }//End of perform method.


  //**************************************************
  // Page size from PROCESS_TEMP_ROWS of the model, otherwise
  //  from the page_size argument.
  //**************************************************
  private Integer getPageSize(FlowSubmittalConfigInfo ao_fs_config_info, Map ao_arguments) 
  {
    Integer li_page_size = null;
    String ls_page_size = (String)ao_fs_config_info.getSubmittalModel().get("PROCESS_TEMP_ROWS");
    if( ls_page_size != null
        && !"".equals(ls_page_size) ) {
      // PROCESS_TEMP_ROWS must be numeric text; it sets both the page size here and the rows per
      // temp file in writeDetailedInfo.
      li_page_size = new Integer(ls_page_size);
    } else {
      //Check the arguments for the page size.
      li_page_size = (Integer)ao_arguments.get("page_size");
    }
    return(li_page_size);
  }//End of getPageSize method.



  //**************************************************
  // Writes the header: the first part of the document template
  //  (or the XML declaration) and the root open tag.
  //**************************************************
  private OutputStream writeHeaderInfo(OutputStream ao_current_stream, Map ao_fp_options, Map ao_submittal_model)
  throws IOException
  {
    String ls_tag_data_set = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_DATA_SET");
    String ls_doc_template_file = (String)ao_submittal_model.get("CDX_DOC_TEMPLATE_FILENAME");
    if( so_logger.isDebugEnabled() )
      so_logger.debug(new StringBuffer("[FlowProcessor.writeHeaderInfo(OutputStream,Map,Map)] Document template file name: ").append(ls_doc_template_file).toString());
    
    if( ls_doc_template_file != null ) {
      // Template bytes are decoded and later re-encoded with the platform default charset.
      String ls_template = new String(this.getFileByteStream(new File(ls_doc_template_file)));
      //Here we are going to do a manual replacement of the id and timestamp into the template.
      ls_template = this.performPreTemplateMerge(ao_fp_options, ao_submittal_model, ls_template);
      //Now save these bytes for later on.
      this.safeSetDocumentTemplateBytes(ls_template.getBytes());
      // The data-set tag splits the template: bytes before it are the header and bytes after it
      // the trailer. The index is the byte length of the text before the tag; if the tag is
      // absent indexOf gives -1 and the substring fails.
      this.safeSetTagDataSetIndex(ls_template.substring(0, ls_template.indexOf(ls_tag_data_set)).getBytes().length);
      ao_current_stream.write(this.getDocumentTemplateBytes(), 0, this.getTagDatasetIndex());
      
      if( so_logger.isDebugEnabled() ) {
        so_logger.debug("[FlowProcessor.writeHeaderInfo(OutputStream,Map,Map)] First part of document template merged and written.");
      }
    } else if( "1".equals(ao_submittal_model.get("XML_VALIDATE_FLAG")) ) {
      //Without a template, a validated flow at least gets the XML declaration.
      String ls_xml_dec = (String)ao_fp_options.get("FP_XML_DECLARATION");
      if( ls_xml_dec != null ) {
        ao_current_stream.write(ls_xml_dec.getBytes());
      }
      if( so_logger.isDebugEnabled() ) {
        so_logger.debug("[FlowProcessor.writeHeaderInfo(OutputStream,Map,Map)] XML declartion written.");
      }    
      
    }

    //Now check to see if we need to write the root or not.
    String ls_root_tag_open = (String)ao_submittal_model.get("OUTPUT_ROOT_OPEN_TAG");
    if( so_logger.isDebugEnabled() )
      so_logger.debug(new StringBuffer("[FlowProcessor.writeHeaderInfo(OutputStream,Map,Map)] ls_root_tag_open: ").append(ls_root_tag_open).toString());
    // The root open tag is written after the template head or XML declaration, so the detail rows
    // sit inside it and the whole block sits where the data-set tag was.
    if( ls_root_tag_open != null ) {
      ao_current_stream.write(ls_root_tag_open.getBytes());
    }

    return(ao_current_stream);
  }//End of writeHeaderInfo method.



  //**************************************************
  // Writes the trailer: the root close tag and the rest
  //  of the document template.
  //**************************************************
  private OutputStream writeTrailerInfo(OutputStream ao_stream, Map ao_fp_options, Map ao_submittal_model)
  throws IOException
  {
    String ls_tag_data_set = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_DATA_SET");
    String ls_doc_template_file = (String)ao_submittal_model.get("CDX_DOC_TEMPLATE_FILENAME");
    //Now check to see if we need to write the root or not.
    String ls_root_tag_close = (String)ao_submittal_model.get("OUTPUT_ROOT_CLOSE_TAG");
    if( so_logger.isDebugEnabled() )
      so_logger.debug(new StringBuffer("[FlowProcessor.writeTrailerInfo(OutputStream,Map,Map)] ls_root_tag_close: ").append(ls_root_tag_close).toString());
    // The root close tag goes before the template trailer, mirroring the header where the root
    // open tag follows the template head.
    if( ls_root_tag_close != null ) {
      ao_stream.write(ls_root_tag_close.getBytes());
    }

    //If there is no template, then we stop here with the root information.
    if( ls_doc_template_file != null ) {
      // Example: a template of 200 bytes with a tag of 10 bytes at byte 120 writes bytes 130
      // to 199 here, after bytes 0 to 119 were written by writeHeaderInfo; the tag text itself is
      // never written.
      int li_start = this.getTagDatasetIndex() + ls_tag_data_set.getBytes().length;
      int li_length = this.getDocumentTemplateBytes().length - li_start;
      ao_stream.write(this.getDocumentTemplateBytes(), li_start, li_length);
    }

    return(ao_stream);
  }//End of writeTrailerInfo method.


  
  private OutputStream writeDetailedInfo(OutputStream ao_stream,
                                         Collection ao_keys,
                                         FlowSubmittalConfigInfo ao_fs_config_info,
                                         Map ao_fp_options,
                                         Map ao_orig_arguments)
  throws FlowProcessorException
  {
    //Get our Transformer.
    Transformer lo_transformer = null;

    String ls_xslt_file = (String)ao_fs_config_info.getSubmittalModel().get("CDX_DATA_SET_XSLT_FILENAME");
    if( so_logger.isDebugEnabled() )
      so_logger.debug(new StringBuffer("[FlowProcessor.writeDetailedInfo(OutputStream,Collection,FSCI,Map)] ls_xslt_file: ").append(ls_xslt_file).toString());

    try {
      if ( ls_xslt_file == null ) {
      //Create a pass-through transformer.
        lo_transformer = TransformerFactory.newInstance().newTransformer();
        //Make sure we do not add the xml declaration into this block.
        Properties lo_properties = new Properties();
        lo_properties.setProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        lo_transformer.setOutputProperties(lo_properties);
      } else {
        lo_transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(ls_xslt_file));
      }
    } catch (TransformerConfigurationException tce) {
      throw(new FlowProcessorException("Error creating XSL Transformer.", tce));
    }

    String ls_temp_directory = (String)ao_fs_config_info.getSubmittalModel().get("TEMP_DIRECTORY");
    String ls_root_name = (String)ao_fs_config_info.getSubmittalModel().get("INTERMEDIATE_ROOT_TAG");
    String [] ls_submittal_model_sql = ao_fs_config_info.getSubmittalModelSQL();
    String [] ls_submittal_model_tags = ao_fs_config_info.getSubmittalModelTags();

    Document lo_results_document = null;
    int li_pk_index = 0;
    int li_num_keys = ao_keys.size();

    // This variable allows splitting out a single solicit into multiple files, 
    // so to limit memory usage
    String ls_temp_rows = (String)ao_fs_config_info.getSubmittalModel().get("PROCESS_TEMP_ROWS");
    // With no PROCESS_TEMP_ROWS every key in this batch goes to a single temp file. A value of
    // zero would make the modulo in getTempDetailFile throw ArithmeticException, and a non-numeric
    // value throws NumberFormatException; both surface as the wrapped detailed-processing error.
    int li_temp_rows = ls_temp_rows==null ? li_num_keys : Integer.valueOf(ls_temp_rows).intValue();

    List lo_temporary_files = new ArrayList(li_num_keys);

    File lo_temp_file = null; // The file object
    File lo_prev_temp_file = null;  // in case new file is the same as prev
    OutputStream lo_temp_stream = null; // The ouput stream

    try
    {
      Iterator i = ao_keys.iterator();
      while ( i.hasNext() )
      {//Begin while
          // Establish a file to write to -- the temp ones
          lo_temp_file = this.getTempDetailFile(ls_temp_directory,
                                                li_pk_index,
                                                lo_temporary_files,
                                                li_temp_rows);

          // If this is the same file as last obj, then reuse the previous output stream
          if( lo_temp_file != lo_prev_temp_file ) {
            if( lo_temp_stream != null ) {
              lo_temp_stream.close();
            }
            lo_prev_temp_file = lo_temp_file;
            // Opening a FileOutputStream truncates the file, so each temp file is written by
            // exactly one stream within this call.
            lo_temp_stream = new FileOutputStream(lo_temp_file);
          }

         if( so_logger.isDebugEnabled() )
	      so_logger.debug(new StringBuffer("[FlowProcessor.writeDetailedInfo(OutputStream,Collection,FSCI,Map)] Temp file: ").append(lo_temp_file).toString());

            // Each key must be a Map, since it is written into below and then handed to toXML as
            // the argument set for the detail queries.
            Object lo_pk_identifier = i.next();

            //Always throw back the last run date in the arguments. 
            ((Map)lo_pk_identifier).put("last_run_date", ao_orig_arguments.get("last_run_date"));
            //Determine if we should add the last run date argument -- so we reset it here each time.
            this.addLastRunDateArgumentIfNecessary(ao_fs_config_info.getSubmittalModel(), (Map)lo_pk_identifier);

            //Always copy the execution id from the original arguments so it can be used in the sql.
              Object lo_fp_execution_id = ao_orig_arguments.get(EXEC_ID_ARG);
              ((Map)lo_pk_identifier).put(EXEC_ID_ARG, lo_fp_execution_id);

           li_pk_index++;
           if( so_logger.isInfoEnabled() ) so_logger.info(new StringBuffer("      Processing primary record <").append(li_pk_index).append("> of <").append(li_num_keys).append(">...").toString());

          if( so_logger.isDebugEnabled() ) {
            so_logger.debug(new StringBuffer("[FlowProcessor.writeDetailedInfo(OutputStream,Collection,FSCI,Map)] Processing PK Indentifiers: ").append(li_pk_index).append(" of ").append(li_num_keys).append("...").toString());
            so_logger.debug(new StringBuffer("[FlowProcessor.writeDetailedInfo(OutputStream,Collection,FSCI,Map)] PK Indentifiers: ").append(lo_pk_identifier).toString());
          }

            lo_results_document = this.io_data_manager_flow_submittal.toXML(ls_root_name, 
                                                                            ls_submittal_model_sql, 
                                                                            ls_submittal_model_tags, 
                                                                            lo_pk_identifier);
            StreamResult lo_stream_result = new StreamResult(lo_temp_stream);
            // Each key's document is appended straight after the previous one, so a temp file
            // holds several top-level elements with no root; it only becomes well-formed once the
            // root tags are wrapped round it for validation or in the final file.
            lo_transformer.transform( new DOMSource(lo_results_document), lo_stream_result );

        } // while
        // final close for last file
        if ( lo_temp_stream != null ) {
          lo_temp_stream.close();
        }

      // All temp files are read back into memory and concatenated, so memory use is bounded by the
      // whole batch's output regardless of PROCESS_TEMP_ROWS; the split only narrows which chunk a
      // validation error is reported for.
      byte[] lb_base_file_bytes = this.processTemporaryFiles(ao_fs_config_info.getSubmittalModel(), lo_temporary_files);
      ao_stream.write(lb_base_file_bytes);
    }
    catch (Exception e) {
      throw new FlowProcessorException("Error during detailed processing.", e);
    }
    finally {
       // Delete the temporary file(s)
       this.closeQuietly(lo_temp_stream);
       this.deleteTemporaryFiles(lo_temporary_files);
    }

    if( so_logger.isDebugEnabled() )
      so_logger.debug("[FlowProcessor.writeDetailedInfo(OutputStream,Collection,FSCI,Map)] Done processing PK Indentifiers.");

    return(ao_stream);
  }//End of writeDetailedInfo method.

  private void SAXValidateTemporaryContents(String as_root_tag_open, String as_root_tag_close, byte [] ao_temp_file_bytes, String as_base_filename) throws FlowProcessorException
  {

    String ls_invalid_xml = new StringBuffer(String.valueOf(as_base_filename)).append("_INVALID.xml").toString();
    // The buffer is sized from String lengths, which are character counts, while the written bytes
    // use the platform encoding; this is only an initial capacity and the buffer grows if needed.
    ByteArrayOutputStream lo_stream = new ByteArrayOutputStream( (as_root_tag_open==null?0:as_root_tag_open.length())
                                                                + ao_temp_file_bytes.length
                                                                + (as_root_tag_close==null?0:as_root_tag_close.length()) );
    //Write each part in order into the buffer.
    try {
      if( as_root_tag_open != null ) {
        lo_stream.write(as_root_tag_open.getBytes());
      }
      lo_stream.write(ao_temp_file_bytes);
      if( as_root_tag_close != null ) {
        lo_stream.write(as_root_tag_close.getBytes());
      }
      lo_stream.close();
    }
    catch (IOException ioe)
    {
     throw new FlowProcessorException("Error writing temporary file into memory.", ioe);
    }

    ByteArrayInputStream lo_in_stream = new ByteArrayInputStream(lo_stream.toByteArray());

    //And now, finally, get the in stream and validate it since we are all set!!!
    SAXParser parser = this.getSAXParser();
    XMLErrorHandler handler = new XMLErrorHandler();
    try {
      parser.parse(new InputSource(lo_in_stream), handler);
    } catch (Exception spe) {
      throw(new FlowProcessorException("Error parsing temp xml.", spe));
    } finally {
      // Run in finally so recorded validation errors are reported even when parse itself threw; in
      // that case this exception replaces the one thrown from the catch block.
      if( handler.hasErrors() ) {
        so_logger.error(handler.getErrorMessages());
        //Here we write the contents to a file named with _INVALID at the end so they know.
         try
         {
          // The invalid copy is written relative to the process working directory, named from
          // OUTPUT_BASE_FILENAME, not into TEMP_DIRECTORY, and it is never deleted here.
          FileOutputStream f = new FileOutputStream(ls_invalid_xml);
          try {
            f.write(lo_stream.toByteArray());
          } finally {
            f.close();
          }
        } catch (Exception e) {
          so_logger.error(new StringBuffer("Unable to save invalid xml to file <").append(ls_invalid_xml).append(">.").toString());
        }//End of trying to log the file.
        //Only throw the exception if we truly have errors.
        throw(new FlowProcessorException(new StringBuffer("Validation errors occurred:\n")
                                         .append("TEMP XML FILE: ").append(ls_invalid_xml).append("\n")
                                         .append("PARSE ERRORS:\n").append(handler.getErrorMessages()).toString(),
                                         handler.getLastException()));
      } else if( handler.hasWarnings() ) {
        //However, if we have only warnings, then let's at least log the fact that we have them.
        so_logger.warn(handler.getWarningMessages(), handler.getLastException());
      }
    }//finally.

  }
  
  //**************************************************
  // This helper method will return the proper temp
  //  detail file to work with and will add to our list
  //  if necessary
  //**************************************************  
  private File getTempDetailFile(String as_temp_dir, 
                                 int ai_current_key, 
                                 List ao_temp_files,
                                 int ai_temp_rows_to_process) 
  {
    // Example with ai_temp_rows_to_process of 100: key index 0 opens the file named base plus 0,
    // indexes 1 to 99 reuse it, index 100 opens base plus 1, and so on. The index is the count of
    // keys already written in this call, not the key's position in the whole run.
    File lo_temp_file = null;
    int li_size = ao_temp_files.size();
    
    // Keep using the last file until (current key % # of rows to process
    // in each temp file == 0); then, or when there is no file yet,
    // create a new one.
    if (li_size != 0 && ai_current_key % ai_temp_rows_to_process != 0) {
      lo_temp_file = (File)ao_temp_files.get(li_size-1);
    } else {
      lo_temp_file = new File(as_temp_dir, 
                              new StringBuffer(String.valueOf(getFileNameWithoutSuffix())).append(li_size).toString());
      // The list size before adding becomes the numeric suffix, so temp file names stay unique
      // within one writeDetailedInfo call; the list is also what deleteTemporaryFiles walks
      // afterwards.
      ao_temp_files.add(lo_temp_file);
    }
    
    return lo_temp_file;
  }
  
  
  
  private String performPreTemplateMerge(Map ao_fp_options, Map ao_submittal_model, String as_template) {
    // The document id is the current time in milliseconds when the header is written, not the
    // processor start time used for the timestamp tag.
    String ls_id = String.valueOf(System.currentTimeMillis());
    String ls_timestamp_format = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_TIMESTAMP_FORMAT");
    String ls_pretty_timestamp = new SimpleDateFormat(ls_timestamp_format).format(this.getProcessorStartDate());
    String ls_tag_id = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_ID");
    String ls_tag_schema = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_SCHEMA");
    String ls_tag_timestamp = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_TIMESTAMP");
    String ls_tag_payload_op = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_PAYLOAD_OPERATION");
    String ls_tag_dataservice = (String)ao_fp_options.get("FP_DOC_TEMPLATE_TAG_DATA_SERVICE");
    String ls_exchange_node_op = (String)ao_submittal_model.get("CDX_FLOW_OPERATION");
    String ls_exchange_node_dataservice_op = (String)ao_submittal_model.get("CDX_DATA_SERVICE");
    String ls_exchange_node_sch = (String)ao_submittal_model.get("CDX_FLOW_SCHEMA");
    
    //Now put the values into the proper places.
    String [] ls_tags = {ls_tag_id, ls_tag_schema, ls_tag_timestamp, ls_tag_payload_op, ls_tag_dataservice};
    String [] ls_values = {ls_id, ls_exchange_node_sch, ls_pretty_timestamp, ls_exchange_node_op, ls_exchange_node_dataservice_op};
    for( int i=0; i < ls_tags.length; i++ ) {
      // Missing model values are merged as empty strings so the template placeholder is removed
      // rather than left in the output.
      if( ls_values[i] == null ) {
        ls_values[i] = "";
      }
      // Each tag and value is merged literally. A null tag option would throw here.
      as_template = as_template.replace(ls_tags[i], ls_values[i]);
    }

    
    return(as_template);
  }//End of preTemplateMerge method.

    
                
  private void performFlowProcessorUpdateEventIfNecessary(Map ao_submittal_model, String as_submittal_code) throws FlowProcessorException 
  {
    String ls_use_last_run_date_flag = (String)ao_submittal_model.get("USE_LAST_RUN_DATE_FLAG");
    try {
      if( ls_use_last_run_date_flag != null
          && ls_use_last_run_date_flag.equals("Y") )
      {
        if( so_logger.isInfoEnabled() ) so_logger.info("   Updating FlowProcessor Last Run Date information.");
        Map lo_update_arguments = new HashMap();
        //Use the processor start date as the next run date from this data set.
        lo_update_arguments.put("run_date", this.getProcessorStartDate());
        lo_update_arguments.put("submittal_code", as_submittal_code);
        //Execute the static update method.
        this.io_data_manager_flow_processor.updateData("FP.Update.Submittal.LastRunDate", lo_update_arguments);
        //A cached model must start its next run from this date too.
        ao_submittal_model.put("LAST_RUN_DATE", lo_update_arguments.get("run_date"));
        if( so_logger.isDebugEnabled() )
          so_logger.debug(new StringBuffer("[FlowProcessor.performFlowProcessorUpdateEventIfNecessary(Map,String,Date)] ")
          .append("Last run date updated with: ")
          .append(lo_update_arguments).toString());
      }
    } 
    catch (Exception e) {
      throw new FlowProcessorException("Error updating Flow Processor last run date.", e);
    }
  }//End of performFlowProcessorUpdateEventIfNecessary method.









  
  
  /************************************************************************************
   * This method instatiates each of the FlowPreProcessManager's for the submittal and
   * executes them sequentially.  If any of them fail, then this block ceases operation
   * and throws an exception.
   * 
   * @param ao_flow_submittal_config_info
   * @param ao_arguments
   * @param as_submittal_code
   * @return a readable summary of the preprocessor results.
   ************************************************************************************/
  private String performPreProcessManagers(FlowSubmittalConfigInfo ao_flow_submittal_config_info,
                                           Map ao_arguments,
                                           String as_submittal_code)
  throws FlowPreProcessException
  {
    long ll_current_time = 0;
    if( so_logger.isInfoEnabled() ) {
      ll_current_time = System.currentTimeMillis();
      so_logger.info(new StringBuffer("   Pre-processes starting...")
                           .append("Time: ")
                           .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(ll_current_time)))
                           .toString());
    }
    
    Map [] lo_submittal_preprocessors = ao_flow_submittal_config_info.getSubmittalPreprocessors();
    Map lo_submittal_preprocessors_params = ao_flow_submittal_config_info.getSubmittalPreprocessorParams();
    Map lo_submittal_model = ao_flow_submittal_config_info.getSubmittalModel();
    
    Map lo_submittal_preprocessor_results = new HashMap();//Results so far, passed to each preprocessor so it can see who did what.
    
    
    //**************************************************
    // Loop through each preprocess manager to create it and to call it with the required parameters.
    //**************************************************
    for( int i=0; i < lo_submittal_preprocessors.length; i++ )
    {//Begin looping through each preprocess manager.
      Map lo_submittal_preprocessor = lo_submittal_preprocessors[i];
      String ls_submittal_preprocessor_code = (String)lo_submittal_preprocessor.get("SUBMITTAL_PREPROCESS_CODE");
      String ls_preprocess_manager_class_name = (String)lo_submittal_preprocessor.get("PREPROCESS_MANAGER_CLASS_NAME");
      Map lo_submittal_preprocessor_params = (Map)lo_submittal_preprocessors_params.get(ls_submittal_preprocessor_code);

      if( so_logger.isDebugEnabled() )
        so_logger.debug(new StringBuffer("[FlowProcessor.performPreProcessManagers(FSCI,Map,String,byte(),String)] Got PreProcess manager: ").append(ls_preprocess_manager_class_name).toString());

      try {
        
        //Let's create this manager!!!
        Class lo_class = Class.forName(ls_preprocess_manager_class_name);
        // Each manager class needs a public no-argument constructor and a new instance is made on
        // every run.
        FlowPreProcessManager lo_flow_preprocess_manager = (FlowPreProcessManager)lo_class.newInstance();
        Map lo_current_preprocessor_results = lo_flow_preprocess_manager.executePreProcess(this.io_data_manager_flow_processor, 
                                                                                           this.io_data_manager_flow_submittal,  
                                                                                           lo_submittal_model, 
                                                                                           lo_submittal_preprocessor_params,
                                                                                           lo_submittal_preprocessor_results,
                                                                                           ao_arguments);
        // Results are stored by preprocess code, so later preprocessors can read earlier results
        // through the shared map; duplicate codes overwrite.
        lo_submittal_preprocessor_results.put(ls_submittal_preprocessor_code, lo_current_preprocessor_results);
        if( so_logger.isDebugEnabled() )
          so_logger.debug(new StringBuffer("[FlowProcessor.performPreProcessManagers(FSCI,Map,String,byte(),String)] Current submittal preprocessing results as of last call: ").append(lo_submittal_preprocessor_results).toString());

      }
      catch ( Exception ae ) {
        //We must always rethrow so we know there was a failure.
        throw(new FlowPreProcessException(new StringBuffer("An error occurred executing the <").append(ls_preprocess_manager_class_name).append(">.").toString(), ae));
      }
    }//End looping through each preprocess manager.
    
    String ls_result = new StringBuffer("\r\nStarting PreProcessing for '").append(as_submittal_code).append("'.\r\n").toString();
    //Finally, we should create an easy-to-read string with the results.
    if( lo_submittal_preprocessors.length > 0 ) {
      ls_result += "PreProcessor Manager Results:\r\n";
      // HashMap order means the summary lists preprocessors in no fixed order, not run order.
      Iterator lo_iterator = lo_submittal_preprocessor_results.keySet().iterator();
      while( lo_iterator.hasNext() ) {
        Object lo_key = lo_iterator.next();
        ls_result += new StringBuffer("\t").append(lo_key).append(":\r\n").toString();
        Map lo_submittal_preprocessor_results2 = (Map)lo_submittal_preprocessor_results.get(lo_key);
        Iterator lo_iterator2 = lo_submittal_preprocessor_results2.keySet().iterator();
        while( lo_iterator2.hasNext() ) {
          Object lo_key2 = lo_iterator2.next();
          Object lo_value = lo_submittal_preprocessor_results2.get(lo_key2);
          ls_result += new StringBuffer("\t\t").append(lo_key2).append(": ").append(lo_value).append("\r\n").toString();
        }
      }
      if( so_logger.isDebugEnabled() )
        so_logger.debug(new StringBuffer("[FlowProcessor.performExportManagers(FSCI,Map,String,byte(),String)] Result: ").append(ls_result).toString());
    }

    if( so_logger.isInfoEnabled() ) {
      so_logger.info(new StringBuffer("   Pre-processes complete...")
                           .append("Time: ")
                           .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(System.currentTimeMillis())))
                           .append("...Elapsed Time: ")
                           .append(System.currentTimeMillis()-ll_current_time)
                           .append("ms")
                           .toString());
    }

    return(ls_result);
  }//End of performPreProcessManagers method.



  
  
  
  
  /************************************************************************************
   * This method instatiates each of the FlowExportManager's for the submittal and
   * executes them sequentially.  A failing manager does not stop the others; its
   * error is recorded in the results instead.
   * 
   * @param ao_flow_submittal_config_info
   * @param ao_arguments
   * @param as_full_file_name
   * @param ab_final_results_file
   * @param as_submittal_code
   * @return a readable summary of the export results.
   ************************************************************************************/
  private String performExportManagers(FlowSubmittalConfigInfo ao_flow_submittal_config_info,
                                       Map ao_arguments,
                                       String as_full_file_name,
                                       byte [] ab_final_results_file,
                                       String as_submittal_code)
  {
    long ll_current_time = 0;
    if( so_logger.isInfoEnabled() ) {
      ll_current_time = System.currentTimeMillis();
      so_logger.info(new StringBuffer("   Export processes starting...")
                           .append("Time: ")
                           .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(ll_current_time)))
                           .toString());
    }
    
    Map [] lo_submittal_exports = ao_flow_submittal_config_info.getSubmittalExports();
    Map lo_submittal_exports_params = ao_flow_submittal_config_info.getSubmittalExportsParams();
    Map lo_submittal_model = ao_flow_submittal_config_info.getSubmittalModel();
    
    Map lo_submittal_export_results = new HashMap();//Results so far, passed to each export manager so it can see who did what.
    
    
    //**************************************************
    // Loop through each export manager to create it and to call it with the required parameters.
    //**************************************************
    for( int i=0; i < lo_submittal_exports.length; i++ )
    {//Begin looping through each export manager.
      Map lo_submittal_export = lo_submittal_exports[i];
      String ls_submittal_export_code = (String)lo_submittal_export.get("SUBMITTAL_EXPORT_CODE");
      String ls_export_manager_class_name = (String)lo_submittal_export.get("EXPORT_MANAGER_CLASS_NAME");
      Map lo_submittal_export_params = (Map)lo_submittal_exports_params.get(ls_submittal_export_code);

      if( so_logger.isDebugEnabled() )
        so_logger.debug(new StringBuffer("[FlowProcessor.performExportManagers(FSCI,Map,String,byte(),String)] Got export manager: ").append(ls_export_manager_class_name).toString());

      Map lo_current_export_results = null;
      try {
        
        //let's create this manager!!!
        Class lo_class = Class.forName(ls_export_manager_class_name);
        FlowExportManager lo_flow_export_manager = (FlowExportManager)lo_class.newInstance();
        lo_current_export_results = lo_flow_export_manager.exportResults(this.io_data_manager_flow_processor, 
                                                                         this.io_data_manager_flow_submittal,  
                                                                         lo_submittal_model, 
                                                                         lo_submittal_export_params,
                                                                         lo_submittal_export_results,
                                                                         ao_arguments,
                                                                         as_full_file_name,
                                                                         ab_final_results_file);

      }//Begin exception
      catch ( Exception ae ) {
        // The error is only logged when debug is enabled, though it is logged at error level.
        if( so_logger.isDebugEnabled() )
          so_logger.error(new StringBuffer("[FlowProcessor.performExportManagers(FSCI,Map,String,byte(),String)] An exception occurred").append(ls_export_manager_class_name).toString(), ae);
          lo_current_export_results = new HashMap();
          FlowProcessorException fp = new FlowProcessorException(new StringBuffer("Error executing ").append(ls_export_manager_class_name).toString(), ae);
          lo_current_export_results.put("exception", fp.getFormattedErrorMessage());
      }//End exception
      // A failed export is recorded under its code with an exception entry, and the remaining
      // exports still run.
      lo_submittal_export_results.put(ls_submittal_export_code, lo_current_export_results);
      if( so_logger.isDebugEnabled() )
        so_logger.debug(new StringBuffer("[FlowProcessor.performExportManagers(FSCI,Map,String,byte(),String)] Current submittal export results as of last call: ").append(lo_submittal_export_results).toString());

    }//End looping through each export manager.
    
    String ls_result = "\r\n";
    //Finally, we should create an easy-to-read string with the results.
    if( lo_submittal_exports.length > 0 ) {
      ls_result += "Export Manager Results:\r\n";
      Iterator lo_iterator = lo_submittal_export_results.keySet().iterator();
      while( lo_iterator.hasNext() ) {
        Object lo_key = lo_iterator.next();
        ls_result += new StringBuffer("\t").append(lo_key).append(":\r\n").toString();
        Map lo_submittal_export_results2 = (Map)lo_submittal_export_results.get(lo_key);
        Iterator lo_iterator2 = lo_submittal_export_results2.keySet().iterator();
        while( lo_iterator2.hasNext() ) {
          Object lo_key2 = lo_iterator2.next();
          Object lo_value = lo_submittal_export_results2.get(lo_key2);
          ls_result += new StringBuffer("\t\t").append(lo_key2).append(": ").append(lo_value).append("\r\n").toString();
        }
      }
      so_logger.info(new StringBuffer("   Export Result: ").append(ls_result).toString());
    }

    if( so_logger.isInfoEnabled() ) {
      so_logger.info(new StringBuffer("   Export processes complete...")
                           .append("Time: ")
                           .append(new SimpleDateFormat(FlowProcessor.FP_TIMESTAMP_FORMAT).format(new Date(System.currentTimeMillis())))
                           .append("...Elapsed Time: ")
                           .append(System.currentTimeMillis()-ll_current_time)
                           .append("ms")
                           .toString());
    }

    return(ls_result);
  }//End of performExportManagers method.




  private byte[] processTemporaryFiles(Map ao_submittal_model, List af_temp_files) throws FlowProcessorException
  {
    //Here we should get the root tag open and close tags and the base filename from the export model.  We will
     // use these to wrap the files before we validate them.
    String ls_root_tag_open = (String)ao_submittal_model.get("OUTPUT_ROOT_OPEN_TAG");
    String ls_root_tag_close = (String)ao_submittal_model.get("OUTPUT_ROOT_CLOSE_TAG");
    String ls_base_file_name = (String)ao_submittal_model.get("OUTPUT_BASE_FILENAME");
    //Validate unless XML_VALIDATE_FLAG is set to something other than 1.
    String xmlValidateFlag = (String)ao_submittal_model.get("XML_VALIDATE_FLAG");
    // A null flag means validate; any value other than "1" turns validation off. Note
    // writeHeaderInfo only writes the XML declaration when the flag is exactly "1", not when it is
    // null.
    boolean lb_should_validate = xmlValidateFlag == null || xmlValidateFlag.equals("1");
    
    //Read in each temporary file and write them to an output stream.
    ByteArrayOutputStream lo_buffer = new ByteArrayOutputStream();
    try
    {
      if( af_temp_files != null ) {
        Iterator i = af_temp_files.iterator();
        while( i.hasNext() ) {
          //Read each input file and write it to the end of the file.
          File lf_temp_file = (File)i.next();
          byte [] lo_temp_file_bytes = this.getFileByteStream(lf_temp_file);
          //Let's validate each of these so we can determine where things are invalid.
          if( lb_should_validate ) {
            this.SAXValidateTemporaryContents(ls_root_tag_open, ls_root_tag_close, lo_temp_file_bytes, ls_base_file_name);
          }
          lo_buffer.write(lo_temp_file_bytes);
        }//End of looping through each temp file.
        lo_buffer.close();        
      }//No temporary files, do nothing.
    } 
    catch (Exception e) {
      throw new FlowProcessorException("Error processing temporary files.", e);
    }
    
    return(lo_buffer.toByteArray());
  }//End of processTemporaryFiles method.




  private byte [] getFileByteStream(File af_file) throws FileNotFoundException, IOException 
  {
    ValidationUtil.getInstance().checkRequiredParm(af_file, "File is required.");
    // The file must be under 2 GB since its length is cast to int. A single read call is used,
    // which assumes the stream returns the whole file at once.
    byte [] lb_buffer = new byte[(int)af_file.length()];
    FileInputStream lo_results_file_in = new FileInputStream(af_file);
    try {
      lo_results_file_in.read(lb_buffer);
    } finally {
      lo_results_file_in.close();
    }
    return(lb_buffer);
  }//End of getFileByteStream method.



  //**************************************************
  // Closes a stream left open by a failed run; a stream
  //  already closed is closed again harmlessly.  The
  //  run's own error is the one reported.
  //**************************************************
  private void closeQuietly(OutputStream ao_stream)
  {
    try {
      if( ao_stream != null ) ao_stream.close();
    } catch (IOException ioe) {
    }
  }//End of closeQuietly method.




  private void deleteTemporaryFiles(List af_temp_files) 
  {
    if( af_temp_files != null ) {
      Iterator i = af_temp_files.iterator();
      while( i.hasNext() ) {
        File lf_temp_file = (File)i.next();
        lf_temp_file.delete();
      }    
    }
  }//End of deleteTemporaryFiles method.
  
  
  
  
  
  

//These must be thread safe.  Implemented getters and setters.    
private long getProcessorStartTime() {
    Long ll_start_time = (Long)this.il_start_time.get();
    // -1 means perform has not set the start time on this thread.
    return(ll_start_time == null 
           ? -1L
           : ll_start_time.longValue());
  }//End of method.

  private Date getProcessorStartDate() {
    return(new Date(this.getProcessorStartTime()));
  }//End of method.

  private void safeSetProcessorStartTime() {
    this.il_start_time.set(new Long(System.currentTimeMillis()));
  }//End of method.







  private String getFileNameWithSuffix() {
    return(( String) this.is_file_name_with_suffix.get());
  }//End of method.

  private void safeSetFileNameWithSuffix(String as_file_name_with_suffix) {
    this.is_file_name_with_suffix.set(as_file_name_with_suffix);
  }//End of method.




  private String getFileNameWithoutSuffix() {
    return((String)this.is_file_name_no_suffix.get());
  }//End of method.

  private void safeSetFileNameWithoutSuffix(String as_file_name_no_suffix) {
    this.is_file_name_no_suffix.set(as_file_name_no_suffix);
  }//End of method.



  private byte [] getDocumentTemplateBytes() {
    return((byte [])this.ib_doc_template_bytes.get());
  }//End of method.

  private void safeSetDocumentTemplateBytes(byte [] ab_doc_template_bytes) {
    this.ib_doc_template_bytes.set(ab_doc_template_bytes);
  }//End of method.


  private int getTagDatasetIndex() {
    Integer li_index = (Integer)this.ii_tag_dataset_index.get();
    // 0 when no template has been written on this thread.
    return(li_index == null ? 0 : li_index.intValue());
  }

  private void safeSetTagDataSetIndex(int ai_tag_dataset_index) {
    this.ii_tag_dataset_index.set(new Integer(ai_tag_dataset_index));
  }


  private SAXParser getSAXParser() {
    return((SAXParser)this.io_sax_parser.get());
  }//End of method.
  private void safeSetSAXParser(SAXParser ao_sax_parser) {
    this.io_sax_parser.set(ao_sax_parser);
  }//End of method.



  /**
   * Holder of one submittal's configuration as read by getFlowSubmittalConfigInfo; instances may
   * sit in the shared cache and be used by several threads at once, so the maps and arrays it
   * holds are not changed after construction, but for the model's LAST_RUN_DATE that each run
   * with the last run date flag updates.
   */
  private class FlowSubmittalConfigInfo {
  
    private final Map io_submittal_model;
    private final Map [] io_submittal_exports;
    private final Map io_submittal_exports_params;
    private final Map [] io_submittal_preprocessors;
    private final Map io_submittal_preprocessor_params;
    private final String [] is_submittal_model_sql;
    private final String [] is_submittal_model_tags;

  

    public FlowSubmittalConfigInfo(
                                   Map ao_submittal_model,
                                   Map [] ao_submittal_exports,
                                   Map ao_submittal_exports_params,
                                   String [] as_submittal_model_sql,
                                   String [] as_submittal_model_tags,
                                   Map [] ao_submittal_preprocessors,
                                   Map ao_submittal_preprocessor_params
                                   )
    {
      this.io_submittal_model = ao_submittal_model;
      this.io_submittal_exports = ao_submittal_exports;
      this.io_submittal_exports_params = ao_submittal_exports_params;
      this.is_submittal_model_sql = as_submittal_model_sql;
      this.is_submittal_model_tags = as_submittal_model_tags;
      this.io_submittal_preprocessors = ao_submittal_preprocessors;
      this.io_submittal_preprocessor_params = ao_submittal_preprocessor_params;
    }//End of constructor.

  
    public Map getSubmittalModel() { return(this.io_submittal_model); }

    public Map [] getSubmittalExports() { return(this.io_submittal_exports); }
    public Map getSubmittalExportsParams() { return(this.io_submittal_exports_params); }

    public String [] getSubmittalModelSQL() { return(this.is_submittal_model_sql); }
    public String [] getSubmittalModelTags() { return(this.is_submittal_model_tags); }

    public Map [] getSubmittalPreprocessors() { return (this.io_submittal_preprocessors); }
    public Map getSubmittalPreprocessorParams() { return(this.io_submittal_preprocessor_params); }

    
    
  }//End of class.

  /* This method puts the execution id returned by the
     FP_EXECUTION_ID_SQL query into ao_arguments under
     EXEC_ID_ARG.  If no ID could be fetched, -1 is used.
  */
  Map assignExecutionId(Map ao_arguments) {
    Long ll_id = null;
    try {
      Collection lo_list = this.io_data_manager_flow_processor.getData(FP_EXECUTION_ID_SQL);
      // Exactly one row is expected; an empty collection passes this check but then fails in
      // next() with NoSuchElementException, which the catch also turns into -1.
      if (lo_list == null || lo_list.size() > 1) {
        throw new Exception("More than one possible value was returned for the Execution Id.");
      }
      // The single row must itself be a Long; any other type fails the cast and yields -1.
      ll_id = (Long)lo_list.iterator().next();
    } catch (Exception e) {
      so_logger.warn(new StringBuffer("The following error occurred while generating the next Execution Id: <")
                            .append(e.getMessage()).append(">.")
                            .append(" -1 will be used as the Execution Id.")
                            .toString());
      ll_id = new Long(-1);
    } finally {
      // Done in finally so the argument is always set, with either the fetched id or -1, and
      // perform can rely on it being present.
      ao_arguments.put(EXEC_ID_ARG, ll_id);
    }
    return ao_arguments;
  } // end assignExecutionId()
  
}//End of FlowProcessor class.
