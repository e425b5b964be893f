package com.welmeren.connector.progress.appserver.progressdata;

import java.io.Serializable;

/**
 * Stand-in for the connector's error row: the description of why the ERP refused a request.
 */
public class RowErrorsProgressData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorDescription;

	public RowErrorsProgressData(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String geterrorDescription() {
		return errorDescription;
	}
}
