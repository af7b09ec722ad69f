/*
 * Runs the command-line entry point against a fresh copy of the example: once with its
 * query.options file, checking the XML it writes, and once with no argument, checking the printed
 * message.
 */
package com.bralara.esl.fp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * FlowProcessorCmdLine, the program's start, on the example's query options.
 */
public class TestFlowProcessorCmdLine extends TestCase {

    public void testQueryOptionsWriteTheOutputFile() throws Exception {
        ExampleSetup lo_example = new ExampleSetup();
        FlowProcessorCmdLine.main(new String[] {lo_example.getFile("query.options").getPath()});

        // state_code NJ, last_run_date 2005-01-01 and page_size 2.
        String ls_xml = ExampleSetup.read(lo_example.getFile("out/query-result.xml"));
        assertTrue(ls_xml, ls_xml.indexOf("<Facilities><Facility><FacilityDetails><facility_id>NJD000000002</facility_id>") > 0);
        assertTrue(ls_xml, ls_xml.indexOf("NJD000000003") > 0);
        assertTrue(ls_xml, ls_xml.indexOf("NJD000000005") > 0);
        // These two absences show that the option values filter the records, not only that
        // matching records appear.
        assertEquals(-1, ls_xml.indexOf("NJD000000001"));
        assertEquals(-1, ls_xml.indexOf("PAD000000004"));
    }

    public void testNoArgumentPrintsMessage() throws Exception {
        // System.out is swapped to capture the message and restored in finally, so a failure in
        // main does not leave later tests writing into this buffer.
        PrintStream lo_out = System.out;
        ByteArrayOutputStream lo_printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lo_printed));
        try {
            FlowProcessorCmdLine.main(new String[0]);
        }
        finally {
            System.setOut(lo_out);
        }
        // trim removes the line ending printed with the message.
        assertEquals("You must specify a file to load options from!", lo_printed.toString().trim());
    }
}
