/*
 * JAX-RPC service for the node: it exposes the default endpoint address and obtains the port
 * either there or at a caller-given URL.
 */
package com.bralara.esl.node.client.nongui.gen;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface NetworkNode extends Service {
    public String getNetworkNodePortTypeAddress();

    public NetworkNodePortType getNetworkNodePortType() throws ServiceException;

    public NetworkNodePortType getNetworkNodePortType(URL portAddress) throws ServiceException;
}
