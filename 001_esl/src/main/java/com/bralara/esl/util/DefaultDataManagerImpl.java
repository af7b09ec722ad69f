package com.bralara.esl.util;

import com.bralara.esl.common.exceptions.ESLException;
import com.bralara.esl.common.logging.LoggingUtil;
import com.bralara.esl.common.util.ValidationUtil;
import com.bralara.esl.service.ValueListResultContext;
import com.bralara.esl.service.ValueListResultContextImpl;
import com.bralara.esl.service.ValueListSearchContext;
import com.ibatis.common.util.PaginatedList;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.ibatis.sqlmap.client.event.RowHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * DataManager backed by an iBATIS SqlMapClient; one instance serves all threads, with paging state
 * kept per thread.
 */
public class DefaultDataManagerImpl implements DataManager
{
    private static Log so_logger = LogFactory.getLog(DefaultDataManagerImpl.class);


    /** Entry for retrieving a system option. */
    private static final String ss_system_retrieve_option = "System.Retrieve.Option";

    /** Name of the column in the system option for a string result. */
    private static final String ss_system_option_string = "VALUE_STRING";

    /** Document builder used for XML generation. */
    private static DocumentBuilder so_document_builder = null;

    /** Map used to keep track of which XML Tags go with which manual result set. */
    private static Hashtable so_sql_id_to_keys_map = new Hashtable();

    /** SQL Map client used. */
    public final SqlMapClient io_sql_map_client;

    /**
     * Per-thread map of list id to PaginatedList, so a "more values" request only finds lists
     * opened on the same thread.
     */
    private ThreadLocal io_paged_list_map = new ThreadLocal();

	/**
     * Ctor of this class.
     * @param as_config_file Name/full path of the SQL Map configuration file.
     *
     * @throws FileNotFoundException Thrown if the passed configuration file cannot be found.
     * @throws IOException Thrown if there is an error reading the configuration file.
     */
    public DefaultDataManagerImpl(String as_config_file) throws FileNotFoundException, IOException
    {
        LoggingUtil.getInstance().logDebugMethodBegin(so_logger);
		// Make sure we have a configuration file to use.
		ValidationUtil.getInstance().checkRequiredParm(as_config_file, "Configuration file is required for DataManager.");

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug("[DataManager.constructor(String)] Starting...");
			so_logger.debug(new StringBuffer("[DataManager.constructor(String)] as_config_file: ").append(as_config_file).toString());
		}

        File lo_config_file = new File(as_config_file);

        FileReader lo_in = new FileReader(lo_config_file);

        Properties lo_properties = new Properties();

        // Exposes the config file's directory as the config-dir property so the SQL map config can
        // reference files relative to it; a bare file name is in the working directory.
        lo_properties.put("config-dir", lo_config_file.getParent() == null ? "." : lo_config_file.getParent());

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug(new StringBuffer("[DataManager.constructor(String)] lo_properties: ").append(lo_properties).toString());
		}

        try
        {
    	    io_sql_map_client = SqlMapClientBuilder.buildSqlMapClient(lo_in, lo_properties);
        }
        finally
        {
            // Close the file when we are done reading it.
            //
    	    lo_in.close();
        }

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug("[DataManager.constructor(String)] SQL Map Client created.");
		}

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug("[DataManager.constructor(String)] Ending...");
    	}
        LoggingUtil.getInstance().logDebugMethodEnd(so_logger);
    }

    /**
     * Starts a new transaction.
     *
     * @throws SQLException Thrown if an error occurs starting the transaction.
     */
    public void startTxn() throws SQLException
    {
		io_sql_map_client.startTransaction();
    }

    /**
     * Commits the current transaction.
     *
     * @throws SQLException Thrown if an error occurs committing the transaction.
     */
    public void commitTxn() throws SQLException
    {
        io_sql_map_client.commitTransaction();
    }

    /**
     * Ends the current transaction, rolling it back if it was not committed.
     *
     * @throws SQLException Thrown if an error occurs ending the transaction.
     */
    public void rollbackTxn() throws SQLException
    {
        // Ending without a prior commit rolls back; after a commit it only releases the
        // transaction.
        io_sql_map_client.endTransaction();
    }

    /**
     * Retrieves a system option.
     *
     * @param as_option_name Name of the option to be retrieved (Column -> OPTION_NAME).
     * @param as_column_name Name of the column to be retrieved.
     *
     * @return Returns the value of the requested system option column.
     *
     * @throws Exception Thrown if there is an error retrieving the option.
     */
    private Object getSystemOption(String as_option_name, String as_column_name) throws Exception
    {
    	Object lo_return = null;

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug(new StringBuffer("[DataManager.getSystemOption(String,String)]").append(" as_option_name: ").append(as_option_name).append(", as_column_name: ").append(as_column_name).toString());
		}

        // Retrieve the option from the DB.
        //
    	Collection lo_results = getData(ss_system_retrieve_option, as_option_name);

    	// Make sure some rows were retrieved.
    	if (lo_results.size() > 0)
    	{
            // Since the name/key of the option should be unique, we should only be getting one row
            // back.
            Map lo_values = (Map)lo_results.toArray()[0];

            // Only the first row is used; more rows are ignored and no row gives null.
            lo_return = lo_values.get(as_column_name);
    	}

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug(new StringBuffer("[DataManager.getSystemOption(String,String)]").append(" as_option_name: ").append(as_option_name).append(", lo_return: ").append(lo_return).toString());
		}

        return lo_return;
    }

    /**
     * Retrieves a system option that is a string.
     *
     * @param as_option_name Name of the option to be retrieved (Column -> OPTION_NAME).
     *
     * @return Returns the value of the requested system option.
     *
     * @throws Exception Thrown if there is an error retrieving the option.
     */
    public String getSystemOptionString(String as_option_name) throws Exception
    {
    	String ls_return = null;

    	Object lo_value = getSystemOption(as_option_name, ss_system_option_string);

    	// A missing option or a null column value gives null.
    	if (lo_value instanceof String)
    	{
    		ls_return = (String)lo_value;
    	}
    	else if (lo_value != null)
    	{
    		ls_return = lo_value.toString();
    	}

        return ls_return;
    }

	/**
	 * Retrieves data based on the passed sql id.
	 *
	 * @param as_sql_id Id to be used to retrieve desired data.
	 *
	 * @return Returns a Collection of results based on the passed argument.  If no results are
	 *         returned, then the Collection will be empty.
	 *
	 * @throws Exception Thrown if there is an error retrieving data based on the passed arguments.
	 */
	public Collection getData(String as_sql_id) throws Exception
    {
        return getData(as_sql_id, null);
    }

	/**
	 * Retrieves data based on the passed sql id and arguments.
	 *
	 * @param as_sql_id Id to be used to retrieve desired data.
	 * @param ao_arguments Arguments to be used to perform a filtered retrieval.
	 *
	 * @return Returns a Collection of results based on the passed arguments.  If no results are
	 *         returned, then the Collection will be empty.
	 *
	 * @throws Exception Thrown if there is an error retrieving data based on the passed arguments.
	 */
    public Collection getData(String as_sql_id, Object ao_arguments) throws Exception
    {
        return io_sql_map_client.queryForList(as_sql_id, ao_arguments);
    }

    /**
	 * Updates data based on the passed sql id and arguments.
	 *
	 * @param as_sql_id Id of the update statement to run.
	 * @param ao_arguments Arguments to be used by the update.
	 *
	 * @throws Exception Thrown if there is an error updating data based on the passed arguments.
	 */
	public void updateData(String as_sql_id, Object ao_arguments) throws Exception
	{
		io_sql_map_client.update(as_sql_id, ao_arguments);
	}

    /**
     * Method to create a new Document for XML.
     * @return Returns a new Document for XML.
     *
     * @throws Exception Thrown if a new Document cannot be created.
     */
    private static synchronized Document newDocument() throws Exception
    {
        // Builder is created once and shared; the method is synchronized because DocumentBuilder
        // is not safe for concurrent use.
        if (so_document_builder == null)
        {
        	so_document_builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }

    	return so_document_builder.newDocument();
    }


    /**
     * Retrieves data using the passed parameters as an XML Document.
     *
     * @param as_root_name Name of the root XML element.
     * @param as_sql_ids Ids to be used to retrieve results.  For each result, a sub-element
     *                   is created under the root element using the matching XML tag found in
     *                   <code>as_xml_tags</code>.  If no ids are passed and <code>ao_arguments</code>
     *                   is a Map, then the arguments are written under the root element.
     * @param as_xml_tags Tags to help generate the XML file (should have a one to one relationship with
     *                    <code>as_sql_ids</code>.
     * @param ao_arguments Arguments used to retrieve desired results.
     *
     * @return Returns an XML Document.
     *
     * @throws Exception Thrown if there is an error retrieving the results.
     */
    public Document toXML(String as_root_name, String[] as_sql_ids, String[] as_xml_tags,
    					  Object ao_arguments) throws Exception
    {
        Document lo_document = newDocument();
        Element lo_root = lo_document.createElement(as_root_name);
		lo_document.appendChild(lo_root);

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug("[DataManager.toXML(String,String[],String[],Object)] Starting...");
		}

        // The SQL-id branch wins whenever ids are given; the argument map is written only when no
        // ids are passed.
        if (as_sql_ids != null && as_sql_ids.length != 0)
        {
			if (so_logger.isDebugEnabled())
			{
				so_logger.debug("[DataManager.toXML(String,String[],String[],Object)] Building XML from SQL IDs.");
			}

			// Go through each sql id and get all of the results for the id
	        // and then write it out as XML.
	        //
	        for (int i = 0; i < as_sql_ids.length; i++)
	        {
	            String ls_sql_id = as_sql_ids[i];

	            // Get the data based on the sql id and arguments.
	            //
	            Collection lo_result_sets = getData(ls_sql_id, ao_arguments);

	            // Make sure at least one result was retrieved.
	            //
	            if (lo_result_sets.size() > 0)
	            {
					Iterator lo_iterator = lo_result_sets.iterator();

					// Go through each result set and write it out as XML.
					//
					while (lo_iterator.hasNext())
					{
						// Looked up per row, so after the first row of a new id fills the cache,
						// the remaining rows use those cached keys.
						ResultSetKey[] lo_keys = (ResultSetKey[])so_sql_id_to_keys_map.get(ls_sql_id);

						Object lo_result_set_object = lo_iterator.next();
						// Rows that are not Maps, such as scalar results, produce no element.
						if (!(lo_result_set_object instanceof Map))
                        {
							// Skip the retrieved result.
							//
							continue;
                        }


						Map lo_result_set = (Map)lo_result_set_object;

						// Each Map row becomes its own element named by the tag at the same index
						// as the SQL id.
						Element lo_local_root = lo_document.createElement(as_xml_tags[i]);
						lo_root.appendChild(lo_local_root);

						toXML(ls_sql_id, lo_document, lo_local_root, lo_result_set, lo_keys);
					}
	            }
	        }
        }
        else if (ao_arguments instanceof Map)
        {
        	Map lo_argument_map = (Map)ao_arguments;
            // Each argument map may hold other keys, so its keys are built from the map itself.
            ResultSetKey[] lo_keys = null;

			if (so_logger.isDebugEnabled())
			{
				so_logger.debug("[DataManager.toXML(String,String[],String[],Object)] Building XML from arguments.");
			}
            toXML(as_root_name, lo_document, lo_root, lo_argument_map, lo_keys);
        }

		if (so_logger.isDebugEnabled())
		{
			so_logger.debug("[DataManager.toXML(String,String[],String[],Object)] Ending...");
		}

		return lo_document;
    }

    /**
     * Method to actually produce the XML for the retrieved data.
     *
     * @param as_map_key Key under which the built result set keys are cached.
     * @param ao_document XML Document to add the results to.
     * @param ao_root The root element under which to add the new XML.
     * @param ao_result_set Map representing a piece of the result information to be created.
     * @param ao_keys Holds the fields from the result set, or <code>null</code> to build
     *                them from <code>ao_result_set</code>'s keys.
     */
    protected void toXML(String as_map_key, Document ao_document, Element ao_root,
    					 Map ao_result_set, ResultSetKey[] ao_keys)
    {
        // If no keys were passed in, then build the list of keys using the default option
        // of using the toString() of the result set's keys.
        //
        if (ao_keys == null)
        {
            // Keys are taken from this row only; a later row with extra columns loses them once
            // these keys are cached.
            ao_keys = new ResultSetKey[ao_result_set.size()];
            Iterator lo_keys_iterator = ao_result_set.keySet().iterator();
            int j = 0;

            // Get the result set's keys.
	        //
	        while (lo_keys_iterator.hasNext())
	        {
	            Object lo_key = lo_keys_iterator.next();
                // Element names are the lower-cased key text, so for example a column "EMP_ID"
                // yields element "emp_id"; a null key throws here.
                ao_keys[j] = new ResultSetKey(lo_key, lo_key.toString().toLowerCase());
	            j++;
	        }

            // put is unsynchronized on the check-then-put, so two threads may both build keys; the
            // last one stored wins.
            so_sql_id_to_keys_map.put(as_map_key, ao_keys);
        }

        int j = 0;

        try
        {
            // Write out the values from the retrieved data.
            //
            for (j = 0; j < ao_keys.length; j++)
            {
	            Object lo_key = ao_keys[j].getKey();
	            Object lo_value = ao_result_set.get(lo_key);

	            // Null values produce no element, so absent columns and null columns look the same
	            // in the XML.
	            if (lo_value != null)
	            {
	                Element lo_element = null;

	                try
	                {
		                // Keys that are not valid XML names, such as "1A" or "#x#", make
		                // createElement throw DOMException.
		                lo_element = ao_document.createElement(ao_keys[j].getNormalizedKey());

		                ao_root.appendChild(lo_element);
	                }
	                catch (DOMException de)
	                {
	                	so_logger.error(new StringBuffer("Error creating temporary XML element with value: ").append(ao_keys[j].getNormalizedKey()).toString());
	                	throw de;
	                }


	                try
	                {
		                Text lo_text = ao_document.createTextNode(lo_value.toString());
		                lo_element.appendChild(lo_text);
	                }
	                catch (DOMException de)
	                {
	                	so_logger.error(new StringBuffer("Error creating temporary XML Text Node for element: ").append(ao_keys[j].getNormalizedKey()).append(" with value: ").append(lo_value.toString()).toString());
	                	throw de;
	                }

	            }
            }
        }
        catch (DOMException de)
        {
        	// A DOMException is logged here a second time after the inner catch logs it, then
        	// rethrown.
        	so_logger.error(new StringBuffer("Error creating temporary XML element with value: ").append(ao_keys[j].getNormalizedKey()).toString());
        	throw de;
        }
    }

	public Object getData(String as_sql_id, Object ao_arguments, RowHandler ao_row_handler) throws Exception
	{
		// Rows are pushed to the row handler; the return value is always null.
		io_sql_map_client.queryWithRowHandler(as_sql_id, ao_arguments, ao_row_handler);

		return null;
	}

	public ValueListResultContext getValueObjects(ValueListSearchContext ao_search_parms) throws ESLException
    {
		String ls_sql_id = ao_search_parms.getListID();

		// Search criteria must be a Map, or this cast throws ClassCastException, which is not
		// wrapped in ESLException.
		Map lo_arguments = (Map) ao_search_parms.getSearchCriteria();

		int li_page_size = ao_search_parms.getMaxValues();

		ValueListResultContextImpl lo_context = new ValueListResultContextImpl();

		lo_context.setListID(ao_search_parms.getListID());

		try
		{
			// With no page size set, all results are retrieved at once.
			if (li_page_size != ValueListSearchContext.UNDEFINED_MAX_ROWS)
			{
				PaginatedList lo_paged_list = null;

				if (ao_search_parms.moreValues())
				{
					// Get the results for the next page.
					lo_paged_list = getPagedListResults(lo_context.getListID());

					// A follow-up page on a list never opened on this thread is an error.
					if (lo_paged_list == null)
					{
						throw new ESLException(new StringBuffer("No list exists with the ID <").append(lo_context.getListID()).append(">.").toString());
					}

					// Advances the stored list in place, so the same object held by the thread map
					// moves forward too.
					lo_paged_list.nextPage();
				}
				else
				{
					// Get the results for the first time.
					lo_paged_list = io_sql_map_client.queryForPaginatedList(ls_sql_id, lo_arguments, li_page_size);
				}

		        // Put the list of retrieved values into the context.
		        //
		        lo_context.setListOfValues(lo_paged_list);

		        if (lo_paged_list != null)
		        {
					// A null paged list leaves the context's more-values flag at its default.
					lo_context.setMoreValues(!lo_paged_list.isLastPage());
		        }

		        // Remember the paged list for later page requests.
		        //
		        safeSetPagedListMap(lo_context.getListID(), lo_paged_list);
			}
			else
			{
				List lo_list = io_sql_map_client.queryForList(ls_sql_id, lo_arguments);

		        // Put the list of retrieved values into the context.
		        //
				lo_context.setListOfValues(lo_list);
				lo_context.setMoreValues(false);
			}

			// Return the context.
			//
			return lo_context;
		}
		catch (SQLException se)
		{
			throw new ESLException("Error occurred retrieving value objects.", se);
		}
    }

    private void safeSetPagedListMap(String as_list_id, PaginatedList ao_results)
    {
        Map lo_paged_lists = (Map)io_paged_list_map.get();

        if (lo_paged_lists == null)
        {
            // The 50 is an initial capacity only, not a limit.
            lo_paged_lists = new HashMap(50);
        }

        lo_paged_lists.put(as_list_id, ao_results);

        // The set is needed only when a new map was created; setting an existing map again is
        // harmless.
        io_paged_list_map.set(lo_paged_lists);
    }

    private PaginatedList getPagedListResults(String as_list_id)
    {
        Map lo_paged_lists = (Map)io_paged_list_map.get();

        if (lo_paged_lists == null)
        {
            return null;
        }

        return (PaginatedList)lo_paged_lists.get(as_list_id);
    }

    /**
     * Wrapper class to hold the actual result set keys and normalized keys.
     */
    private class ResultSetKey
    {
        /** Actual key from the result set. */
        private final Object io_key;

        /** Normalized result set key. */
        private final String is_normalized_key;

        public ResultSetKey(Object ao_key, String as_normalized_key)
        {
            io_key = ao_key;
            is_normalized_key = as_normalized_key;
        }

        public Object getKey()
        {
            return io_key;
        }

        public String getNormalizedKey()
        {
            return is_normalized_key;
        }
    }
}
