/*
 * Plain holder of range bounds: each getter returns what its setter stored, with no check that a
 * start lies before its end.
 */
package com.welmeren.connector.progress.appserver.progressdata.tiss;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

/**
 * Stand-in for the connector's filter of the operator's appeal search: unit, provider, provider
 * group, protocol and receipt-date ranges; a range end left null is open.
 */
public class FilterRecursoOperadoraProgressData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer cdUnidPrestadorIni;
	private Integer cdUnidPrestadorFim;
	private Integer cdPrestadorIni;
	private Integer cdPrestadorFim;
	private Integer cdGrPrestadorIni;
	private Integer cdGrPrestadorFim;
	private BigDecimal nrProtocoloIni;
	private BigDecimal nrProtocoloFim;
	private Date dtRecebtoIni;
	private Date dtRecebtoFim;

	public Integer getcdUnidPrestadorIni() {
		return cdUnidPrestadorIni;
	}

	public void setcdUnidPrestadorIni(Integer cdUnidPrestadorIni) {
		this.cdUnidPrestadorIni = cdUnidPrestadorIni;
	}

	public Integer getcdUnidPrestadorFim() {
		return cdUnidPrestadorFim;
	}

	public void setcdUnidPrestadorFim(Integer cdUnidPrestadorFim) {
		this.cdUnidPrestadorFim = cdUnidPrestadorFim;
	}

	public Integer getcdPrestadorIni() {
		return cdPrestadorIni;
	}

	public void setcdPrestadorIni(Integer cdPrestadorIni) {
		this.cdPrestadorIni = cdPrestadorIni;
	}

	public Integer getcdPrestadorFim() {
		return cdPrestadorFim;
	}

	public void setcdPrestadorFim(Integer cdPrestadorFim) {
		this.cdPrestadorFim = cdPrestadorFim;
	}

	public Integer getcdGrPrestadorIni() {
		return cdGrPrestadorIni;
	}

	public void setcdGrPrestadorIni(Integer cdGrPrestadorIni) {
		this.cdGrPrestadorIni = cdGrPrestadorIni;
	}

	public Integer getcdGrPrestadorFim() {
		return cdGrPrestadorFim;
	}

	public void setcdGrPrestadorFim(Integer cdGrPrestadorFim) {
		this.cdGrPrestadorFim = cdGrPrestadorFim;
	}

	public BigDecimal getnrProtocoloIni() {
		return nrProtocoloIni;
	}

	public void setnrProtocoloIni(BigDecimal nrProtocoloIni) {
		this.nrProtocoloIni = nrProtocoloIni;
	}

	public BigDecimal getnrProtocoloFim() {
		return nrProtocoloFim;
	}

	public void setnrProtocoloFim(BigDecimal nrProtocoloFim) {
		this.nrProtocoloFim = nrProtocoloFim;
	}

	public Date getdtRecebtoIni() {
		return dtRecebtoIni;
	}

	public void setdtRecebtoIni(Date dtRecebtoIni) {
		this.dtRecebtoIni = dtRecebtoIni;
	}

	public Date getdtRecebtoFim() {
		return dtRecebtoFim;
	}

	public void setdtRecebtoFim(Date dtRecebtoFim) {
		this.dtRecebtoFim = dtRecebtoFim;
	}
}
