/*
 * Tests the provider's appeal entry bean, created through bean() while the default "prestador"
 * user is logged in. search() builds a fresh bean and searches a lot over a one-month period, and
 * openGuide() selects a guide along with its series and number. openMovement() opens a movement's
 * glosas and marks the first one, and appeal() adds a justification, type and value; each step
 * asserts the outcome it must return. The tests then add lines, attach files and send single
 * movements, guides or lists, checking the protocol numbers in messages and the recurso rows
 * through value. Switching system.erp to UNICOO inside a test lasts only until the next test's
 * setup.
 */
package com.welmeren.saude.tiss.restrictionresource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Date;

import org.junit.Test;
import org.richfaces.event.UploadEvent;
import org.richfaces.model.UploadItem;

public class InsertrestrictionresourceMBTest extends BeanTestSupport {

	/**
	 * Rebuilt by each search(), so searching again discards any send list built before.
	 */
	private InsertrestrictionresourceMB mb;

	private void search(String nrLote) throws Exception {
		mb = bean(new InsertrestrictionresourceMB());
		mb.setNrLote(nrLote);
		mb.setDtPeriodoIni(Date.valueOf("2026-11-01"));
		mb.setDtPeriodoFim(Date.valueOf("2026-11-30"));
		mb.searchByLoteAndPeriodo();
	}

	private void openGuide(int guia) {
		mb.setObjInsertRestrictionResourceSelecionado(mb.getLstInsertRestrictionResourceProcessData().get(guia));
		// The series and number are copied from the selected guide into the bean's own fields
		// before the list is opened.
		mb.setCdSerieGuia(mb.getObjInsertRestrictionResourceSelecionado().getObjGuia().getTxCdSerieGuia());
		mb.setNrGuia(mb.getObjInsertRestrictionResourceSelecionado().getObjGuia().getNrGuia());
		assertEquals("restrictionList", mb.showRestrictionList());
	}

	private void openMovement(int guia, int movto) {
		openGuide(guia);
		mb.setObjMovtoSelecionado(mb.getLstMovtos().get(movto));
		assertEquals("disallowanceList", mb.showDisallowanceList());
		// Index 0 followed by marcarGlosa selects the first glosa of the movement.
		mb.setNrIndexGlosaSel(0);
		mb.marcarGlosa();
	}

	private void appeal(int guia, int movto, String cdTipoRecurso, String vlGlosa) {
		openMovement(guia, movto);
		// The justification names the guide index, for example "Justificativa 1" for guide 1.
		mb.setTxJustificativa("Justificativa " + guia);
		mb.setCdTipoRecurso(cdTipoRecurso);
		mb.setVlGlosa(vlGlosa);
	}

	@Test
	public void searchFindsTheProvidersGuidesWithGlosasByLotOrPeriod() throws Exception {
		// Lot 500 yields two guides; an empty lot over the same period yields four.
		search("500");
		assertEquals(2, mb.getLstInsertRestrictionResourceProcessData().size());
		assertEquals("1002", mb.getLstInsertRestrictionResourceProcessData().get(1).getObjGuia().getTxDocumento());
		search("");
		assertEquals(4, mb.getLstInsertRestrictionResourceProcessData().size());

		// With neither a lot nor a period, the search posts the missing-parameter message and
		// leaves the list null; under UNICOO the message asks for a lot number instead.
		mb.setDtPeriodoIni(null);
		mb.setDtPeriodoFim(null);
		mb.searchByLoteAndPeriodo();
		assertNull(mb.getLstInsertRestrictionResourceProcessData());
		assertTrue(messages().contains("É necessário informar um dos parâmetros de pesquisa."));
		System.setProperty("system.erp", "UNICOO");
		mb.searchByLoteAndPeriodo();
		assertTrue(messages().contains("É necessário informar um número de lote para pesquisa."));
	}

	@Test
	public void guideMovementsComeFromTheGuideOrInUnicooFromTheErp() throws Exception {
		search("500");
		openGuide(0);
		// Under the default ERP setting the first guide has two movements, and the first of them
		// carries glosa 1705.
		assertEquals(2, mb.getLstMovtos().size());
		assertEquals("1705", mb.getLstMovtos().get(0).getCdGlosa());

		// After the switch to UNICOO, the second movement listed for the second guide is expected
		// to have code 40304361.
		System.setProperty("system.erp", "UNICOO");
		openGuide(1);
		assertEquals("40304361", mb.getLstMovtos().get(1).getCdMovimento());
	}

	@Test
	public void movementGlosasArePickedOneAtATimeWithTotalOrPartialValue() throws Exception {
		search("500");
		openMovement(0, 0);
		// Marking the first glosa leaves tipo "2", the glosa's full 50.0 as the value, and the
		// value field enabled.
		assertEquals(2, mb.getLstDisallowance().size());
		assertEquals("2", mb.getCdTipoRecurso());
		assertEquals("50.0", mb.getVlGlosa());
		assertTrue(mb.getAoHabilitaValorRecurso());

		// Marking index 1 clears index 0, so only one glosa is selected at a time.
		mb.setNrIndexGlosaSel(1);
		mb.marcarGlosa();
		assertFalse(mb.getLstDisallowance().get(0).getAoSelecionado());
		assertEquals("1801", mb.getObjGlosaSelecioanda().getCdGlosa());
		// Tipo "1" disables the value field. Going back to tipo "2" and refreshing puts the full
		// 50.0 back over the typed 10.
		mb.setCdTipoRecurso("1");
		assertFalse(mb.getAoHabilitaValorRecurso());
		mb.setVlGlosa("10");
		mb.setCdTipoRecurso("2");
		mb.refreshListDisallowance();
		assertEquals("50.0", mb.getVlGlosa());
	}

	@Test
	public void attachmentIsWrittenToTheSharedFolderAndAddedToTheMovementAppeal() throws Exception {
		search("500");
		// Tipo "1" with a value of 25 leaves upload enabled.
		appeal(0, 0, "1", "25");
		assertFalse(mb.getDisableUpload());
		File temp = File.createTempFile("laudo", ".txt");
		// insertFile stores a copy of the uploaded bytes and records its path, which the test
		// reads back byte for byte.
		mb.insertFile(new UploadEvent(new UploadItem("laudo.txt", "laudo".getBytes(), temp)));
		assertEquals(1, mb.getFiles().size());
		assertArrayEquals("laudo".getBytes(), Files.readAllBytes(new File(mb.getFiles().get(0).getDsCaminhoAnexo()).toPath()));

		// addItem puts the movement into the send list with value 25 and the attachment name.
		mb.addItem();
		assertTrue(messages().contains("Movimento incluído na lista de envio."));
		assertEquals(Float.valueOf(25), mb.getLstSendInsertRestrictionResource().get(0).getObjMovto().getVlRecursado());
		assertEquals("laudo.txt", mb.getLstSendInsertRestrictionResource().get(0).getObjLstMovtosSend().get(0).getNmAnexo());
		// clearUploadData empties the pending files.
		mb.clearUploadData();
		assertTrue(mb.getFiles().isEmpty());

		// An upload name that carries a client directory still produces a stored file whose name
		// ends with the bare laudo.txt.
		mb.insertFile(new UploadEvent(new UploadItem("C:/laudos/laudo.txt", "laudo".getBytes(), temp)));
		File gravado = new File(mb.getFiles().get(0).getDsCaminhoAnexo());
		assertTrue(gravado.getName().endsWith("laudo.txt"));
		assertArrayEquals("laudo".getBytes(), Files.readAllBytes(gravado.toPath()));
	}

	@Test
	public void partialValueAboveTheDisallowedOneIsNotAdded() throws Exception {
		search("500");
		// A value of 60 over a 50.0 glosa is refused, and the send list is never created, so it
		// stays null rather than empty.
		appeal(0, 0, "1", "60");
		mb.addItem();
		assertTrue(messages().contains("Valor parcial informado não pode ser maior que o valor total glosado."));
		assertNull(mb.getLstSendInsertRestrictionResource());
	}

	@Test
	public void wholeGuideIsListedOnceOrSentAtOnce() throws Exception {
		search("500");
		openGuide(1);
		// The whole-guide page lists the guide's two glosas, and the test picks the second.
		assertEquals("completeanalysis", mb.showAnalysisDocument());
		assertEquals(2, mb.getLstDisallowance().size());
		mb.setObjGlosaSelecioanda(mb.getLstDisallowance().get(1));
		mb.setTxJustificativa("Guia inteira");
		// addItemGuide is expected to set tipo 1 on the guide, and a second call for the same
		// guide is refused.
		mb.addItemGuide();
		assertEquals(1, mb.getLstSendInsertRestrictionResource().get(0).getObjGuia().getCdTipoRecurso());
		mb.addItemGuide();
		assertTrue(messages().contains("Guia já incluída na lista."));

		// Sending the listed guide opens protocol 2, and two recurso rows are expected under it
		// with the chosen glosa and justification.
		mb.sendRestrictionResourceGuide();
		assertTrue(messages().contains("Processo finalizado com sucesso."));
		assertEquals(2L, value("SELECT COUNT(*) FROM recurso WHERE nr_protocolo = 2 AND cd_glosa = '1801' AND tx_justif_prestador = 'Guia inteira'"));
	}

	@Test
	public void oneMovementIsSentAtOnceUnderANewProtocol() throws Exception {
		search("500");
		// The second movement of guide 1, with tipo "2" and 25, is sent at once; the bean returns
		// to the appeal list, announces protocol 2 and stores 25.00 for movement 22.
		appeal(1, 1, "2", "25");
		assertEquals("listrestrictionresource", mb.sendRestrictionResource());
		assertTrue(messages().contains("Protocolo: 2"));
		assertEquals(new BigDecimal("25.00"), value("SELECT vl_recursado FROM recurso WHERE nr_protocolo = 2 AND id_movimento = 22"));
	}

	@Test
	public void unicooSendTellsTheGuidesProtocol() throws Exception {
		search("500");
		// UNICOO is set after the search, so the guides were loaded under GPS and only the send
		// follows the UNICOO rules.
		System.setProperty("system.erp", "UNICOO");
		appeal(1, 0, "2", "20");
		mb.sendRestrictionResource();
		assertTrue(messages(), messages().contains("Recurso de glosa esta sendo enviado para operadora. Protocolo: 2"));
		// Afterwards, the guide in the search list is expected to carry the new protocol number.
		assertEquals("2", mb.getLstInsertRestrictionResourceProcessData().get(1).getObjGuia().getNrProtocolo());

		// A list send under UNICOO opens the next protocol, 3.
		appeal(0, 0, "2", "20");
		mb.addItem();
		mb.setTxJustificativa("Lista");
		mb.sendListRestrictionResource();
		assertTrue(messages(), messages().contains("Recurso de glosa esta sendo enviado para operadora. Protocolo: 3"));
	}

	@Test
	public void sendListSendsTheLinesLeftUnderOneProtocol() throws Exception {
		search("");
		// Adds the first movement of guides 0, 1 and 2, each with value "0".
		for (int guia = 0; guia < 3; guia++) {
			appeal(guia, 0, "2", "0");
			mb.addItem();
		}
		// Removing the middle line must keep its movement 21 out of the database while 11 and 31
		// go under protocol 2; the send list is emptied after sending.
		mb.setInsertRestrictionResourceProcessDataRemove(mb.getLstSendInsertRestrictionResource().get(1));
		mb.removeLine();
		mb.setTxJustificativa("Lista");
		assertEquals("listrestrictionresource", mb.sendListRestrictionResource());
		assertTrue(messages().contains("Protocolo: 2"));
		assertEquals(2L, value("SELECT COUNT(*) FROM recurso WHERE nr_protocolo = 2 AND id_movimento IN (11, 31)"));
		assertNull(value("SELECT id_movimento FROM recurso WHERE id_movimento = 21"));
		assertTrue(mb.getLstSendInsertRestrictionResource().isEmpty());
	}

	@Test
	public void consultFiltersOwnProtocolsAndUpdatesTheirStatus() throws Exception {
		mb = bean(new InsertrestrictionresourceMB());
		// A one-month period finds protocol 1 as the first row.
		mb.setDtPeriodoIni(Date.valueOf("2026-12-01"));
		mb.setDtPeriodoFim(Date.valueOf("2026-12-31"));
		mb.searchRestrictionResourceByProtocolAndPeriodo();
		assertEquals("1", mb.getLstRestrictionResourceProcessData().get(0).getProtocolNumber());

		// With movement 41 processed, updateStatus on protocol 1 is expected to change the listed
		// status to "Em análise".
		execute("UPDATE recurso SET lg_processado = TRUE WHERE id_movimento = 41");
		mb.setProtocol("1");
		mb.updateStatus();
		assertEquals("Em análise", mb.getLstRestrictionResourceProcessData().get(0).getDsStatus());

		// Setting nmBeneficiarioIni to "E" leaves nothing to list and posts the no-data message.
		mb.setNmBeneficiarioIni("E");
		mb.searchRestrictionResourceByProtocolAndPeriodo();
		assertTrue(messages().contains("Não foram encontrados dados para o filtro informado."));
		// A nrUnidCarteiraIni of 10000 must be refused because it is not below the end bound.
		mb.setNrUnidCarteiraIni(10000);
		mb.searchRestrictionResourceByProtocolAndPeriodo();
		assertTrue(messages().contains("Unidade da Carteira Inicial deve ser MENOR que Unidade da Carteira Final"));
	}

	@Test
	public void downloadSendsOnlyTheUsersOwnFilesInsideTheSharedFolder() throws Exception {
		mb = bean(new InsertrestrictionresourceMB());
		// Uploads first, then points the download fields at the stored copy.
		mb.insertFile(new UploadEvent(new UploadItem("anexo.txt", "anexo".getBytes(), File.createTempFile("anexo", ".txt"))));
		mb.setNmArquivoTemp("anexo.txt");
		mb.setDsCaminhoTemp(mb.getFiles().get(0).getDsCaminhoAnexo());
		mb.downloadFile();
		assertEquals("anexo", output.toString());

		// As user "outro", the same download writes nothing, since output still holds only one
		// copy.
		login("outro");
		mb.downloadFile();
		assertEquals("anexo", output.toString());
		// Back as "prestador", a path outside the shared folder is refused with the not-found
		// message, and again nothing is written.
		login("prestador");

		mb.setDsCaminhoTemp(File.createTempFile("fora", ".txt").getPath());
		mb.downloadFile();
		assertTrue(messages().contains("Não foi possível localizar o arquivo"));
		assertEquals("anexo", output.toString());
	}
}
