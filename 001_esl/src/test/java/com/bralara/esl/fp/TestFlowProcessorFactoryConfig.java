/*
 * Checks two settings that an fp-config.ini gives FlowProcessorFactory: whether processors are
 * cached, and which data manager class reads the DAD files. Each test writes a variant config into
 * a fresh copy of the example. It then asks the shared factory instance for a processor by that
 * config's path.
 */
package com.bralara.esl.fp;

import com.bralara.esl.common.exceptions.ESLException;

import java.io.File;
import java.io.FileNotFoundException;

import junit.framework.TestCase;

/**
 * FlowProcessorFactory's cache flag and DAD class settings of an fp-config.ini.
 */
public class TestFlowProcessorFactoryConfig extends TestCase {
    private ExampleSetup io_example = null;

    protected void setUp() throws Exception {
        super.setUp();
        io_example = new ExampleSetup();
    }

    /**
     * Writes the settings into the example folder and returns the file's path, which is what the
     * factory is given.
     */
    private String writeConfig(String as_name, String as_settings) throws Exception {
        File lo_config = io_example.getFile(as_name);
        ExampleSetup.write(lo_config, as_settings);
        return lo_config.getPath();
    }

    public void testCacheFlag() throws Exception {
        FlowProcessorFactory lo_factory = FlowProcessorFactory.getInstance();
        // With the shipped flag at Y, two requests for the same path return the same instance.
        assertSame(lo_factory.getFlowProcessor(io_example.getConfigFile()), lo_factory.getFlowProcessor(io_example.getConfigFile()));

        // replaceAll takes a regular expression, but this pattern has no special characters, so it
        // acts as a plain replace.
        String ls_config = writeConfig("nocache.ini", ExampleSetup.read(io_example.getFile("fp-config.ini"))
                                                                  .replaceAll("CACHE_FLOW_PROCESSOR_FLAG=Y", "CACHE_FLOW_PROCESSOR_FLAG=N"));
        FlowProcessor lo_first = lo_factory.getFlowProcessor(ls_config);
        // With the flag at N, each request builds a new processor.
        assertNotSame(lo_first, lo_factory.getFlowProcessor(ls_config));
    }

    public void testDadClassPicksTheDataManager() throws Exception {
        // The processor DAD file points at a file that does not exist, and no class is named, so
        // the factory falls back to its default data manager.
        String ls_files = "FLOW_PROCESSOR_DAD_FILE=" + io_example.getFile("missing.xml").getPath() + "\n"
                        + "FLOW_SUBMITTAL_DAD_FILE=" + io_example.getFile("submittal-sql-map-config.xml").getPath() + "\n";
        try {
            FlowProcessorFactory.getInstance().getFlowProcessor(writeConfig("default.ini", ls_files));
            fail("The default data manager reads its file.");
        }
        catch (ESLException e) {
            // The wrapped root, not the ESLException itself, must be the FileNotFoundException
            // from opening the missing file.
            assertEquals(FileNotFoundException.class, e.getRootException().getClass());
        }

        // Naming a data manager class lets the processor be built even though the processor DAD
        // file is still missing.
        String ls_config = writeConfig("custom.ini", ls_files + "FLOW_PROCESSOR_DAD_CLASS=com.bralara.esl.util.CustomDataManagerImpl\n");
        assertNotNull(FlowProcessorFactory.getInstance().getFlowProcessor(ls_config));
    }
}
