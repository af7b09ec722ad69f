/*
 * Remote interface for the node's ten operations, which NetworkNodeBindingStub implements, since
 * the locator returns that stub as this type. Every method except authenticate and nodePing takes
 * a securityToken as its first argument. download is the only void method and returns its
 * documents through the ArrayofDocHolder argument. getServices is the only method that returns an
 * array.
 */
package com.bralara.esl.node.client.nongui.gen;

import com.bralara.esl.node.client.nongui.gen.holders.ArrayofDocHolder;

import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface NetworkNodePortType extends Remote {
    public String authenticate(String userId, String credential, String authenticationMethod) throws RemoteException;
    public String submit(String securityToken, String transactionId, String dataFlow, NodeDocument[] documents) throws RemoteException;
    public String getStatus(String securityToken, String transactionId) throws RemoteException;
    public String notify(String securityToken, String nodeAddress, String dataFlow, NodeDocument[] documents) throws RemoteException;
    public void download(String securityToken, String transactionId, String dataFlow, ArrayofDocHolder documents) throws RemoteException;
    public String query(String securityToken, String request, BigInteger rowId, BigInteger maxRows, String[] parameters) throws RemoteException;
    public String solicit(String securityToken, String returnUrl, String request, String[] parameters) throws RemoteException;
    public String execute(String securityToken, String request, String[] parameters) throws RemoteException;
    public String nodePing(String hello) throws RemoteException;
    public String[] getServices(String securityToken, String serviceType) throws RemoteException;
}
