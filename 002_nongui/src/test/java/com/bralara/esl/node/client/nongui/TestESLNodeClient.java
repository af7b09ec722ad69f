/*
 * Runs ESLNodeClient against a NodeStandIn that each setUp builds fresh with port 0 and the
 * account "esl"/"secret", pointing the client at the node's getURL. Every test except the ping
 * test first calls authenticate and passes the returned token to the calls that follow. The tests
 * then check status values, the transaction ids the node hands out, the documents it keeps and how
 * they come back from download, query, execute and getServices. The last test shows that a port
 * from NetworkNodeLocator reaches the same node.
 */
package com.bralara.esl.node.client.nongui;

import com.bralara.esl.node.client.nongui.gen.NetworkNodeLocator;
import com.bralara.esl.node.client.nongui.gen.NetworkNodePortType;
import com.bralara.esl.node.client.nongui.gen.NodeDocument;
import com.bralara.esl.node.client.nongui.gen.holders.ArrayofDocHolder;
import com.bralara.esl.node.standin.NodeStandIn;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * ESLNodeClient against the node stand-in on a free loopback port.
 */
public class TestESLNodeClient extends TestCase {
    /**
     * Both fields are replaced in each setUp, so no node or client is shared between tests.
     */
    private NodeStandIn io_node = null;
    private ESLNodeClient io_client = null;

    protected void setUp() throws Exception {
        super.setUp();
        io_node = new NodeStandIn(0, "esl", "secret");
        // The client needs the node's URL, so the node must be built first.
        io_client = new ESLNodeClient(io_node.getURL());
    }

    protected void tearDown() throws Exception {
        io_node.stop();
        super.tearDown();
    }

    private NodeDocument newDocument(String as_name, String as_content) {
        NodeDocument lo_document = new NodeDocument();
        lo_document.setName(as_name);
        lo_document.setType("XML");
        // getBytes() uses the platform charset, which is enough for the ASCII contents passed
        // here.
        lo_document.setContent(as_content.getBytes());
        return lo_document;
    }

    public void testNodePing() throws Exception {
        assertTrue(io_client.nodePing("hello there").indexOf("hello there") >= 0);
    }

    public void testAuthenticate() throws Exception {
        String ls_token = io_client.authenticate("esl", "secret", "password");
        assertNotNull(ls_token);
        // Two logins with the same credentials must yield different tokens.
        assertFalse(ls_token.equals(io_client.authenticate("esl", "secret", "password")));
        try {
            io_client.authenticate("esl", "wrong", "password");
            fail("A wrong password should be a fault.");
        }
        catch (RemoteException e) {
            // The fault message is expected to name the user.
            assertTrue(e.getMessage().indexOf("esl") >= 0);
        }
        try {
            io_client.getStatus("not-a-token", "1");
            fail("A token the node did not issue should be a fault.");
        }
        catch (RemoteException e) {
        }
    }

    public void testSubmitGetStatusDownload() throws Exception {
        String ls_token = io_client.authenticate("esl", "secret", "password");
        // The é and the entity make the byte-for-byte check below prove that the base64 content
        // comes back unchanged.
        byte[] lb_content = "<Data>\u00e9 &amp; 1</Data>".getBytes("UTF-8");
        NodeDocument lo_document = newDocument("data.xml", "");
        lo_document.setContent(lb_content);

        // An empty transaction id lets the node assign one, while a given id such as "T-1" is
        // returned as it is.
        String ls_transaction_id = io_client.submit(ls_token, "", "FACILITY", new NodeDocument[] {lo_document});
        assertNotNull(ls_transaction_id);
        assertFalse("".equals(ls_transaction_id));
        assertEquals("Received", io_client.getStatus(ls_token, ls_transaction_id));
        assertEquals("T-1", io_client.submit(ls_token, "T-1", "FACILITY", new NodeDocument[] {lo_document}));

        ArrayofDocHolder lo_holder = new ArrayofDocHolder();
        io_client.download(ls_token, ls_transaction_id, "FACILITY", lo_holder);
        assertEquals(1, lo_holder.value.length);
        assertEquals("data.xml", lo_holder.value[0].getName());
        assertEquals("XML", lo_holder.value[0].getType());
        assertTrue(Arrays.equals(lb_content, lo_holder.value[0].getContent()));

        try {
            io_client.getStatus(ls_token, "unknown");
            fail("An unknown transaction should be a fault.");
        }
        catch (RemoteException e) {
        }
    }

    public void testNotifyAndSolicit() throws Exception {
        String ls_token = io_client.authenticate("esl", "secret", "password");
        String ls_notified = io_client.notify(ls_token, "http://127.0.0.1/node", "NOTICE", new NodeDocument[] {newDocument("notice.xml", "<n/>")});
        assertEquals("Received", io_client.getStatus(ls_token, ls_notified));

        String ls_solicited = io_client.solicit(ls_token, "http://127.0.0.1/return", "GetFacility", new String[] {"NJ", "2005"});
        assertFalse(ls_solicited.equals(ls_notified));
        // A notify starts as "Received", but a solicit starts as "Pending".
        assertEquals("Pending", io_client.getStatus(ls_token, ls_solicited));
    }

    public void testQueryExecuteGetServices() throws Exception {
        String ls_token = io_client.authenticate("esl", "secret", "password");
        io_client.submit(ls_token, "", "FACILITY", new NodeDocument[] {newDocument("a.xml", "a"), newDocument("b.xml", "b")});
        io_client.submit(ls_token, "", "FACILITY", new NodeDocument[] {newDocument("c.xml", "c")});
        io_client.submit(ls_token, "", "PERMIT", new NodeDocument[] {newDocument("p.xml", "p")});

        // FACILITY holds a, b and c in submit order, and PERMIT's p is left out. Row 1 with up to
        // 5 rows skips a and gives b and c. Row 0 with 1 row gives only a.
        String ls_result = io_client.query(ls_token, "FACILITY", BigInteger.ONE, BigInteger.valueOf(5), new String[0]);
        assertTrue(ls_result, ls_result.indexOf("<Document>b.xml</Document><Document>c.xml</Document></Documents>") >= 0);
        assertEquals(-1, ls_result.indexOf("a.xml"));
        ls_result = io_client.query(ls_token, "FACILITY", BigInteger.ZERO, BigInteger.ONE, new String[0]);
        assertTrue(ls_result, ls_result.indexOf("<Document>a.xml</Document></Documents>") >= 0);

        // Execute returns the FACILITY document count as text (2 + 1 = "3"), and an unknown flow
        // gives "0".
        assertEquals("3", io_client.execute(ls_token, "FACILITY", new String[0]));
        assertEquals("0", io_client.execute(ls_token, "NONE", new String[0]));
        assertEquals(Arrays.asList(new String[] {"FACILITY", "PERMIT"}), Arrays.asList(io_client.getServices(ls_token, "Query")));
    }

    public void testLocatorReachesSameNode() throws Exception {
        NetworkNodePortType lo_port = new NetworkNodeLocator().getNetworkNodePortType(io_node.getURL());
        String ls_token = lo_port.authenticate("esl", "secret", "password");
        String ls_transaction_id = lo_port.submit(ls_token, "", "FACILITY", new NodeDocument[] {newDocument("l.xml", "l")});
        // A second token from io_client still sees the transaction made through the locator, so
        // status lookups do not depend on the token that submitted it.
        assertEquals("Received", io_client.getStatus(io_client.authenticate("esl", "secret", "password"), ls_transaction_id));
    }
}
