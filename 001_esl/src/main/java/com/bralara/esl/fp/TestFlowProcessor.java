/*
 * Exercises FlowProcessor in two ways. The execution-id tests build a processor directly on an
 * in-memory MockDataManager, whose canned collection decides the id. The query and submit tests
 * obtain a processor through FlowProcessorFactory, so they need a readable config file and the
 * data sources it names. Because the factory caches processors by config path, tests that pass the
 * same path in one JVM may share one processor instance, which is also kept in the static io_fp.
 */
package com.bralara.esl.fp;

import com.bralara.esl.common.exceptions.ESLException;
import com.bralara.esl.service.ValueListResultContext;
import com.bralara.esl.service.ValueListSearchContext;
import com.bralara.esl.util.DataManager;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.w3c.dom.Document;

public class TestFlowProcessor extends TestCase
{
  private static final String CONFIG_FILE =
    "../../../../../../test/ini/fp-config.ini";
  private static final String LOG4J_PROPS =
    "C:/work/njems/Federal Interfaces/Flow Processor/v1.0/RCRALog4j.properties";
  /**
   * Shared across test methods; each query test fetches its own processor into it.
   */
  private static FlowProcessor io_fp = null;
  private static boolean ib_first_time = true;

  protected void setUp() throws Exception
  {
    super.setUp();
    if (ib_first_time)
    {
      ib_first_time = false;
    }
  }

  protected void tearDown() throws Exception
  {
    super.tearDown();
  }

  /**
   * A single Long in the mock's collection is expected to become the execution id, so
   * FP_EXECUTION_ID must read back as "5".
   */
  public void testAssignExecutionIdCorrectly() throws Exception
  {
    MockDataManager d = new MockDataManager();
    Collection c = new ArrayList();
    c.add(new Long(5));
    d.setData(c);
    // The same mock is passed as both the processor and the submittal data manager, so whichever
    // one assignExecutionId consults returns the collection set above.
    FlowProcessor f = new FlowProcessor(d, d);
    Map args = new HashMap();
    args = f.assignExecutionId(args);
    assertEquals("5",args.get("FP_EXECUTION_ID").toString());
  }

  /**
   * With no collection at all, the processor is expected to fall back to the sentinel -1 rather
   * than throw.
   */
  public void testAssignExecutionIdNullList() throws Exception
  {
    MockDataManager d = new MockDataManager();
    d.setData(null);
    FlowProcessor f = new FlowProcessor(d, d);
    Map args = new HashMap();
    args = f.assignExecutionId(args);
    assertEquals("-1",args.get("FP_EXECUTION_ID").toString());
  }

  /**
   * Two candidate ids count as ambiguous, so the expected result is the same -1 sentinel as for a
   * null collection.
   */
  public void testAssignExecutionIdMoreThanOneInList() throws Exception
  {
    MockDataManager d = new MockDataManager();
    Collection c = new ArrayList();
    c.add(new Long(5));
    c.add(new Long(6));
    d.setData(c);
    FlowProcessor f = new FlowProcessor(d, d);
    Map args = new HashMap();
    args = f.assignExecutionId(args);
    assertEquals("-1",args.get("FP_EXECUTION_ID").toString());
  }

  public void testPerformQueryForHandlerID() throws Exception
  {
    // Unlike the other query tests, this one reads the config path from the config_ini_file system
    // property; if that property is unset, getFlowProcessor is called with null.
    String config_file = System.getProperty("config_ini_file");
    Map arguments = new HashMap();
    arguments.put("handler_id",new String("NJR000012344"));
    DateFormat format = new SimpleDateFormat("MM/DD/yyyy");
    arguments.put("last_run_date",format.parse("01/01/2001"));
    io_fp = FlowProcessorFactory.getInstance().getFlowProcessor(config_file);
    // The two zero arguments and the argument map go straight to performQuery; the test only
    // prints the returned bytes as text and checks nothing.
    byte[] bytes =
            io_fp.performQuery("Query->RCRA->SSBGetPermittingDataByHandlerID",0, 0,
            arguments);
    String xml = new String(bytes);
    System.out.println(xml);
  }

  public void testPerformQueryForTechnique() throws Exception
  {
    Map arguments = new HashMap();
    DateFormat format = new SimpleDateFormat("MM/DD/yyyy");
    arguments.put("page_size",new Integer(100));
    arguments.put("last_run_date",format.parse("01/01/2001"));
    io_fp = FlowProcessorFactory.getInstance().getFlowProcessor(CONFIG_FILE);
    byte[] bytes =
            io_fp.performQuery("get_lc_technique_cert_aprv_methods",0, 0,
            arguments);
    String xml = new String(bytes);
    System.out.println(xml);
  }

    public void testPerformQueryForCompassRefData() throws Exception
  {
    Map arguments = new HashMap();
    DateFormat format = new SimpleDateFormat("MM/DD/yyyy");
    arguments.put("last_run_date",format.parse("01/01/2001"));
    io_fp = FlowProcessorFactory.getInstance().getFlowProcessor(CONFIG_FILE);
    byte[] bytes =
            io_fp.performQuery("GetCompassData",0, 0,
            arguments);
    String xml = new String(bytes);
    System.out.println(xml);
  }

  public void testPerformQueryForHandlerIDNoResults() throws Exception
  {
    Map arguments = new HashMap();
    arguments.put("handler_id",new String("-12"));
    io_fp = FlowProcessorFactory.getInstance().getFlowProcessor(CONFIG_FILE);
    byte[] bytes =
            io_fp.performQuery("Query->RCRA->GetHandlerDataByHandlerID",0, 0,
            arguments);
    // A handler id that matches no data is expected to yield a null byte array, not an empty one.
    assertNull("Results should be null.", bytes);
  }

  public void testPerformQueryForAllHandlers() throws Exception
  {
    Map arguments = new HashMap();
    DateFormat format = new SimpleDateFormat("MM/DD/yyyy");
    arguments.put("last_run_date",format.parse("01/01/2004"));
    // ESLException is reported through its formatted message and any other exception through
    // getMessage, so each one surfaces as a test failure rather than a test error.
    try
    {
      io_fp = FlowProcessorFactory.getInstance().getFlowProcessor(CONFIG_FILE);
      byte[] bytes =
                    io_fp.performQuery("Query->RCRA->LocalGetAllHandlerData",
            0,0,arguments);
    // Dereferencing the result makes a null byte array throw, and the general catch below turns
    // that into a failure.
    bytes.toString();
    }
    catch (ESLException e)
    {
      fail(e.getFormattedErrorMessage());
    }
    catch (Exception e)
    {
      fail(e.getMessage());
    }
  }

  public void testPerformSubmitForAllHandlers() throws Exception
  {
    Map arguments = new HashMap();
    io_fp = FlowProcessorFactory.getInstance().getFlowProcessor(CONFIG_FILE);
    // Runs a named submit flow instead of a query; the returned string is only printed.
    String result =
            io_fp.performSubmit("Submit->RCRA->HandlerData");
    System.out.println("RESULT IS:\n"+result);
  }

  /**
   * Stands in for the database. Every read returns whatever was last stored through its setters,
   * whatever the SQL id or arguments, and the transaction and update methods do nothing, so tests
   * can steer FlowProcessor without a connection.
   */
  protected class MockDataManager implements DataManager
  {
  	private java.lang.String is_option_name = null;
  	private java.util.Collection io_collection = null;
  	private org.w3c.dom.Document io_document = null;
  	private ValueListResultContext io_context = null;

  		/**
  		 * Ignores the requested option name and returns the value last passed to
  		 * setSystemOptionString, or null if it was never set.
  		 */
  		public String getSystemOptionString(String as_option_name) throws Exception
    {
    	return is_option_name;
    }

    public void setSystemOptionString(String as_option_name)
    {
    	is_option_name = as_option_name;
    }


  /**
   * Both getData overloads hand back the same stored collection, including null, so a test
   * controls every query result with a single setData call.
   */
  public java.util.Collection getData(java.lang.String as_sql_id) throws java.lang.Exception
    {
    	return io_collection;
    }
  public java.util.Collection getData(java.lang.String as_sql_id, java.lang.Object ao_arguments) throws java.lang.Exception
    {
    	return io_collection;
    }

    public void setData(Collection ao_collection)
    {
    	io_collection = ao_collection;
    }

    public void startTxn() throws java.sql.SQLException
    {
    	return;
    }
    public void commitTxn() throws java.sql.SQLException
    {
    	return;
    }
    public void rollbackTxn() throws java.sql.SQLException
    {
    	return;
    }

  public void updateData(java.lang.String as_sql_id, java.lang.Object ao_arguments) throws java.lang.Exception
    {
        return;
    }
  public org.w3c.dom.Document toXML(String as_root_name, String[] as_sql_ids, String[] as_xml_tags, Object ao_arguments) throws Exception
    {
    	return io_document;
    }
    public void setXML(Document ao_doc)
    {
    	io_document = ao_doc;
    }

  public ValueListResultContext getValueObjects(ValueListSearchContext ao_search_context) throws ESLException
    {
    	return io_context;
    }
    public void setValueObjects(ValueListResultContext ao_context)
    {
    	io_context = ao_context;
    }
  }
}
