/*
 * Serializable row for one appeal lot as the operator and provider screens list it: protocol
 * number, provider code and name, receipt date, status text, billing flag, reference year and
 * period, the acting user, and any error rows returned with it. Nothing is set by a constructor
 * and the setters validate nothing, so every field may be null until a caller fills it.
 */
package com.datasul.foundationws.tissws.restrictionresource.utils;

import com.welmeren.connector.progress.appserver.progressdata.RowErrorsProgressData;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Protocolo (lote) de recurso de glosa de um prestador, com sua situação.
 */
public class RestrictionResourceProcessData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String protocolNumber;
	private String cdPrestador;
	private String nmPrestador;
	private Date dtRecebimento;
	private String dsStatus;
	/**
	 * A boxed Boolean, so it has three states: true, false and unset (null).
	 */
	private Boolean cobraBenef;
	/**
	 * Year and period are kept as separate boxed Integers, where null means not set; the release
	 * test expects both to be written to the protocol row as plain numbers.
	 */
	private Integer dtAnoRef;
	private Integer nrPerRef;
	private String usuarioFoundation;
	/**
	 * The setter stores the list reference as given and the getter returns that same reference, so
	 * the caller and this object share one list.
	 */
	private List<RowErrorsProgressData> lstRowErrorsProgressData;

	public String getProtocolNumber() {
		return protocolNumber;
	}

	public void setProtocolNumber(String protocolNumber) {
		this.protocolNumber = protocolNumber;
	}

	public String getCdPrestador() {
		return cdPrestador;
	}

	public void setCdPrestador(String cdPrestador) {
		this.cdPrestador = cdPrestador;
	}

	public String getNmPrestador() {
		return nmPrestador;
	}

	public void setNmPrestador(String nmPrestador) {
		this.nmPrestador = nmPrestador;
	}

	public Date getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(Date dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	public String getDsStatus() {
		return dsStatus;
	}

	public void setDsStatus(String dsStatus) {
		this.dsStatus = dsStatus;
	}

	public Boolean getCobraBenef() {
		return cobraBenef;
	}

	public void setCobraBenef(Boolean cobraBenef) {
		this.cobraBenef = cobraBenef;
	}

	public Integer getDtAnoRef() {
		return dtAnoRef;
	}

	public void setDtAnoRef(Integer dtAnoRef) {
		this.dtAnoRef = dtAnoRef;
	}

	public Integer getNrPerRef() {
		return nrPerRef;
	}

	public void setNrPerRef(Integer nrPerRef) {
		this.nrPerRef = nrPerRef;
	}

	public String getUsuarioFoundation() {
		return usuarioFoundation;
	}

	public void setUsuarioFoundation(String usuarioFoundation) {
		this.usuarioFoundation = usuarioFoundation;
	}

	public List<RowErrorsProgressData> getLstRowErrorsProgressData() {
		return lstRowErrorsProgressData;
	}

	public void setLstRowErrorsProgressData(List<RowErrorsProgressData> lstRowErrorsProgressData) {
		this.lstRowErrorsProgressData = lstRowErrorsProgressData;
	}
}
