/*
 * Runs the example's FACILITY_NODE solicit against a node started in process by NodeStandIn, then
 * reads back through ESLNodeClient what the node received. A file export added to the same
 * submittal also writes the data set to out. This allows the stored document to be compared byte
 * for byte with that file. The node is stopped in finally even when an assertion fails.
 */
package com.bralara.esl.fp.em;

import com.bralara.esl.fp.ExampleSetup;
import com.bralara.esl.node.client.nongui.ESLNodeClient;
import com.bralara.esl.node.client.nongui.gen.holders.ArrayofDocHolder;
import com.bralara.esl.node.standin.NodeStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import junit.framework.TestCase;

/**
 * The example's solicit, delivering the data set to the node stand-in through CDXExportManager.
 */
public class TestCDXExportManager extends TestCase {

    public void testSolicitSubmitsTheDataSetToTheNode() throws Exception {
        ExampleSetup lo_example = new ExampleSetup();
        // A file export beside the node's, to compare the data set with.
        lo_example.update("fp", "INSERT INTO FP_SUBMITTAL_EXPORT VALUES ('FACILITY_NODE_FILE', 'FACILITY_NODE', 2, 'com.bralara.esl.fp.em.FileExportManager')");
        lo_example.update("fp", "INSERT INTO FP_SUBMITTAL_EXPORT_PARAM (SUBMITTAL_EXPORT_CODE, PARAM_NAME, VALUE_STRING) VALUES ('FACILITY_NODE_FILE', 'DIRECTORY', '" + lo_example.getFile("out").getPath() + "')");

        NodeStandIn lo_node = new NodeStandIn(0, "esl", "secret");
        try {
            // The solicit is given the node's URL and transaction id ESL-7. Its report lists the
            // transaction id, the submit status and a ping response, each on its own tab-indented
            // CRLF line.
            String ls_result = lo_example.getFlowProcessor().performSolicit("FACILITY_NODE", lo_node.getURL().toString(), "ESL-7", new HashMap());
            assertTrue(ls_result, ls_result.indexOf("\t\ttransaction_id: ESL-7\r\n") > 0);
            assertTrue(ls_result, ls_result.indexOf("\t\tsubmit_status: Received\r\n") > 0);
            assertTrue(ls_result, ls_result.indexOf("\t\tping_response: ") > 0);

            ESLNodeClient lo_client = new ESLNodeClient(lo_node.getURL());
            // Gets a fresh token with the same user and credential the node was started with.
            String ls_token = lo_client.authenticate("esl", "secret", "password");
            ArrayofDocHolder lo_documents = new ArrayofDocHolder();
            // Download fills the holder with the documents the node stores under ESL-7 for the
            // FACILITY flow.
            lo_client.download(ls_token, "ESL-7", "FACILITY", lo_documents);
            assertEquals(1, lo_documents.value.length);
            assertEquals("1", lo_client.execute(ls_token, "FACILITY", new String[0]));

            File lo_data_set = lo_example.getFile("out").listFiles()[0];
            // Same file name, XML type and bytes as the file export's output: the node received
            // the data set unchanged.
            assertEquals(lo_data_set.getName(), lo_documents.value[0].getName());
            assertEquals("XML", lo_documents.value[0].getType());
            assertTrue(Arrays.equals(Files.readAllBytes(lo_data_set.toPath()), lo_documents.value[0].getContent()));
        }
        finally {
            lo_node.stop();
        }
    }
}
