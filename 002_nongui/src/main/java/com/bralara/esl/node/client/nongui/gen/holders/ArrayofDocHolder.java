/*
 * Mutable container for a NodeDocument array, so a remote call can return documents through the
 * public value field; value is null after the no-argument constructor.
 */
package com.bralara.esl.node.client.nongui.gen.holders;

import com.bralara.esl.node.client.nongui.gen.NodeDocument;

import javax.xml.rpc.holders.Holder;

public final class ArrayofDocHolder implements Holder {
    public NodeDocument[] value;

    public ArrayofDocHolder() {
    }

    public ArrayofDocHolder(NodeDocument[] value) {
        this.value = value;
    }

}
