/*
 * Stand-in for an Exchange Network node, for tests and tries on this machine; not part of the product.
 */
package com.bralara.esl.node.standin;

/**
 * Stand-in for an Exchange Network node: the document it receives and sends back, mapped to the
 * node schema's NodeDocument type.
 */
public class NodeStandInDocument {
    private String is_name;
    private String is_type;
    private byte[] ib_content;

    public String getName() {
        return is_name;
    }

    public void setName(String as_name) {
        is_name = as_name;
    }

    public String getType() {
        return is_type;
    }

    public void setType(String as_type) {
        is_type = as_type;
    }

    public byte[] getContent() {
        return ib_content;
    }

    public void setContent(byte[] ab_content) {
        ib_content = ab_content;
    }
}
