/*
 * Runs FlowProcessor's query and submit on a fresh copy of the example's H2 databases for each
 * test. Most tests first change the submittal model's rows through SQL to steer the run. The tests
 * cover template merging, lowered temp rows, XSLT and ZIP output, schema validation, PreSQL and
 * export reports, the execution id and the last run date. Results are read back as text or as a
 * DOM, and facility ids are counted, so a lost or repeated record fails.
 */
package com.bralara.esl.fp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import junit.framework.TestCase;

/**
 * FlowProcessor's query and submit on the example's H2 databases, through FlowProcessorFactory.
 */
public class TestFlowProcessorPerform extends TestCase {
    /**
     * The five facility ids in the example's submittal data; several tests require each to appear
     * exactly once.
     */
    private static final String[] FACILITY_IDS = {"NJD000000001", "NJD000000002", "NJD000000003", "PAD000000004", "NJD000000005"};

    private ExampleSetup io_example = null;

    protected void setUp() throws Exception {
        super.setUp();
        io_example = new ExampleSetup();
    }

    /**
     * Queries the FACILITY submittal with no arguments and decodes the returned bytes as UTF-8.
     */
    private String query() throws Exception {
        return new String(io_example.getFlowProcessor().performQuery("FACILITY", 1, 0, new HashMap()), "UTF-8");
    }

    /**
     * Each search resumes one character past the previous match, so overlapping matches count too:
     * "aaa" holds "aa" twice.
     */
    private int count(String as_text, String as_part) {
        int li_count = 0;
        for (int i = as_text.indexOf(as_part); i >= 0; i = as_text.indexOf(as_part, i + 1)) {
            li_count++;
        }
        return li_count;
    }

    /**
     * Exactly once: zero catches a dropped record, two catch a record written twice.
     */
    private void assertEveryFacilityOnce(String as_xml) {
        for (int i = 0; i < FACILITY_IDS.length; i++) {
            assertEquals(FACILITY_IDS[i], 1, count(as_xml, FACILITY_IDS[i]));
        }
    }

    public void testQueryMergesTemplateAroundRootTags() throws Exception {
        String ls_xml = query();
        assertTrue(ls_xml, ls_xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Document Id=\"ESL"));
        assertTrue(ls_xml, ls_xml.indexOf("<Schema>facility_v1.0.xsd</Schema>") > 0);
        assertTrue(ls_xml, ls_xml.indexOf("<Operation>Refresh</Operation>") > 0);
        assertTrue(ls_xml, ls_xml.indexOf("<DataService>FacilityData</DataService>") > 0);
        // No "@" may survive, so every placeholder tag in the template has been replaced.
        assertEquals(ls_xml, -1, ls_xml.indexOf("@"));
        // The data set's root tags sit directly inside Payload, with no whitespace between them.
        assertTrue(ls_xml, ls_xml.indexOf("<Payload><Facilities><Facility><FacilityDetails>") > 0);
        // The output ends with a newline after the closing Document tag.
        assertTrue(ls_xml, ls_xml.endsWith("</Facility></Facilities></Payload>\n</Document>\n"));
        assertEquals(5, count(ls_xml, "<Facility>"));
        assertEveryFacilityOnce(ls_xml);
        assertTrue(ls_xml, ls_xml.indexOf("<permit_number>P-1002</permit_number>") > 0);
    }

    /**
     * Accented text in the template and values holding a backslash or a dollar sign must come
     * through unchanged; Java regular expression replacement treats those two characters as
     * special.
     */
    public void testTemplateAndValuesMergedAsWritten() throws Exception {
        File lo_template = io_example.getFile("document-template.xml");
        // Inserts a Note element just before Payload in the example's template file.
        ExampleSetup.write(lo_template, ExampleSetup.read(lo_template).replace("  <Payload>", "  <Note>Donn\u00e9es de l'\u00c9tat</Note>\n  <Payload>"));
        // Java's doubled backslashes give single ones in the SQL string, and H2 stores them as
        // written.
        io_example.update("fp", "UPDATE FP_SUBMITTAL_MODEL SET CDX_FLOW_SCHEMA = 'C:\\schemas\\facility_v1.0.xsd', CDX_DATA_SERVICE = 'Facility$Data'");
        byte[] lb_xml = io_example.getFlowProcessor().performQuery("FACILITY", 1, 0, new HashMap());

        // Parsing the raw bytes lets the parser take the encoding from the declaration, so the
        // accent check covers the encoding as well.
        Document lo_document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(lb_xml));
        assertEquals("Donn\u00e9es de l'\u00c9tat", lo_document.getElementsByTagName("Note").item(0).getTextContent());
        assertEquals("C:\\schemas\\facility_v1.0.xsd", lo_document.getElementsByTagName("Schema").item(0).getTextContent());
        assertEquals("Facility$Data", lo_document.getElementsByTagName("DataService").item(0).getTextContent());
        assertEquals(5, lo_document.getElementsByTagName("Facility").getLength());
    }

    /**
     * With PROCESS_TEMP_ROWS lowered to 2, the run must still give each of the five records once
     * and leave the tmp folder empty.
     */
    public void testPagingAndTempFilesGiveEveryRecordOnce() throws Exception {
        io_example.update("fp", "UPDATE FP_SUBMITTAL_MODEL SET PROCESS_TEMP_ROWS = '2'");
        String ls_xml = query();
        assertEquals(5, count(ls_xml, "<Facility>"));
        assertEveryFacilityOnce(ls_xml);
        assertEquals(0, io_example.getFile("tmp").list().length);
    }

    public void testZipOfXsltTransformedRecords() throws Exception {
        File lo_xslt = io_example.getFile("site.xsl");
        // The stylesheet turns each Facility into an empty Site element that carries only its id.
        ExampleSetup.write(lo_xslt, "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                                  + "<xsl:output method=\"xml\" omit-xml-declaration=\"yes\"/>"
                                  + "<xsl:template match=\"/Facility\"><Site id=\"{FacilityDetails/facility_id}\"/></xsl:template>"
                                  + "</xsl:stylesheet>");
        // Switches the model to ZIP output and names the stylesheet file.
        io_example.update("fp", "UPDATE FP_SUBMITTAL_MODEL SET CDX_DOC_TYPE_CODE = 'ZIP', CDX_DATA_SET_XSLT_FILENAME = '" + lo_xslt.getPath() + "'");

        byte[] lb_zip = io_example.getFlowProcessor().performQuery("FACILITY", 1, 0, new HashMap());
        ZipInputStream lo_in = new ZipInputStream(new ByteArrayInputStream(lb_zip));
        ZipEntry lo_entry = lo_in.getNextEntry();
        // The single entry is named facilities_, two numbers joined by an underscore, then .xml.
        assertTrue(lo_entry.getName(), lo_entry.getName().matches("facilities_\\d+_\\d+\\.xml"));
        ByteArrayOutputStream lo_out = new ByteArrayOutputStream();
        lo_in.transferTo(lo_out);
        // No second entry follows.
        assertNull(lo_in.getNextEntry());

        String ls_xml = lo_out.toString("UTF-8");
        // The model's root tags wrap the transformed records, and the first two come in id order.
        assertTrue(ls_xml, ls_xml.indexOf("<Facilities><Site id=\"NJD000000001\"/><Site id=\"NJD000000002\"/>") > 0);
        assertEquals(5, count(ls_xml, "<Site "));
        // No untransformed record remains.
        assertEquals(-1, ls_xml.indexOf("<FacilityDetails>"));
        String[] lo_out_files = io_example.getFile("out").list();
        // The zip is also written to the out folder.
        assertTrue(lo_out_files[0], lo_out_files[0].endsWith(".zip"));
    }

    /**
     * The schema types Facility as xs:string, so facility records with child elements break it.
     */
    public void testDataBreakingTheRootTagsSchemaFails() throws Exception {
        File lo_xsd = io_example.getFile("facilities.xsd");
        ExampleSetup.write(lo_xsd, "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                                 + "<xs:element name=\"Facilities\"><xs:complexType><xs:sequence>"
                                 + "<xs:element name=\"Facility\" type=\"xs:string\" maxOccurs=\"unbounded\"/>"
                                 + "</xs:sequence></xs:complexType></xs:element></xs:schema>");
        // The base name is unique because it borrows the temp folder's name, and it is relative,
        // so the invalid file lands in the working directory.
        String ls_base = "invalid_" + io_example.getFile("").getName();
        // The root open tag names the schema with xsi:noNamespaceSchemaLocation as a file URI, so
        // the validator finds the schema from the data itself.
        io_example.update("fp", "UPDATE FP_SUBMITTAL_MODEL SET OUTPUT_BASE_FILENAME = '" + ls_base + "', OUTPUT_ROOT_OPEN_TAG = "
                                + "'<Facilities xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"" + lo_xsd.toURI() + "\">'");
        // The rejected output is expected at the base name plus _INVALID.xml in the working
        // directory, not in out.
        File lo_invalid = new File(ls_base + "_INVALID.xml");
        try {
            query();
            fail("The data breaks the schema.");
        }
        catch (FlowProcessorException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Validation errors occurred") >= 0);
            // The rejected data set is still written out, records included.
            assertTrue(ExampleSetup.read(lo_invalid).indexOf("<Facility><FacilityDetails>") > 0);
        }
        finally {
            // Deleted in finally because it lies outside target.
            lo_invalid.delete();
        }
        // A data set that fails validation does not reach the out folder.
        assertEquals(0, io_example.getFile("out").list().length);
    }

    /**
     * Adds a second FileExport to the submittal whose directory does not exist; the submit must
     * still succeed and report that export's exception.
     */
    public void testSubmitRunsPreSQLAndExports() throws Exception {
        io_example.update("fp", "INSERT INTO FP_SUBMITTAL_EXPORT VALUES ('FACILITY_BROKEN', 'FACILITY', 2, 'com.bralara.esl.fp.em.FileExportManager')");
        io_example.update("fp", "INSERT INTO FP_SUBMITTAL_EXPORT_PARAM (SUBMITTAL_EXPORT_CODE, PARAM_NAME, VALUE_STRING) VALUES ('FACILITY_BROKEN', 'DIRECTORY', '" + io_example.getFile("missing").getPath() + "')");

        String ls_result = io_example.getFlowProcessor().performSubmit("FACILITY");
        assertTrue(ls_result, ls_result.indexOf("Submittal.Mark.Execution: Successful") > 0);
        // The marking PreSQL stamps all five source rows with execution id 1.
        assertEquals(new Long(5), io_example.queryValue("submittal", "SELECT COUNT(*) FROM FACILITY WHERE LAST_EXECUTION_ID = 1"));
        assertTrue(ls_result, ls_result.indexOf("Processed <5> primary records.") > 0);
        // Report lines end with CRLF and export details are indented by two tabs.
        assertTrue(ls_result, ls_result.indexOf("FACILITY_BROKEN:\r\n\t\texception: ") > 0);
        assertTrue(ls_result, ls_result.endsWith("Submittal 'FACILITY' finished."));

        File[] lo_out_files = io_example.getFile("out").listFiles();
        // Only the model's own export wrote a file, and the report names its path.
        assertEquals(1, lo_out_files.length);
        assertTrue(ls_result, ls_result.indexOf("file: " + lo_out_files[0].getPath()) > 0);
        assertEveryFacilityOnce(ExampleSetup.read(lo_out_files[0]));
        // Temporary files are removed after a submit too.
        assertEquals(0, io_example.getFile("tmp").list().length);
    }

    /**
     * When no record matches, the query returns null rather than an empty document, and nothing is
     * written to out.
     */
    public void testNothingToProcessGivesNoDataSet() throws Exception {
        HashMap lo_arguments = new HashMap();
        lo_arguments.put("state_code", "ZZ");
        assertNull(io_example.getFlowProcessor().performQuery("FACILITY", 1, 0, lo_arguments));
        assertEquals(0, io_example.getFile("out").list().length);
    }

    /**
     * Points the PreSQL at an update id that the SQL map does not contain; the submit must throw
     * and write nothing.
     */
    public void testFailingPreSQLStopsTheFlow() throws Exception {
        io_example.update("fp", "UPDATE FP_SUBMITTAL_MODEL_PRESQL SET UPDATE_SQL_ID = 'Submittal.No.Such.Update'");
        try {
            io_example.getFlowProcessor().performSubmit("FACILITY");
            fail("The PreSQL does not exist.");
        }
        catch (FlowProcessorException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("Error executing PreSQL ID <Submittal.No.Such.Update>.") >= 0);
        }
        assertEquals(0, io_example.getFile("out").list().length);
    }

    /**
     * With the sequence dropped, the execution id becomes -1 and rows are still marked with it.
     */
    public void testExecutionIdFallsBackToMinusOne() throws Exception {
        io_example.update("fp", "DROP SEQUENCE FP_EXECUTION_ID_SEQ");
        io_example.getFlowProcessor().performSubmit("FACILITY");
        assertEquals(new Long(5), io_example.queryValue("submittal", "SELECT COUNT(*) FROM FACILITY WHERE LAST_EXECUTION_ID = -1"));
    }

    /**
     * With the flag on and a date of 2006-01-01, only three records are selected, and NJD000000002
     * is not among them.
     */
    public void testLastRunDateSelectsAndIsUpdated() throws Exception {
        io_example.update("fp", "UPDATE FP_SUBMITTAL_MODEL SET USE_LAST_RUN_DATE_FLAG = 'Y', LAST_RUN_DATE = TIMESTAMP '2006-01-01 00:00:00'");
        long ll_start = System.currentTimeMillis();
        String ls_xml = query();
        assertEquals(3, count(ls_xml, "<Facility>"));
        assertEquals(-1, ls_xml.indexOf("NJD000000002"));
        Timestamp lo_last_run_date = (Timestamp)io_example.queryValue("fp", "SELECT LAST_RUN_DATE FROM FP_SUBMITTAL_MODEL");
        // The run stores a new last run date no earlier than the test's start.
        assertTrue(lo_last_run_date.toString(), lo_last_run_date.getTime() >= ll_start);
        // The cached submittal's next run starts from the updated date.
        assertNull(io_example.getFlowProcessor().performQuery("FACILITY", 1, 0, new HashMap()));
    }

    /**
     * With the flag on but no date stored, every record is selected.
     */
    public void testFirstRunWithoutLastRunDateTakesEveryRecord() throws Exception {
        io_example.update("fp", "UPDATE FP_SUBMITTAL_MODEL SET USE_LAST_RUN_DATE_FLAG = 'Y', LAST_RUN_DATE = NULL");
        assertEveryFacilityOnce(query());
    }
}
