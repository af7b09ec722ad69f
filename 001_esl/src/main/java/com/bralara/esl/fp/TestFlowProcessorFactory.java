/*
 * Checks the contract of FlowProcessorFactory: one shared instance, rejection of a null path, an
 * unwrapped FileNotFoundException for a missing file, and caching per path. The caching tests need
 * both configured files to exist and to leave CACHE_FLOW_PROCESSOR_FLAG unset or "Y". Any other
 * value makes each call read the file again and build a new processor.
 */
package com.bralara.esl.fp;

import java.io.FileNotFoundException;

import junit.framework.TestCase;

public class TestFlowProcessorFactory extends TestCase {

  private static final String CONFIG_FILE = "C:/temp/njems/fp-config.ini";
  private static final String CONFIG_FILE_COPY = "C:/temp/njems/Copy of fp-config.ini";
  private static FlowProcessorFactory _factory = null;

  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    super.setUp();
    // getInstance returns the static instance created when the class loads, so this only refreshes
    // the same reference before each test.
    _factory = FlowProcessorFactory.getInstance();
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    super.tearDown();
  }

  /*
   * Test method for 'com.bralara.esl.fp.FlowProcessorFactory.getInstance()'
   */
  public final void testGetInstance() {
    _factory = FlowProcessorFactory.getInstance();
    assertNotNull("Instance should be non null.",_factory);

    FlowProcessorFactory p = FlowProcessorFactory.getInstance();

    assertSame("Should be same instance.",_factory,p);
  }

  /*
   * Test method for 'com.bralara.esl.fp.FlowProcessorFactory.getFlowProcessor(String)'
   */
  public final void testGetFlowProcessorNoConfigFile() throws Exception {
    try {
      _factory.getFlowProcessor(null);
      fail("A missing config file name should be rejected.");
    }
    catch(Exception e) {
      // The class is compared exactly, so a subclass of IllegalArgumentException would fail this
      // check.
      assertEquals(IllegalArgumentException.class,e.getClass());
    }
  }

  /*
   * Test method for 'com.bralara.esl.fp.FlowProcessorFactory.getFlowProcessor(String)'
   */
  public final void testGetFlowProcessorConfigFileNotFound() throws Exception {
    try {
      // Resolved against the working directory, which must not hold such a file.
      _factory.getFlowProcessor("fp-config.ini");
      fail("The config file should not be found.");
    }
    catch(Exception e) {
      // getConfigProperties opens the file before the try block in getFlowProcessor, so
      // FileInputStream's FileNotFoundException reaches the caller unchanged.
      assertEquals(FileNotFoundException.class,e.getClass());
    }
  }

  /*
   * Test method for 'com.bralara.esl.fp.FlowProcessorFactory.getFlowProcessor(String)'
   */
  public final void testGetFlowProcessorConfigFileFound() throws Exception {
    _factory.getFlowProcessor(CONFIG_FILE);
  }

  /*
   * Test method for 'com.bralara.esl.fp.FlowProcessorFactory.getFlowProcessor(String)'
   */
  public final void testGetFlowProcessorConfigSameInstance() throws Exception {
    FlowProcessor p1 = _factory.getFlowProcessor(CONFIG_FILE);
    FlowProcessor p2 = _factory.getFlowProcessor(CONFIG_FILE);

    // The second call finds the processor in the cache under the same path string, so both
    // references are identical.
    assertSame("Processors are not the same.",p1,p2);
  }

  /*
   * Test method for 'com.bralara.esl.fp.FlowProcessorFactory.getFlowProcessor(String)'
   */
  public final void testGetFlowProcessorNotSameInstance() throws Exception {
    FlowProcessor p1 = _factory.getFlowProcessor(CONFIG_FILE);

    assertNotNull("First processor is null",p1);

    FlowProcessor p2 = _factory.getFlowProcessor(CONFIG_FILE_COPY);

    assertNotNull("Second processor is null",p2);

    // The cache is keyed by the exact path string, so two different paths get separate entries and
    // separate processors, even if the files have the same contents.
    assertNotSame("Processors are the same.",p1,p2);
  }
}
