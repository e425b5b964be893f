/*
 * Drives RestrictionResourceBean directly, with no proxy, so its exceptions reach the test
 * unwrapped; it runs against the in-memory database that BeanTestSupport names anew before each
 * test. The cases cover protocol numbering, refusals to release a lot, the operator's range
 * filter, the provider's multi-range consultation, sending a movement that is already in an open
 * protocol, and a call without a user. Several cases change rows with execute and read them back
 * with value. Within a case, each step sees the effects of the steps before it, so the order of
 * the steps matters.
 */
package com.datasul.foundationws.tissws.restrictionresource.services.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.RestrictionResourceProcessData;
import com.welmeren.connector.progress.appserver.progressdata.tiss.FilterRecursoOperadoraProgressData;
import com.welmeren.saude.tiss.restrictionresource.BeanTestSupport;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

public class RestrictionResourceBeanTest extends BeanTestSupport {

	private final RestrictionResourceBean bean = new RestrictionResourceBean();

	/**
	 * Uses the %04d%08d unit-plus-provider form that ProviderManagerBean builds: unit 1, provider
	 * 123.
	 */
	private static final String CODIGO = "000100000123";

	@Test
	public void protocolsAreNumberedAfterTheLastOne() throws Exception {
		// Numbering continues after the existing protocols: the first call gets "2" and the next
		// gets "3", so these two asserts must stay in this order.
		assertEquals("2", bean.generateProtocolRestrictionResourcePortal(0, CODIGO, null, null, null).getNumeroProtocolo());
		assertEquals("3", bean.generateProtocolRestrictionResourcePortal(0, CODIGO, null, null, null).getNumeroProtocolo());
		// With a first argument of 1 and no code, the provider code is expected to be filled in as
		// CODIGO.
		assertEquals(CODIGO, bean.generateProtocolRestrictionResourcePortal(1, null, null, null, null).getCodigoPrestadorNaOperadora());
		// With a first argument of 9 the call is expected to return no protocol at all.
		assertNull(bean.generateProtocolRestrictionResourcePortal(9, CODIGO, null, null, null));
	}

	@Test
	public void releaseIsRefusedWhileAMovementIsNotAnalysedOrTheLotIsReleased() throws Exception {
		RestrictionResourceProcessData lote = new RestrictionResourceProcessData();
		lote.setProtocolNumber("1");
		// Only movement 41 is marked processed, so some movement of protocol 1 is still
		// unanalysed; the release must be refused and lg_liberado must stay false.
		execute("UPDATE recurso SET lg_processado = TRUE WHERE id_movimento = 41");
		assertTrue(bean.liberaLoteRecursoGlosa(lote).contains("não foram analisados"));
		assertEquals(false, value("SELECT lg_liberado FROM protocolo WHERE nr_protocolo = 1"));

		execute("UPDATE recurso SET lg_processado = TRUE");
		// Once every movement is processed, the first release succeeds (null means no error), and
		// repeating it on the same lot is refused because the lot is already released.
		assertNull(bean.liberaLoteRecursoGlosa(lote));
		assertTrue(bean.liberaLoteRecursoGlosa(lote).contains("já foi liberado"));
	}

	@Test
	public void operatorFilterRangesBoundEachField() throws Exception {
		// A second protocol for another provider gives the empty filter two rows to tell apart.
		bean.generateProtocolRestrictionResourcePortal(0, "000200000789", null, null, null);
		FilterRecursoOperadoraProgressData filter = new FilterRecursoOperadoraProgressData();
		assertEquals(2, bean.findRestrictionResourceByProtocolAndProviderAndDate(filter).size());
		// A unit lower bound of 2 leaves the new protocol, whose code starts with unit 0002, first
		// in the result.
		filter.setcdUnidPrestadorIni(2);
		assertEquals("2", bean.findRestrictionResourceByProtocolAndProviderAndDate(filter).get(0).getProtocolNumber());
		// Adding an upper bound of 9 on cdGrPrestador empties the result.
		filter.setcdGrPrestadorFim(9);
		assertTrue(bean.findRestrictionResourceByProtocolAndProviderAndDate(filter).isEmpty());
		filter = new FilterRecursoOperadoraProgressData();
		// A fresh filter bounded to protocol 1 and to a single receipt day matches one lot;
		// raising cdPrestadorIni to 124 then excludes provider 123.
		filter.setnrProtocoloFim(BigDecimal.ONE);
		filter.setdtRecebtoIni(java.sql.Date.valueOf("2026-12-01"));
		filter.setdtRecebtoFim(java.sql.Date.valueOf("2026-12-01"));
		assertEquals(1, bean.findRestrictionResourceByProtocolAndProviderAndDate(filter).size());
		filter.setcdPrestadorIni(124);
		assertTrue(bean.findRestrictionResourceByProtocolAndProviderAndDate(filter).isEmpty());
	}

	@Test
	public void providerConsultMatchesAProtocolWhenOneOfItsGuidesIsInEveryRange() throws Exception {
		// With no name bound and the widest year and guide ranges, protocol 1 is found. Each later
		// line narrows one range, and any narrowing that none of the protocol's guides meets
		// leaves the result empty.
		assertEquals(1, consult("", "", 0, 9999, 0, 99999999).size());
		assertEquals(1, consult("Davi", "Davi Z", 0, 9999, 1004, 1004).size());
		assertTrue(consult("Ana", "Carla", 0, 9999, 0, 99999999).isEmpty());
		assertTrue(consult("", "", 2027, 9999, 0, 99999999).isEmpty());
		assertTrue(consult("", "", 0, 9999, 1001, 1003).isEmpty());
		// Flagging every protocol with lg_falha is expected to hide protocol 1 from a call that
		// passes true as its fifth argument.
		execute("UPDATE protocolo SET lg_falha = TRUE");
		assertTrue(bean.findLstRestrictionByNrProtocolAndDate("1", null, null, null, true, CODIGO, null, 0, null, 9999, null, null, null, 0, 0,
				9999, 99999999, null, null).isEmpty());
	}

	@Test
	public void unicooSendRefusesAMovementAlreadyInAnOpenProtocol() throws Exception {
		// Guide 1004 of series SP is expected to hold movement 41, which protocol 1 already
		// contains.
		InsertRestrictionResourceProcessData guia = bean.findMovtoByGuia("SP", "1004");
		String erro = bean.sendRestrictionResource(guia, guia.getObjLstMovtos().get(0), null, null, CODIGO, null, null, 10f);
		// Sending with no protocol is refused with a message naming open protocol 1, and no
		// recurso row may appear under any other protocol.
		assertTrue(erro, erro.contains("já incluído no protocolo 1 em aberto"));
		assertNull(value("SELECT nr_protocolo FROM recurso WHERE nr_protocolo <> 1"));

		// Once both the guide and the call name protocol 1, the same movement is accepted (an
		// empty string means success), and the appealed 10f is stored as 10.00.
		guia.getObjGuia().setNrProtocolo("1");
		assertEquals("", bean.sendRestrictionResource(guia, guia.getObjLstMovtos().get(0), null, null, CODIGO, null, "1", 10f));
		assertEquals(new BigDecimal("10.00"), value("SELECT vl_recursado FROM recurso WHERE id_movimento = 41"));
	}

	@Test
	public void aProviderlessUserGetsTheRefusalInTheFirstItem() throws Exception {
		// With the fourth argument empty, the bean is expected to return one item that carries the
		// refusal in its first error row instead of throwing.
		List<InsertRestrictionResourceProcessData> lst = bean.findLoteByNrLoteAndDate(0, null, null, "", null);
		assertEquals(1, lst.size());
		assertTrue(lst.get(0).getLstRowErrorsProgressData().get(0).geterrorDescription().contains("não relacionado"));
	}

	/**
	 * Fixes every argument except the name, year and guide bounds. The call takes anoIni, guiaIni,
	 * anoFim, guiaFim in that order, which is not the order of the helper's parameters.
	 */
	private List<RestrictionResourceProcessData> consult(String nmIni, String nmFim, int anoIni, int anoFim, int guiaIni, int guiaFim)
			throws Exception {
		return bean.findLstRestrictionByNrProtocolAndDate("", null, null, null, false, CODIGO, null, 0, BigDecimal.ZERO, 9999,
				new BigDecimal("9999999999999"), nmIni, nmFim, anoIni, guiaIni, anoFim, guiaFim, null, null);
	}
}
