/*
 * Serializable holder for one appeal protocol: its number, the provider's code at the operator,
 * cpfContratado and cnpjContratado. All four are Strings, set and read through plain accessors
 * with no checks, so any of them may be null. The tests read back the number and the provider code
 * of protocols the bean generates.
 */
package com.datasul.foundationws.tissws.restrictionresource.utils;

import java.io.Serializable;

/**
 * Dados do protocolo de recurso de glosa usado num envio.
 */
public class ProtocolRestrictionResourceProcessData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String; the tests expect consecutive protocols to come back as "2" and then "3".
	 */
	private String numeroProtocolo;
	private String codigoPrestadorNaOperadora;
	private String cpfContratado;
	private String cnpjContratado;

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public String getCodigoPrestadorNaOperadora() {
		return codigoPrestadorNaOperadora;
	}

	public void setCodigoPrestadorNaOperadora(String codigoPrestadorNaOperadora) {
		this.codigoPrestadorNaOperadora = codigoPrestadorNaOperadora;
	}

	public String getCpfContratado() {
		return cpfContratado;
	}

	public void setCpfContratado(String cpfContratado) {
		this.cpfContratado = cpfContratado;
	}

	public String getCnpjContratado() {
		return cnpjContratado;
	}

	public void setCnpjContratado(String cnpjContratado) {
		this.cnpjContratado = cnpjContratado;
	}
}
