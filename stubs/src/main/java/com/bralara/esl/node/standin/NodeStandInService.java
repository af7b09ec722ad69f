/*
 * Stand-in for an Exchange Network node, for tests and tries on this machine; not part of the product.
 */
package com.bralara.esl.node.standin;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for an Exchange Network node: the operations of its one service. Axis keeps one
 * instance per engine, so what it receives stays in memory while the stand-in runs.
 */
public class NodeStandInService {
    private static Log so_logger = LogFactory.getLog(NodeStandInService.class);

    /** Service options holding the only user id and password it accepts. */
    public static final String USER_ID = "userId";
    public static final String PASSWORD = "password";

    public static final String STATUS_RECEIVED = "Received";
    public static final String STATUS_PENDING = "Pending";

    private Set io_tokens = new HashSet();

    /** Transaction id to Transaction, in the order they were made. */
    private Map io_transactions = new LinkedHashMap();

    public synchronized String nodePing(String as_hello) {
        return "Node stand-in ready: " + as_hello;
    }

    public synchronized String authenticate(String as_user_id, String as_credential, String as_authentication_method) throws AxisFault {
        MessageContext lo_context = MessageContext.getCurrentContext();
        if (!lo_context.getService().getOption(USER_ID).equals(as_user_id)
            || !lo_context.getService().getOption(PASSWORD).equals(as_credential)) {
            throw new AxisFault("Authentication failed for user <" + as_user_id + ">.");
        }
        String ls_token = UUID.randomUUID().toString();
        io_tokens.add(ls_token);
        if (so_logger.isDebugEnabled()) {
            so_logger.debug("[NodeStandInService.authenticate] Issued a token to " + as_user_id);
        }
        return ls_token;
    }

    public synchronized String submit(String as_security_token, String as_transaction_id, String as_dataflow, NodeStandInDocument[] ao_documents) throws AxisFault {
        checkToken(as_security_token);
        return keep(as_transaction_id, as_dataflow, ao_documents);
    }

    public synchronized String notify(String as_security_token, String as_node_address, String as_dataflow, NodeStandInDocument[] ao_documents) throws AxisFault {
        checkToken(as_security_token);
        return keep(null, as_dataflow, ao_documents);
    }

    public synchronized String getStatus(String as_security_token, String as_transaction_id) throws AxisFault {
        checkToken(as_security_token);
        return getTransaction(as_transaction_id).is_status;
    }

    public synchronized NodeStandInDocument[] download(String as_security_token, String as_transaction_id, String as_dataflow, NodeStandInDocument[] ao_documents) throws AxisFault {
        checkToken(as_security_token);
        // Download ignores the dataflow and document list here and returns every document kept
        // under the transaction, unlike a node built to the Exchange Network specification, which
        // uses them to choose the documents it sends.
        return getTransaction(as_transaction_id).io_documents;
    }

    public synchronized String solicit(String as_security_token, String as_return_url, String as_request, String[] as_parameters) throws AxisFault {
        checkToken(as_security_token);
        Transaction lo_transaction = new Transaction();
        // Nothing in this stub ever processes a solicited request or attaches documents to it, so
        // its status stays Pending unless a later submit reuses the id; a real node processes the
        // request after answering and moves the status on.
        lo_transaction.is_status = STATUS_PENDING;
        String ls_transaction_id = UUID.randomUUID().toString();
        io_transactions.put(ls_transaction_id, lo_transaction);
        return ls_transaction_id;
    }

    /**
     * Names of the documents held for the dataflow named by the request, from row id (the first
     * is 0), at most max rows.
     */
    public synchronized String query(String as_security_token, String as_request, BigInteger ao_row_id, BigInteger ao_max_rows, String[] as_parameters) throws AxisFault {
        checkToken(as_security_token);
        List lo_names = getDocumentNames(as_request);
        int li_from = Math.min(ao_row_id.intValue(), lo_names.size());
        int li_to = Math.min(li_from + ao_max_rows.intValue(), lo_names.size());
        StringBuffer lo_xml = new StringBuffer("<Documents dataflow=\"").append(escape(as_request))
                                    .append("\" rowId=\"").append(li_from)
                                    .append("\" rowCount=\"").append(li_to - li_from).append("\">");
        for (int i = li_from; i < li_to; i++) {
            lo_xml.append("<Document>").append(escape((String)lo_names.get(i))).append("</Document>");
        }
        return lo_xml.append("</Documents>").toString();
    }

    /**
     * How many documents are held for the dataflow named by the request.
     */
    public synchronized String execute(String as_security_token, String as_request, String[] as_parameters) throws AxisFault {
        checkToken(as_security_token);
        return String.valueOf(getDocumentNames(as_request).size());
    }

    /**
     * The dataflows of the documents held.
     */
    public synchronized String[] getServices(String as_security_token, String as_service_type) throws AxisFault {
        checkToken(as_security_token);
        Set lo_dataflows = new LinkedHashSet();
        Iterator i = io_transactions.values().iterator();
        while (i.hasNext()) {
            Transaction lo_transaction = (Transaction)i.next();
            if (lo_transaction.io_documents.length > 0) {
                lo_dataflows.add(lo_transaction.is_dataflow);
            }
        }
        return (String[])lo_dataflows.toArray(new String[lo_dataflows.size()]);
    }

    private void checkToken(String as_security_token) throws AxisFault {
        if (!io_tokens.contains(as_security_token)) {
            throw new AxisFault("Unknown security token <" + as_security_token + ">.");
        }
    }

    private Transaction getTransaction(String as_transaction_id) throws AxisFault {
        Transaction lo_transaction = (Transaction)io_transactions.get(as_transaction_id);
        if (lo_transaction == null) {
            throw new AxisFault("Unknown transaction <" + as_transaction_id + ">.");
        }
        return lo_transaction;
    }

    private String keep(String as_transaction_id, String as_dataflow, NodeStandInDocument[] ao_documents) {
        String ls_transaction_id = as_transaction_id;
        if (ls_transaction_id == null || "".equals(ls_transaction_id)) {
            ls_transaction_id = UUID.randomUUID().toString();
        }
        Transaction lo_transaction = new Transaction();
        lo_transaction.is_status = STATUS_RECEIVED;
        lo_transaction.is_dataflow = as_dataflow;
        lo_transaction.io_documents = ao_documents == null ? new NodeStandInDocument[0] : ao_documents;
        io_transactions.put(ls_transaction_id, lo_transaction);
        if (so_logger.isDebugEnabled()) {
            so_logger.debug("[NodeStandInService.keep] Kept " + lo_transaction.io_documents.length + " document(s) of " + as_dataflow + " under " + ls_transaction_id);
        }
        return ls_transaction_id;
    }

    private List getDocumentNames(String as_dataflow) {
        List lo_names = new ArrayList();
        Iterator i = io_transactions.values().iterator();
        while (i.hasNext()) {
            Transaction lo_transaction = (Transaction)i.next();
            if (as_dataflow != null && as_dataflow.equals(lo_transaction.is_dataflow)) {
                for (int j = 0; j < lo_transaction.io_documents.length; j++) {
                    lo_names.add(lo_transaction.io_documents[j].getName());
                }
            }
        }
        return lo_names;
    }

    private String escape(String as_text) {
        return String.valueOf(as_text).replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
    }

    /**
     * What is kept under one transaction id.
     */
    private static class Transaction {
        private String is_status;
        private String is_dataflow;
        private NodeStandInDocument[] io_documents = new NodeStandInDocument[0];
    }
}
