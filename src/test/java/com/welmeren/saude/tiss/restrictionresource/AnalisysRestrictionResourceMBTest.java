/*
 * Tests the operator's analysis screen bean, created through bean() so its EJBs are proxied and
 * its @PostConstruct runs. search() builds a fresh bean with a one-month period. openLot() logs in
 * as "operador" and walks from the lot list to the documents and then to the movements, asserting
 * the navigation outcome of each step. analyse() fills in and sends one movement. The tests then
 * check the posted messages, the screen fields and, through value, the recurso and protocolo rows.
 */
package com.welmeren.saude.tiss.restrictionresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Date;

import org.junit.Test;

public class AnalisysRestrictionResourceMBTest extends BeanTestSupport {

	/**
	 * Replaced on every search() call, so a second openLot() works on a new bean that loads its
	 * lists again.
	 */
	private AnalisysRestrictionResourceMB mb;

	private void search() throws Exception {
		mb = bean(new AnalisysRestrictionResourceMB());
		mb.setDtPeriodoIni(Date.valueOf("2026-12-01"));
		mb.setDtPeriodoFim(Date.valueOf("2026-12-31"));
	}

	private void openLot() throws Exception {
		// The login must come before search() so the bean is created and lists lots while the
		// operator is logged in; the default user set by BeanTestSupport is "prestador".
		login("operador");
		search();
		assertEquals("listRestrictionResourceOperator", mb.showListRestrictionResourceOperator());
		// Each selection takes index 0 right after its outcome is asserted, so an empty list or a
		// changed outcome fails at this step rather than later.
		mb.setRestrictionResourceSelecionado(mb.getLstRestrictionResource().get(0));
		assertEquals("listDocument", mb.showListDocument());
		mb.setObjInsertRestrictionResourceSelecionado(mb.getLstInsertRestrictionProcessData().get(0));
		assertEquals("listMovtoRestrictionResource", mb.showListMovtos());
	}

	private void analyse(int movto, String cdTipoRecurso, String vlRecursadoAceito, String justificativa) {
		// The page is opened before the fields are set; reopening it loads the stored analysis, as
		// the partial-value test shows.
		mb.setObjMovtoSelecionado(mb.getLstMovtos().get(movto));
		assertEquals("sendRestrictionResource", mb.showSendRestrictionResource());
		mb.setCdTipoRecurso(cdTipoRecurso);
		mb.setVlRecursadoAceito(vlRecursadoAceito);
		mb.setTxJustificativaOperadora(justificativa);
		mb.sendRestrictionResource();
	}

	@Test
	public void initSetsFilterDefaultsAndListsOpenBillingPeriods() throws Exception {
		search();
		// Expects two open billing periods followed by one empty entry, in that order.
		assertEquals("[2026/011, 2026/012, ]", mb.getPeriodoFaturamento().stream().map(i -> i.getValue()).collect(java.util.stream.Collectors.toList()).toString());
		assertTrue(mb.getVisibleEdit());
		// The upper bounds default to all nines, so an unfilled range covers every unit and every
		// protocol.
		assertEquals("9999", mb.getTxUnidadeFin());
		assertEquals("99999999999", mb.getNrProtocoloFin());
	}

	@Test
	public void searchFindsLotsInsideTheRangesAndUnitFieldsFillEachOther() throws Exception {
		search();
		mb.showListRestrictionResourceOperator();
		assertEquals("Clinica Demonstracao Ltda", mb.getLstRestrictionResource().get(0).getNmPrestador());
		// A unit lower bound of 2 excludes the lots found above; the empty search must also post
		// the no-data message.
		mb.setTxUnidadeIni("2");
		mb.searchRestrictionResource();
		assertTrue(mb.getLstRestrictionResource().isEmpty());
		assertTrue(messages().contains("Não há dados para os filtros informados."));

		mb.setTxUnidadeIni("3");
		// Leaving the start field copies its value into the end field (3 gives 3).
		mb.txUnidadeIniExit();
		assertEquals("3", mb.getTxUnidadeFin());
		mb.setTxUnidadeIni("5");
		mb.setTxUnidadeFin("2");
		// Leaving the end field when it is below the start (5 and 2) raises the end to 5; an end
		// above the start (7) is kept.
		mb.txUnidadeFinExit();
		assertEquals("5", mb.getTxUnidadeFin());
		mb.setTxUnidadeFin("7");
		mb.txUnidadeFinExit();
		assertEquals("7", mb.getTxUnidadeFin());
	}

	@Test
	public void providerNameIsLookedUpByCode() throws Exception {
		search();
		mb.setCodPrestador("456");
		// Code 456 is found. Code 999 is expected to give a configuration whose name is the
		// not-found text, not a null configuration.
		mb.searchProvider();
		assertEquals("Hospital Exemplo", mb.getProviderConfiguration().getName());
		mb.setCodPrestador("999");
		mb.searchProvider();
		assertEquals("Prestador não encontrado.", mb.getProviderConfiguration().getName());
	}

	@Test
	public void movementIsAnalysedWithAPartialValue() throws Exception {
		openLot();
		assertEquals(2, mb.getLstMovtos().size());
		// Movement 0 gets tipo "1" with 10 accepted. The query checks the amount, the processed
		// flag and the justification together, so if any one of them is missing it returns null.
		analyse(0, "1", "10", "Aceite parcial");
		assertTrue(messages().contains("Movimento enviado."));
		assertEquals(new BigDecimal("10.00"), value("SELECT vl_aceito FROM recurso WHERE id_movimento = 41 AND lg_processado AND tx_justif_operadora = 'Aceite parcial'"));
		// Reopening the page loads the stored analysis, so the type reads back as "1".
		mb.showSendRestrictionResource();
		assertEquals("1", mb.getCdTipoRecurso());

		// new String(new char[151]).replace('\0','x') builds 151 x's, one over the 150 limit; the
		// refusal must leave movement 42 unprocessed.
		analyse(1, "2", "15", new String(new char[151]).replace('\0', 'x'));
		assertTrue(messages().contains("O campo Justificativa deve possuir no máximo 150 caracteres."));
		assertEquals(false, value("SELECT lg_processado FROM recurso WHERE id_movimento = 42"));
	}

	@Test
	public void oneJustificationIsSetOnTheSelectedMovements() throws Exception {
		openLot();
		mb.setTxJustificativaGeral("Laudo ausente");
		// Movement 1 is checked before it has been analysed, so sending the general justification
		// is refused.
		mb.setObjMovtoSelecionado(mb.getLstMovtos().get(1));
		mb.setCheckbox();
		mb.sendResource();
		assertTrue(messages().contains("nenhum movimento selecionado foi analisado"));

		// After movement 0 is analysed and checked, the general justification replaces "Sem
		// laudo"; two recurso rows are expected to carry "Laudo ausente" with zero accepted.
		analyse(0, "1", "0", "Sem laudo");
		mb.setObjMovtoSelecionado(mb.getLstMovtos().get(0));
		mb.setCheckbox();
		mb.sendResource();
		assertTrue(messages().contains("Justificativa foi atualizada com sucesso!"));
		assertEquals(2L, value("SELECT COUNT(*) FROM recurso WHERE lg_processado AND vl_aceito = 0 AND tx_justif_operadora = 'Laudo ausente'"));
	}

	@Test
	public void lotIsReleasedOnceAnalysedAndConfirmedWithABillingPeriod() throws Exception {
		openLot();
		assertEquals("sendRestrictionResourceLote", mb.showSendLote());
		// Before any analysis the lot is not ready to release, while selected is expected to be
		// true.
		assertFalse(mb.getLotReadyToRelease());
		assertTrue(mb.getSelected());
		analyse(0, "2", "30", "Aceito");
		analyse(1, "2", "15", "Aceito");
		// Reopening the lot page after both movements are analysed works out readiness again.
		mb.showSendLote();
		assertTrue(mb.getLotReadyToRelease());

		// Cancelling a pending confirmation hides the dialog, and confirming without a billing
		// period posts the period message instead of releasing.
		mb.confirmRelease();
		mb.releaseCanceled();
		assertFalse(mb.getShowConfirm());
		mb.releaseConfirmed();
		assertTrue(messages().contains("Período deve ser selecionado."));
		// With a period chosen and the confirmation shown again, the release returns to the lot
		// list. The protocol row is then expected to hold status, charge flag, year, period and
		// user, joined with "|".
		mb.setPeriodoFat("2026/011");
		mb.confirmRelease();
		assertEquals("listRestrictionResourceOperator", mb.releaseConfirmed());
		assertTrue(messages().contains("Liberação enviada."));
		assertEquals("Liberado|TRUE|2026|11|operador", value("SELECT ds_status || '|' || lg_cobra_benef || '|' || dt_anoref || '|' || nr_perref || '|' || nm_usuario FROM protocolo WHERE nr_protocolo = 1"));
	}

	@Test
	public void movementAttachmentIsDownloaded() throws Exception {
		// The file is written inside sharedDir, the folder that BeanTestSupport sets in
		// restriction.resource.shared.dir.
		File anexo = new File(sharedDir, "laudo.txt");
		Files.write(anexo.toPath(), "laudo".getBytes());
		openLot();
		execute("UPDATE recurso SET ds_caminho_anexo = '" + anexo.getPath() + "', nm_anexo = 'laudo.txt' WHERE id_movimento = 41");
		// openLot runs again after the update, so the movement list is loaded with the new
		// attachment columns.
		openLot();
		mb.setObjMovtoSelecionado(mb.getLstMovtos().get(0));
		mb.showSendRestrictionResource();
		mb.downloadFile();
		// output collects everything written to the mocked response, so it must hold exactly the
		// file's bytes.
		assertEquals("laudo", output.toString());
	}

	@Test
	public void providerOpensOneProtocolReadOnly() throws Exception {
		// Runs as the default "prestador" user: opening a protocol from the provider side lands on
		// its documents and turns editing off.
		search();
		mb.setNrProtocoloIni("1");
		assertEquals("listDocument", mb.showListRestrictionResourceProvider());
		assertFalse(mb.getVisibleEdit());
		assertEquals("1004", mb.getLstInsertRestrictionProcessData().get(0).getObjGuia().getTxDocumento());
		// For this user the operator list action returns "listrestrictionresource" instead of the
		// operator outcome.
		assertEquals("listrestrictionresource", mb.showListRestrictionResourceOperator());
	}
}
