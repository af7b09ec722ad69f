/*
 * Mutable container for one NodeDocument, passed back through the public value field; value is
 * null after the no-argument constructor.
 */
package com.bralara.esl.node.client.nongui.gen.holders;

import com.bralara.esl.node.client.nongui.gen.NodeDocument;

import javax.xml.rpc.holders.Holder;

public final class NodeDocumentHolder implements Holder {
    public NodeDocument value;

    public NodeDocumentHolder() {
    }

    public NodeDocumentHolder(NodeDocument value) {
        this.value = value;
    }

}
