/*
 * Carries a validation request string as a message, passing null as the superclass's first
 * constructor argument.
 */
package com.solvonex.ice9.quant.client.message;

public class ValidationRequest extends AbstractMessage {
    
    private static final long serialVersionUID = 5182547119624094141L;
    
    public ValidationRequest(String request) {
        super(null, request);
    }
}
