package com.list.ontobase.msg.common;

/**
 * Replacement of the RDF store client's OntoException: a file or folder that can't be read or
 * parsed.
 */
public class OntoException extends Exception {

	public OntoException(String message, Throwable cause) {
		super(message, cause);
	}
}
