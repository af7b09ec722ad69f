package com.bralara.esl.fp;

import com.bralara.esl.common.exceptions.ESLException;
import com.bralara.esl.common.util.ValidationUtil;
import com.bralara.esl.util.DataManager;
import com.bralara.esl.util.DataManagerFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands out flow processors built from properties files, keyed by config file path. A single
 * shared instance holds the cache, so every caller sees the same cached processors.
 */
public class FlowProcessorFactory {

  private static Log so_logger = LogFactory.getLog(FlowProcessorFactory.class);

  public static final String FLOW_PROCESSOR_DAD_FILE = "FLOW_PROCESSOR_DAD_FILE";
  public static final String FLOW_PROCESSOR_DAD_CLASS = "FLOW_PROCESSOR_DAD_CLASS";
  public static final String FLOW_SUBMITTAL_DAD_FILE = "FLOW_SUBMITTAL_DAD_FILE";
  public static final String FLOW_SUBMITTAL_DAD_CLASS = "FLOW_SUBMITTAL_DAD_CLASS";
  public static final String CACHE_FLOW_PROCESSOR_FLAG = "CACHE_FLOW_PROCESSOR_FLAG";

  public static final String ss_cache_flag_cache = "Y";
  public static final String ss_cache_flag_nocache = "N";

  private static FlowProcessorFactory so_flow_processor_factory = new FlowProcessorFactory();

  /**
   * Maps config file path to its FlowProcessor. Keys are the exact path strings passed in, so two
   * different spellings of the same file give two separate processors.
   */
  private Map io_flow_processor_cache = new HashMap(10);

  private FlowProcessorFactory() {
  }

  public static FlowProcessorFactory getInstance() {
    return so_flow_processor_factory;
  }

  /**
   * This method creates a flow processor from a properties file that
   * contains the DAD file and DAD class properties used by the flow
   * processor and flow submittal.
   *
   * @param as_config_file Full pathname to the properties (.ini) file.
   */
  public final synchronized FlowProcessor getFlowProcessor(String as_config_file)
          throws Exception {

    //validate parameters
    ValidationUtil lo_util = ValidationUtil.getInstance();
    // Rejects a missing config file name before the cache lookup, so a null key never reaches the
    // map.
    lo_util.checkRequiredParm(as_config_file, "Configuration file is required.");

    if (so_logger.isDebugEnabled()) {
      so_logger.debug("[FlowProcessorFactory.getFlowProcessor" +
        "(String)] Starting...");
      so_logger.debug("[FlowProcessorFactory.getFlowProcessor" +
        "(String)] as_config_file: " + as_config_file);
    }

    // A cache hit skips reading the file, so edits to a cached file's properties have no effect
    // until a new factory instance exists.
    FlowProcessor lo_flow_processor =
      (FlowProcessor) io_flow_processor_cache.get(as_config_file);

    if (lo_flow_processor == null) {
      //get properties from the config file
      Properties lo_properties = getConfigProperties(as_config_file);

      try {
        lo_flow_processor = new FlowProcessor(
          getDataManager(lo_properties, FLOW_PROCESSOR_DAD_FILE, FLOW_PROCESSOR_DAD_CLASS),
          getDataManager(lo_properties, FLOW_SUBMITTAL_DAD_FILE, FLOW_SUBMITTAL_DAD_CLASS));
      }
      catch(Exception e) {
        // Only an exact ESLException gets its formatted message logged; subclasses match
        // getClass() unequally and are rethrown without it.
        if (ESLException.class.equals(e.getClass())) {
          ESLException le = (ESLException)e;
          so_logger.error(le.getFormattedErrorMessage());
        }
        // Rethrows the original exception, so nothing is cached when construction fails and the
        // next call retries.
        throw e;
      }

      // Runs only on a cache miss. With caching turned off, every call rebuilds the processor and
      // rereads the file.
      cacheFlowProcessorIfNecessary(as_config_file,lo_properties,lo_flow_processor);
    }

    if (so_logger.isDebugEnabled()) {
      so_logger.debug("[FlowProcessorFactory.getFlowProcessor" +
        "(String)] Ending...");
    }

    return lo_flow_processor;
  }

  /**
   * This method caches the supplied flow processor if necessary.
   *
   * @param as_config_file The INI file.
   * @param ao_properties The Properties object containing the flow processor
   *                      configuration settings.
   * @param ao_flow_processor The FlowProcessor.
   */
  private void cacheFlowProcessorIfNecessary(String as_config_file,
                                             Properties ao_properties,
                                             FlowProcessor ao_flow_processor) {
    //decide whether or not to cache the flow processor
    String ls_cache_flow_processor_flag =
      ao_properties.getProperty(CACHE_FLOW_PROCESSOR_FLAG);

    if (so_logger.isDebugEnabled()) {
      so_logger.debug("[FlowProcessorFactory.getFlowProcessor" +
        "(String)] ls_cache_flow_processor_flag: " +
        ls_cache_flow_processor_flag);
    }

    //if no cache flag, cache the flow processor
    if (ls_cache_flow_processor_flag == null) {
      if (so_logger.isDebugEnabled()) {
        so_logger.debug("[FlowProcessorFactory.getFlowProcessor" +
          "(String)] CACHE_FLOW_PROCESSOR_FLAG is null, setting it " +
          "to: " + ss_cache_flag_cache);
      }

      // An absent flag means caching is on by default.
      ls_cache_flow_processor_flag = ss_cache_flag_cache;
    }

    // Compares case-sensitively, so any value other than exactly "Y" (including "y") leaves the
    // processor uncached.
    if (ls_cache_flow_processor_flag.equals(ss_cache_flag_cache)) {
      if (so_logger.isDebugEnabled()) {
        so_logger.debug("[FlowProcessorFactory.getFlowProcessor" +
          "(String)] Caching the flow processor.");
      }

      io_flow_processor_cache.put(as_config_file, ao_flow_processor);
    }

  }

  //// Private methods ////

  /**
   * This method reads the properties file and returns it in a Properties
   * object.
   */
  private Properties getConfigProperties(String as_config_file)
          throws FileNotFoundException,
                 IOException {

    // Opens the path relative to the working directory when it is not absolute. A missing file
    // throws FileNotFoundException out of getFlowProcessor.
    FileInputStream lo_in = new FileInputStream(as_config_file);

    Properties lo_properties = new Properties();
    try {
      lo_properties.load(lo_in);
    }
    finally {
      lo_in.close();
    }

    return lo_properties;
  }

  /**
   * This method creates a DataManager using the supplied DAD file and
   * DAD class.  If a DAD class is not specified, then the default
   * DAD class specified in com.bralara.esl.util.DataManagerFactory is used.
   *
   * @param ao_properties Properties containing DAD file property and
   *                      DAD class property.
   * @param as_flow_dad_file_property The name of the DAD file property.
   * @param as_flow_dad_class_property The name of the DAD class property.
   */
  private DataManager getDataManager(Properties ao_properties,
                                     String as_flow_dad_file_property,
                                     String as_flow_dad_class_property)
          throws Exception {

    String ls_flow_dad_file =
    ao_properties.getProperty(as_flow_dad_file_property);

    String ls_flow_dad_class =
            ao_properties.getProperty(as_flow_dad_class_property);

    if (so_logger.isDebugEnabled()) {
      so_logger.debug("[FlowProcessorFactory.getDataManager" +
      "(String)] " + as_flow_dad_file_property + ": " +
              ls_flow_dad_file);
      so_logger.debug("[FlowProcessorFactory.getDataManager" +
        "(String)] " + as_flow_dad_class_property + ": " +
              ls_flow_dad_class);
    }

    DataManager lo_data_manager = null;

    // A DAD class that is null or empty falls back to the factory's default class. The DAD file
    // itself is passed on even when it is null.
    if (ls_flow_dad_class != null &&
      !"".equals(ls_flow_dad_class)) {
      lo_data_manager = DataManagerFactory.getInstance().getDataManager(
        ls_flow_dad_class, ls_flow_dad_file);
    }
    else {
      lo_data_manager = DataManagerFactory.getInstance().getDataManager(
        ls_flow_dad_file);
    }

    return lo_data_manager;
  }
}
