/*
 * Stand-in for an Exchange Network node, for tests and tries on this machine; not part of the product.
 */
package com.bralara.esl.node.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.server.AxisServer;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for an Exchange Network node, for tests and tries on this machine: the JDK's HTTP
 * server on the loopback address in front of an Axis engine that serves NodeStandInService.
 * <PRE>
 * NodeStandIn &lt;port&gt; &lt;user id&gt; &lt;password&gt;
 * </PRE>
 */
public class NodeStandIn {
    private static Log so_logger = LogFactory.getLog(NodeStandIn.class);

    public static final String SERVICE_NAME = "NetworkNodePortType_V10";

    private final AxisServer io_engine;
    private final HttpServer io_http_server;

    /**
     * Starts the stand-in; port 0 takes a free port.
     */
    public NodeStandIn(int ai_port, String as_user_id, String as_password) throws Exception {
        io_engine = new AxisServer(new FileProvider(NodeStandIn.class.getResourceAsStream("node-stand-in.wsdd")));
        SOAPService lo_service = io_engine.getService(SERVICE_NAME);
        lo_service.setOption(NodeStandInService.USER_ID, as_user_id);
        lo_service.setOption(NodeStandInService.PASSWORD, as_password);

        // Binds to the loopback address over plain HTTP, so only clients on this machine reach it;
        // a real node is served over HTTPS.
        io_http_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ai_port), 0);
        io_http_server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ao_exchange) throws IOException {
                handleRequest(ao_exchange);
            }
        });
        io_http_server.start();
    }

    /**
     * The address of the node's service.
     */
    public URL getURL() throws Exception {
        InetSocketAddress lo_address = io_http_server.getAddress();
        return new URL("http", lo_address.getAddress().getHostAddress(), lo_address.getPort(), "/axis/services/" + SERVICE_NAME);
    }

    public void stop() {
        io_http_server.stop(0);
    }

    /**
     * Hands the SOAP request to the engine; a fault goes back with status 500.
     */
    private void handleRequest(HttpExchange ao_exchange) throws IOException {
        MessageContext lo_context = new MessageContext(io_engine);
        Message lo_response = null;
        int li_status = 200;
        try {
            lo_context.setTargetService(SERVICE_NAME);
            lo_context.setRequestMessage(new Message(ao_exchange.getRequestBody(), false,
                                                     ao_exchange.getRequestHeaders().getFirst("Content-Type"), null));
            io_engine.invoke(lo_context);
            lo_response = lo_context.getResponseMessage();
        }
        catch (AxisFault af) {
            if (so_logger.isDebugEnabled()) {
                so_logger.debug("[NodeStandIn.handleRequest] Fault: " + af.getFaultString());
            }
            lo_response = new Message(af);
            li_status = 500;
        }

        ByteArrayOutputStream lo_bytes = new ByteArrayOutputStream();
        try {
            lo_response.writeTo(lo_bytes);
            ao_exchange.getResponseHeaders().set("Content-Type", lo_response.getContentType(lo_context.getSOAPConstants()));
        }
        catch (Exception e) {
            throw new IOException("Error writing the SOAP response.", e);
        }
        ao_exchange.sendResponseHeaders(li_status, lo_bytes.size());
        OutputStream lo_out = ao_exchange.getResponseBody();
        lo_out.write(lo_bytes.toByteArray());
        lo_out.close();
    }

    public static void main(String[] as_args) throws Exception {
        if (as_args.length != 3) {
            System.out.println("Usage: NodeStandIn <port> <user id> <password>");
            return;
        }
        NodeStandIn lo_node = new NodeStandIn(Integer.parseInt(as_args[0]), as_args[1], as_args[2]);
        System.out.println("Node stand-in listening at " + lo_node.getURL());
    }
}
