package org.beltavex.soap.server.handler;

import org.beltavex.soap.server.MessageContext;
import org.beltavex.soap.wsdd.Parameter;

/**
 * A handler that passes messages on unchanged. Subclasses override process and postProcess and
 * read their settings through getParameter.
 */
public class BasicHandler implements Handler {

    private String type = null;
    private org.beltavex.soap.wsdd.Handler wsddHandler = null;

    public BasicHandler() {
    }

    public void init(org.beltavex.soap.wsdd.Handler wsddHandler) {
        this.wsddHandler = wsddHandler;
        // A null wsddHandler keeps any type set earlier, for example by HandlerFactory.
        if (null != wsddHandler) {
            type = wsddHandler.getType();
        }
    }

    /**
     * No-op by default, so the message passes on unchanged.
     */
    public void process(MessageContext msgContext) throws Exception {
    }

    public void postProcess(MessageContext msgContext) throws Exception {
    }

    public void cleanup() {
    }

    /**
     * The value of a parameter of the wsdd Handler the handler was initialized with, or null.
     */
    public String getParameter(String name) {
        // Before init, or after init(null), every parameter reads as null.
        if (null == wsddHandler) {
            return null;
        }
        Parameter parameter = wsddHandler.getParameter(name);
        // A parameter that is present with no value also yields null.
        return null == parameter ? null : parameter.getValue();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
