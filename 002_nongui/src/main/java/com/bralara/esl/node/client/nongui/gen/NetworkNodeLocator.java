/*
 * Supplies NetworkNodePortType proxies over Apache Axis. Each request builds a new
 * NetworkNodeBindingStub, bound to the fixed default address or to a caller-supplied URL, with
 * this locator as its service and the current WSDD name as its port name. That name can be changed
 * through its setter, and only stubs made afterwards pick up the change.
 */
package com.bralara.esl.node.client.nongui.gen;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class NetworkNodeLocator extends Service implements NetworkNode {

	public NetworkNodeLocator() {
    }

    // Use to get a proxy class for NetworkNodePortType
    private final java.lang.String NetworkNodePortType_address = "https://epacdxnode.net/cdx/services/NetworkNodePortType_V10";

    public java.lang.String getNetworkNodePortTypeAddress() {
        return NetworkNodePortType_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String NetworkNodePortTypeWSDDServiceName = "NetworkNodePortType";

    public java.lang.String getNetworkNodePortTypeWSDDServiceName() {
        return NetworkNodePortTypeWSDDServiceName;
    }

    public void setNetworkNodePortTypeWSDDServiceName(java.lang.String name) {
        NetworkNodePortTypeWSDDServiceName = name;
    }

    /**
     * Turns the stored address into a URL and delegates to the URL overload, so a malformed
     * address surfaces as ServiceException rather than MalformedURLException.
     */
    public NetworkNodePortType getNetworkNodePortType() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(NetworkNodePortType_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getNetworkNodePortType(endpoint);
    }

    public NetworkNodePortType getNetworkNodePortType(URL portAddress) throws ServiceException {
        try {
            NetworkNodeBindingStub _stub = new NetworkNodeBindingStub(portAddress, this);
            _stub.setPortName(getNetworkNodePortTypeWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // An AxisFault while building the stub does not reach the caller, who gets null
            // instead, so callers of this overload must check the result.
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // isAssignableFrom is true when the requested class is NetworkNodePortType itself or a
            // subtype of it. Anything thrown inside this try, including a bad address, is wrapped
            // in ServiceException.
            if (NetworkNodePortType.class.isAssignableFrom(serviceEndpointInterface)) {
                NetworkNodeBindingStub _stub = new NetworkNodeBindingStub(new URL(NetworkNodePortType_address), this);
                _stub.setPortName(getNetworkNodePortTypeWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace of portName is ignored. A match takes
        // the default address and the configured WSDD name.
        if ("NetworkNodePortType".equals(inputPortName)) {
            return getNetworkNodePortType();
        }
        else  {
            // For any other name the stub still comes from the class-based lookup and then takes
            // the caller's QName as its port name.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://www.ExchangeNetwork.net/schema/v1.0/node.wsdl", "NetworkNode");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // Built on the first call and reused afterwards; the set holds exactly one unqualified
        // QName.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("NetworkNodePortType"));
        }
        return ports.iterator();
    }

}
