/*
 * Runs one flow processor operation from the command line, driven by a properties file whose path
 * is the first argument. The operation, output file, submittal code and processor config file must
 * all be present in that file. Named arguments listed in "arguments" are converted to typed values
 * and gathered into a map. A processor is then obtained from FlowProcessorFactory, and depending
 * on the operation it performs a query, a solicit or a submit, writing the result bytes to the
 * output file. Failures inside the main block are logged rather than rethrown.
 */
package com.bralara.esl.fp;

import com.bralara.esl.common.exceptions.ESLException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowProcessorCmdLine {
    private static Log so_logger = LogFactory.getLog(FlowProcessorCmdLine.class);
    
	/**
	 * Failures opening or reading the options file happen before the try block and propagate out
	 * of main; later failures are caught and logged.
	 */
	public static void main(String[] as_args) throws Exception
	{
		if (so_logger.isDebugEnabled()) {
			so_logger.debug("[FlowProcessorCmdLine.main(String[])] Starting...");
		}

		// Parse command line args
		if (as_args.length == 0) {
			System.out.println("You must specify a file to load options from!");
			if (so_logger.isDebugEnabled()) {
				so_logger.debug("[FlowProcessorCmdLine.main(String[])] You must specify a file to load options from!");
			}
			return;
		}
		
		String  ls_options_file = as_args[0];
		FileInputStream	lo_options_in = new FileInputStream(ls_options_file);
		
		Properties lo_options = new Properties();
		lo_options.load(lo_options_in);
		lo_options_in.close();

		//read and set options
		String[] ls_option_names = {"operation", "output-file", "submittal-code", "flow-processor-config-file"};
		String[] ls_option_values = new String[ls_option_names.length];
		
		for (int i = 0; i < ls_option_names.length; i++){
			ls_option_values[i] = lo_options.getProperty(ls_option_names[i]);
			if (so_logger.isDebugEnabled() && ls_option_values[i] == null) {
				so_logger.debug("[FlowProcessorCmdLine.main(String[])] " + ls_option_names[i] + " can NOT be null!");
			}
		}
		
		// If any required option is missing, main returns here with only a debug message, before
		// the output file is created.
		for (int i = 0; i < ls_option_values.length; i++) {
			if (ls_option_values[i] == null) {
				return;
			}
		}

		String ls_operation = ls_option_values[0];
		String ls_output_file = ls_option_values[1];
		String ls_submittal_code = ls_option_values[2];
		String ls_flow_processor_config_file = ls_option_values[3];

		FileOutputStream lo_results_out = null;
		
		try {
			// The output file is created before the processor is obtained, so it exists, possibly
			// empty, even if a later step fails or the operation is not recognised.
			lo_results_out = new FileOutputStream(ls_output_file);
			
			FlowProcessor lo_flow_processor = FlowProcessorFactory.getInstance().getFlowProcessor(ls_flow_processor_config_file);
			
			Map lo_arguments = new HashMap();

			String  ls_arguments = lo_options.getProperty("arguments");
			if (so_logger.isDebugEnabled()) {
				so_logger.debug("[FlowProcessorCmdLine.main(String[])] arguments: " + ls_arguments);
			}
			if (ls_arguments != null) {
				// Names may be separated by whitespace or commas, and each name N is looked up as
				// N-value, N-type and N-format; e.g. arguments=count with count-type=int and
				// count-value=5 puts Integer 5 under "count".
				StringTokenizer lo_tokenizer = new StringTokenizer(ls_arguments," \t\n\r\f,");
				
				while (lo_tokenizer.hasMoreTokens()) {
					String ls_argument_name = lo_tokenizer.nextToken();
					String ls_argument_value = lo_options.getProperty(ls_argument_name + "-value");
					String ls_argument_type = lo_options.getProperty(ls_argument_name + "-type");
					String ls_argument_format = lo_options.getProperty(ls_argument_name + "-format");
					
					if (ls_argument_type == null) {
						ls_argument_type = "string";
					}
					
					// A date without a format cannot be parsed, so its value is kept as a plain
					// string.
					if ((ls_argument_type.equals("date") && (ls_argument_format == null))) {
						ls_argument_type = "string";
					}
					
					// A type other than date, number, int or string leaves this null, and the name
					// is still put into the map with a null value.
					Object lo_value = null;
					
					if (ls_argument_type.equals("date")) {
						lo_value = (new SimpleDateFormat(ls_argument_format)).parse(ls_argument_value);
					}

					if (ls_argument_type.equals("number")) {
						lo_value = Double.valueOf(ls_argument_value);
					}

					if (ls_argument_type.equals("int")) {
						lo_value = Integer.valueOf(ls_argument_value);
					}

					if (ls_argument_type.equals("string")) {
						lo_value = ls_argument_value;
					}

					if (so_logger.isDebugEnabled()) {
						if (lo_value == null) {
							so_logger.debug("[FlowProcessorCmdLine.main(String[])] Adding argument: " + ls_argument_name +
								", value: " + lo_value);
						} else {
							so_logger.debug("[FlowProcessorCmdLine.main(String[])] Adding argument: " + ls_argument_name +
								", value: " + lo_value + ", type: " + lo_value.getClass().getName());
						}
					}
					
					lo_arguments.put(ls_argument_name, lo_value);
				}
			}
			
			if (ls_operation.equals("query")) {
				// Without start-row or max-rows the query starts at row 1 and passes 0 as the
				// maximum row count.
				String  ls_start_row = lo_options.getProperty("start-row");
				if (ls_start_row == null) {
					ls_start_row = "1";
				}
				int		 li_start_row = Integer.parseInt(ls_start_row);
				
				String  ls_max_rows = lo_options.getProperty("max-rows");
				if (ls_max_rows == null) {
					ls_max_rows = "0";
				}
				int		 li_max_rows = Integer.parseInt(ls_max_rows);
			
				byte[] lb_results = lo_flow_processor.performQuery(ls_submittal_code, li_start_row, li_max_rows, lo_arguments);

				// A null result writes nothing, leaving the output file empty.
				if (lb_results != null) { 
					lo_results_out.write(lb_results);
				}
			} else if (ls_operation.equals("solicit")) {
				String ls_url = lo_options.getProperty("url");
				String ls_transaction_id = lo_options.getProperty("transaction-id");
				
				String ls_results = lo_flow_processor.performSolicit(ls_submittal_code, ls_url, ls_transaction_id, lo_arguments);
				
				// getBytes() encodes the result with the platform default charset.
				lo_results_out.write(ls_results.getBytes());
			} else if (ls_operation.equals("submit")) {
				String ls_results = lo_flow_processor.performSubmit(ls_submittal_code);
				
				lo_results_out.write(ls_results.getBytes());
			}
		} catch(ESLException esl) {
			// ESL exceptions are logged at error level as the full formatted report with the root
			// stack trace, while other exceptions are printed to standard error.
			so_logger.error(esl.getFormattedErrorMessage());
		} catch(Exception ae) {
			ae.printStackTrace();
			if (so_logger.isDebugEnabled()) {
				so_logger.debug("[FlowProcessorCmdLine.main(String[])] An Exception occurred:", ae);
			}
		} finally {
			//close the output file
			if (lo_results_out != null) {
				// Closing in finally releases the output file whether the operation succeeded or a
				// caught failure occurred.
				lo_results_out.close();
			}
		}
		
		if (so_logger.isDebugEnabled()) {
			so_logger.debug("[FlowProcessorCmdLine.main(String[])] Ending...");
		}
	}
}
