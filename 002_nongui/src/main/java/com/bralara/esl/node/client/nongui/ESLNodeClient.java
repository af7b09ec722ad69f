/*
 * Gives callers one object through which every node operation is sent: the constructor builds a
 * single NetworkNodeBindingStub for the given URL, and each public method passes its arguments
 * unchanged to the same-named stub method and returns its result. The stub is the only state and
 * all calls share it. No method here adds checks, retries or conversions, so any RemoteException
 * from the stub reaches the caller as is.
 */
package com.bralara.esl.node.client.nongui;

import com.bralara.esl.node.client.nongui.gen.NetworkNodeBindingStub;
import com.bralara.esl.node.client.nongui.gen.NodeDocument;
import com.bralara.esl.node.client.nongui.gen.holders.ArrayofDocHolder;

import java.math.BigInteger;
import java.net.URL;
import java.rmi.RemoteException;

/**
 * Simple implementation used as a wrapper to forward method calls to a
 * NetworkNodeBindingStub
 */
public class ESLNodeClient {
	
	/**
	 * Set only by the constructor and read by every forwarding method, so it is non-null in any
	 * instance a caller can hold.
	 */
	private NetworkNodeBindingStub io_stub = null;

	
	/**
	 * Constructor
	 * @param ao_url The URI of the service
	 */
	public ESLNodeClient(URL ao_url) throws Exception {
		// The second argument is the owning service, passed here as null rather than a
		// NetworkNodeLocator; any exception from building the stub propagates out of this
		// constructor.
		io_stub = new NetworkNodeBindingStub(ao_url, null);
	}

	/**
	 * @see NetworkNodeBindingStub#authenticate(String, String, String)
	 */
	public String authenticate(String as_user_id, String as_credential, String as_authentication_method) throws RemoteException {
		return io_stub.authenticate(as_user_id, as_credential, as_authentication_method);
	}

	/**
	 * @see NetworkNodeBindingStub#download(String, String, String, ArrayofDocHolder)
	 */
	public void download(String as_security_token, String as_transaction_id, String as_data_flow, ArrayofDocHolder ao_documents) throws RemoteException {
		// Returns nothing: under the JAX-RPC holder convention the documents come back in
		// ao_documents.value, so callers pass a holder and read it after the call.
		io_stub.download(as_security_token, as_transaction_id, as_data_flow, ao_documents);
	}

	/**
	 * @see NetworkNodeBindingStub#execute(String, String, String[])
	 */
	public String execute(String as_security_token, String as_request, String[] as_parameters) throws RemoteException {
		return io_stub.execute(as_security_token, as_request, as_parameters);
	}

	/**
	 * @see NetworkNodeBindingStub#getServices(String, String)
	 */
	public String[] getServices(String as_security_token, String as_service_type) throws RemoteException {
		return io_stub.getServices(as_security_token, as_service_type);
	}

	/**
	 * @see NetworkNodeBindingStub#getStatus(String, String)
	 */
	public String getStatus(String as_security_token, String as_transaction_id) throws RemoteException {
		return io_stub.getStatus(as_security_token, as_transaction_id);
	}

	/**
	 * @see NetworkNodeBindingStub#nodePing(String)
	 */
	public String nodePing(String as_hello) throws RemoteException {
		return io_stub.nodePing(as_hello);
	}

	/**
	 * @see NetworkNodeBindingStub#notify(String, String, String, NodeDocument[])
	 */
	public String notify(String as_security_token, String as_node_address, String as_data_flow, NodeDocument[] ao_documents) throws RemoteException {
		return io_stub.notify(as_security_token, as_node_address, as_data_flow, ao_documents);
	}

	/**
	 * @see NetworkNodeBindingStub#query(String, String, BigInteger, BigInteger, String[])
	 */
	public String query(String as_security_token, String as_request, BigInteger ao_row_id, BigInteger ao_max_rows, String[] as_parameters) throws RemoteException {
		// Both BigInteger values and the parameter array go through unchanged, with no range or
		// null check made here.
		return io_stub.query(as_security_token, as_request, ao_row_id, ao_max_rows, as_parameters);
	}

	/**
	 * @see NetworkNodeBindingStub#solicit(String, String, String, String[])
	 */
	public String solicit(String as_security_token, String as_return_url, String as_request, String[] as_parameters) throws RemoteException {
		return io_stub.solicit(as_security_token, as_return_url, as_request, as_parameters);
	}

	/**
	 * @see NetworkNodeBindingStub#submit(String, String, String, NodeDocument[])
	 */
	public String submit(String as_security_token, String as_transaction_id, String as_data_flow, NodeDocument[] ao_documents) throws RemoteException {
		// Same shape as notify, except that the second argument is a transaction id rather than a
		// node address.
		return io_stub.submit(as_security_token, as_transaction_id, as_data_flow, ao_documents);
	}
}
