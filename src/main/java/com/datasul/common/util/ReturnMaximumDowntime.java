package com.datasul.common.util;

/**
 * Lê o tempo máximo de inatividade da sessão (em segundos) da propriedade de sistema
 * com.welmeren.security.downtime.
 */
public class ReturnMaximumDowntime {

	public static int getSessionLimitTimeFromProperties() {
		return Integer.parseInt(System.getProperty("com.welmeren.security.downtime").trim());
	}
}
