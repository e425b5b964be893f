/*
 * Declares the local EJB contract for the gloss appeal flow: provider lookup, guide and protocol
 * queries, protocol creation, recording of the provider's appeal and the operator's analysis,
 * status refresh and batch release. Query methods return lists of data objects. Refusals come back
 * either as a message string or as an item carrying row errors, not as exceptions. Every method
 * declares Exception.
 */
package com.datasul.foundationws.tissws.restrictionresource.services;

import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.ProtocolRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.RestrictionResourceProcessData;
import com.welmeren.connector.progress.appserver.progressdata.tiss.FilterRecursoOperadoraProgressData;

import java.math.BigDecimal;
import java.security.Principal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Local;
import javax.servlet.http.HttpServletRequest;

/**
 * Serviços de recurso de glosa: o envio pelo prestador, a análise e a liberação pela operadora.
 */
@Local
public interface RestrictionResourceLocal {

	/**
	 * In the bean, an empty string lists every protocol; any other value must parse as a long.
	 */
	List<RestrictionResourceProcessData> findProcess(String protocol) throws Exception;

	List<InsertRestrictionResourceProcessData> findRestrictionDocumentByLote(RestrictionResourceProcessData lote) throws Exception;

	List<RestrictionResourceProcessData> findRestrictionResourceByProtocolAndProviderAndDate(FilterRecursoOperadoraProgressData filter) throws Exception;

	void sendRestrictionResourceGPS(List<InsertRestrictionResourceProcessData> lstInsert, HttpServletRequest request,
			ProtocolRestrictionResourceProcessData protocolo, String origem) throws Exception;

	/**
	 * Returns null when the batch is released, otherwise the text of the reason it was refused.
	 */
	String liberaLoteRecursoGlosa(RestrictionResourceProcessData lote) throws Exception;

	void sendSolicStatusRestrictionResource(String protocol, Principal principal) throws Exception;

	HashMap<String, String> returnUser(HttpServletRequest request) throws Exception;

	List<RestrictionResourceProcessData> findLstRestrictionByNrProtocolAndDate(String nrProtocolo, Date dtPeriodoIni, Date dtPeriodoFim,
			String senderID, boolean aoRegistrosSemFalha, String codigo, String tipoCodigo, int nrUnidCarteiraIni, BigDecimal nrCarteiraIni,
			int nrUnidCarteiraFim, BigDecimal nrCarteiraFim, String nmBeneficiarioIni, String nmBeneficiarioFim, int nrAnoGuiaIni,
			int nrGuiaIni, int nrAnoGuiaFim, int nrGuiaFim, BigDecimal nrGuiaPrestIni, BigDecimal nrGuiaPrestFim) throws Exception;

	/**
	 * A zero number creates a new protocol for the provider code; any other number reads an
	 * existing one, or gives null when none exists.
	 */
	ProtocolRestrictionResourceProcessData generateProtocolRestrictionResourcePortal(int nrProtocolo, String codigo, String tipoCodigo,
			Date dtPeriodoIni, Date dtPeriodoFim) throws Exception;

	/**
	 * Returns an empty string on success, or a message naming an open protocol that already holds
	 * one of the movements.
	 */
	String sendRestrictionResource(InsertRestrictionResourceProcessData item, InsertRestrictionResourceProcessData.Movtos movto,
			String tipoCodigo, HttpServletRequest request, String codigo, String nome, String nrProtocolo, Float vlGlosado) throws Exception;

	List<InsertRestrictionResourceProcessData> findLoteByNrLoteAndDate(int nrLote, Date dtPeriodoIni, Date dtPeriodoFim, String codigo,
			String tipoCodigo) throws Exception;

	InsertRestrictionResourceProcessData findMovtoByGuia(String cdSerieGuia, String nrGuia) throws Exception;
}
