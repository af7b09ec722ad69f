/*
 * Builds DefaultDataManagerImpl from the example's SQL map config. It checks three cases: loading
 * a config given only by file name from the working directory, reading a missing system option,
 * and two toXML calls on the same root element with different argument keys.
 */
package com.bralara.esl.util;

import com.bralara.esl.fp.ExampleSetup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

import junit.framework.TestCase;

/**
 * DefaultDataManagerImpl on the example's flow processor database.
 */
public class TestDefaultDataManager extends TestCase {
    private ExampleSetup io_example = null;

    protected void setUp() throws Exception {
        super.setUp();
        io_example = new ExampleSetup();
    }

    private DataManager getDataManager() throws Exception {
        return new DefaultDataManagerImpl(io_example.getFile("fp-sql-map-config.xml").getPath());
    }

    public void testConfigFileInTheWorkingDirectory() throws Exception {
        // The copy takes a unique name from the temp folder and has ${config-dir} replaced by the
        // folder's path, so only the file itself sits in the working directory.
        File lo_config = new File(io_example.getFile("").getName() + "-sql-map-config.xml");
        ExampleSetup.write(lo_config, ExampleSetup.read(io_example.getFile("fp-sql-map-config.xml"))
                                                  .replace("${config-dir}", io_example.getFile("").getPath()));
        try {
            // Only the bare name is passed, so the manager must find the file relative to the
            // working directory.
            DataManager lo_data_manager = new DefaultDataManagerImpl(lo_config.getName());
            // Reads back the data set tag that the document template uses.
            assertEquals("@DATA_SET@", lo_data_manager.getSystemOptionString("FP_DOC_TEMPLATE_TAG_DATA_SET"));
        }
        finally {
            // Deleted in finally because it lies outside target.
            lo_config.delete();
        }
    }

    public void testMissingOptionIsNull() throws Exception {
        // An unknown option yields null rather than an exception.
        assertNull(getDataManager().getSystemOptionString("NO_SUCH_OPTION"));
    }

    public void testArgumentsWithOtherKeysUnderTheSameRoot() throws Exception {
        DataManager lo_data_manager = getDataManager();
        Map lo_arguments = new HashMap();
        lo_arguments.put("FACILITY_ID", "NJD000000001");
        // A first call on Site filtered by FACILITY_ID must not disturb a later call on Site that
        // uses only PERMIT_NUMBER.
        lo_data_manager.toXML("Site", null, null, lo_arguments);
        lo_arguments = new HashMap();
        lo_arguments.put("PERMIT_NUMBER", "P-1002");
        Document lo_document = lo_data_manager.toXML("Site", null, null, lo_arguments);
        assertEquals("P-1002", lo_document.getElementsByTagName("permit_number").item(0).getTextContent());
    }
}
