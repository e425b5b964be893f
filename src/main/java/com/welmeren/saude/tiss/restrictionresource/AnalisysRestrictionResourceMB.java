/*
 * Backs the screens where appeal lots are searched, their documents and movements are analysed,
 * and the lot is finally released. searchRestrictionResource fills lstRestrictionResource from
 * range filters. The chosen lot in restrictionResourceSelecionado then drives listDoctos, and its
 * provider code and protocol number go into every send. The page must set
 * objInsertRestrictionResourceSelecionado and objMovtoSelecionado before showListMovtos,
 * showSendRestrictionResource or sendRestrictionResource run. A single movement is sent by
 * sendRestrictionResource, a shared justification for several movements by sendResource, and the
 * release by liberaLoteRecursoGlosa. Navigation methods return view outcomes, and an empty outcome
 * keeps the current page.
 */
package com.welmeren.saude.tiss.restrictionresource;

import com.datasul.common.util.ReturnMaximumDowntime;
import com.datasul.foundationws.tissws.restrictionresource.services.RestrictionResourceLocal;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData.Movtos;
import com.datasul.foundationws.tissws.restrictionresource.utils.ProtocolRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.RestrictionResourceProcessData;
import com.datasul.foundationws.usermanager.entity.ProviderConfiguration;
import com.datasul.foundationws.usermanager.service.ProviderManager;
import com.welmeren.connector.progress.appserver.progressdata.tiss.FilterRecursoOperadoraProgressData;
import com.welmeren.connector.progress.database.connectors.util.DatabaseSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class AnalisysRestrictionResourceMB {

	private static Logger logger = Logger.getLogger(AnalisysRestrictionResourceMB.class);

	/**
	 * Injected service that does every lot and document search, every movement send and the lot
	 * release in this bean.
	 */
	@EJB(beanInterface = RestrictionResourceLocal.class, name = "ejb3/RestrictResourceLocal")
	private RestrictionResourceLocal restrictionResourceLocal;

	/**
	 * Used only by searchProvider to look up a provider configuration by its code.
	 */
	@EJB(beanInterface = ProviderManager.class, name = "ejb3/ProviderManagerEJB")
	private ProviderManager providerManager;

	private String codPrestador;

	private String nrProtocolo;

	/**
	 * Starts as an empty object so page bindings have a target before searchProvider runs;
	 * replaced by the lookup result or by a placeholder.
	 */
	private ProviderConfiguration providerConfiguration = new ProviderConfiguration();
 
	/**
	 * Lots returned by the last searchRestrictionResource; holds whatever the service returned, so
	 * it can be null.
	 */
	private List<RestrictionResourceProcessData> lstRestrictionResource =  new ArrayList<RestrictionResourceProcessData>();

	/**
	 * Documents of the selected lot, loaded by listDoctos and reset to an empty list when that
	 * load fails; sendResource and atualizaJustificativa work over all of them.
	 */
	private List<InsertRestrictionResourceProcessData> lstInsertRestrictionProcessData =  new ArrayList<InsertRestrictionResourceProcessData>();

	/**
	 * Selected lot: key for findRestrictionDocumentByLote, source of the protocol data for sends,
	 * and carrier of the billing fields written by liberaLoteRecursoGlosa.
	 */
	private RestrictionResourceProcessData restrictionResourceSelecionado = new RestrictionResourceProcessData();

	private InsertRestrictionResourceProcessData doctoSelecionado = new InsertRestrictionResourceProcessData();

	/**
	 * Movement under edit, set from the page; showSendRestrictionResource,
	 * searchDisallowanceByMovtos, sendRestrictionResource and setCheckbox all read it without a
	 * null check except setCheckbox.
	 */
	private Movtos objMovtoSelecionado;

	/**
	 * Movements of the selected document, null until showListMovtos runs; sendResource iterates it
	 * directly.
	 */
	private List<InsertRestrictionResourceProcessData.Movtos> lstMovtos = null;

	/**
	 * Document whose movements are on screen; sendRestrictionResource sets its appeal type and
	 * merges the edited movement into its send list.
	 */
	private InsertRestrictionResourceProcessData objInsertRestrictionResourceSelecionado; 

	/**
	 * Receipt date range for the lot search; initFilters sets both ends to the current moment.
	 */
	private Date dtPeriodoIni;
	private Date dtPeriodoFim;
	private String nrLote;
	private String cdSerieGuia;
	private int nrGuia;
	private String txAno;
	private String txMes;
	/**
	 * Range bounds kept as text from the form and parsed to numbers only in
	 * searchRestrictionResource.
	 */
	private String txUnidadeIni;
	private String txUnidadeFin;
	private String codPrestadorIni;
	private String codPrestadorFin;
	private String codGrPrestadorIni;
	private String codGrPrestadorFim;
	private String nrProtocoloIni;
	private String nrProtocoloFin;
	/**
	 * Disallowances of the selected movement, filled by searchDisallowanceByMovtos.
	 */
	private List<InsertRestrictionResourceProcessData.Glosas> lstDisallowance = null;
	private String cdTransacao;
	private String cdDocumento;
	private Integer  nrSequencia;
	private String nrGuiaPrestador; 
	/**
	 * Grid column filters, all reset to empty strings by cleanGridSearch.
	 */
	private String guiaFilter;
	private String userFilter;
	private String transactionFilter;
	private String serieFilter;
	private String doctoFilter;
	private String guiaAtendFilter;
	/**
	 * Justification that sendResource applies to every selected movement; it must be non-blank and
	 * at most 150 characters.
	 */
	private String txJustificativaGeral;
	private String txJustificativaPrestador;
	/**
	 * Operator justification for the single movement edited in sendRestrictionResource, with the
	 * same 150-character limit.
	 */
	private String txJustificativaOperadora;
	private String vlRecursado;
	/**
	 * Accepted value as typed; sendRestrictionResource parses it as a float and accepts a comma as
	 * decimal separator.
	 */
	private String vlRecursadoAceito;
	/**
	 * Appeal type: "1" is checked against the total disallowed value as a partial amount, "2" is
	 * the default set by showSendRestrictionResource.
	 */
	private String cdTipoRecurso;
	private boolean aoHabilitaValorRecurso;
	/**
	 * Reset to empty at the start of sendRestrictionResource and tested after each send; a
	 * non-empty value is shown as an error.
	 */
	private String errors = StringUtils.EMPTY;
	/**
	 * Billing period picked from getPeriodoFaturamento, in the form year, slash, three-digit
	 * period.
	 */
	private String periodoFat;
	/**
	 * Whether the beneficiary is charged on release; initFilters sets false and checkBenefCharge
	 * may set true.
	 */
	private Boolean selected;
	/**
	 * True for the operator flow and false for the provider flow; initFilters and
	 * showListRestrictionResourceProvider set it.
	 */
	private Boolean visibleEdit ;
	private Boolean visibleEditProvider ;
	/**
	 * Set by lotHasMovementNotAnalyzed: true only when no movement of any loaded document is
	 * unprocessed.
	 */
	private Boolean lotReadyToRelease;
	/**
	 * Drives the release confirmation dialog through confirmRelease, releaseConfirmed and
	 * releaseCanceled.
	 */
	private Boolean showConfirm;

	/**
	 * Server file path of the selected movement's attachment, read by downloadFile.
	 */
	private String dsCaminhoAnexo;

	private String nmAnexo;

	/**
	 * Billing periods loaded once by init; stays empty if that load throws.
	 */
	private List<String> periodoFaturamentoList = new ArrayList<String>();

	/**
	 * Movements chosen by the last sendResource; atualizaJustificativa marks them processed only
	 * after a successful send.
	 */
	private List<InsertRestrictionResourceProcessData.Movtos> objLstMovtosEnvio = new ArrayList<InsertRestrictionResourceProcessData.Movtos>();

	/**
	 * Método responsável por retornar uma lista de períodos de faturamento - perimovi.
	 * 
	 * @return Lista de períodos de faturamento - perimovi.
	 */
	public List<SelectItem> getPeriodoFaturamento() {
		// One item per loaded period, then a blank item appended last so the empty choice is
		// always offered; liberaLoteRecursoGlosa rejects that blank when charging is selected.
		List<SelectItem> periodoFaturamentoItems = new ArrayList<SelectItem>();
		for (String periodoFaturamento : periodoFaturamentoList) {
			periodoFaturamentoItems.add(new SelectItem(periodoFaturamento));
		}  
		periodoFaturamentoItems.add(new SelectItem(""));
		return periodoFaturamentoItems;
	}
	 
	/**
	 * Filters are cleared before reloading so filter text from an earlier lot cannot hide rows of
	 * the new document list.
	 */
	public String showListDocument() {
		cleanGridSearch(); 
		listDoctos();
		return "listDocument";
	}

	/**
	 * Documents must load first because lotHasMovementNotAnalyzed reads them; checkBenefCharge may
	 * pre-check the charge box before the page shows.
	 */
	public String showSendLote() {
		listDoctos();
		checkBenefCharge();
		lotHasMovementNotAnalyzed();
		return "sendRestrictionResourceLote";
	}
	
	/**
	 * A visibleEdit already false keeps the provider flow and leaves its protocol range alone;
	 * null or true switches to the operator flow with the widest protocol range. Every other range
	 * is reset to its full width, both dates to now, and charging is unchecked.
	 */
	public void initFilters(){
		if (getVisibleEdit() != null && !getVisibleEdit()){ 
			setVisibleEdit(false);
		} else {
			setVisibleEdit(true);
			setNrProtocoloIni("0"); 
			setNrProtocoloFin("99999999999"); 
		}
		setTxUnidadeIni("0");
		setTxUnidadeFin("9999");
		setCodPrestadorIni("0");
		setCodPrestadorFin("99999999");
		setCodGrPrestadorIni("0");
		setCodGrPrestadorFim("99");
		setDtPeriodoIni(new Date());
		setDtPeriodoFim(new Date());
		setSelected(false);
	}
	
	/**
	 * Stops at the first unprocessed movement. With no documents, or documents without movements,
	 * the lot counts as ready to release.
	 */
	private void lotHasMovementNotAnalyzed() {
		for (InsertRestrictionResourceProcessData irs : lstInsertRestrictionProcessData) {
			for (Movtos movement : irs.getObjLstMovtos()) {
				if (!movement.isAoMovtoProcessado()){
					setLotReadyToRelease(false);
					return;
				}
			}
		}
		setLotReadyToRelease(true);
	}

	/**
	 * Operator mode searches and stays on the lot list; provider mode only navigates, without
	 * searching.
	 */
	public String showListRestrictionResourceOperator() {
		if (getVisibleEdit()){
			searchRestrictionResource();
			return "listRestrictionResourceOperator";
		} else {
			return showListRestrictionResource();
		}
	}

	/**
	 * Copying the start protocol into the end narrows the search to one protocol, e.g. start "123"
	 * searches 123 to 123. The loop leaves the last lot found selected, and the previous selection
	 * stays when nothing is found.
	 */
	public String showListRestrictionResourceProvider() { 
		setVisibleEdit(false);
		setNrProtocoloFin(getNrProtocoloIni());
		searchRestrictionResource();
		for (RestrictionResourceProcessData restrictionResource : lstRestrictionResource) {
			this.restrictionResourceSelecionado = restrictionResource;
		}
		return showListDocument();
	}
	
	public String showListRestrictionResource() {
		return "listrestrictionresource";
	}

	/**
	 * Fills the form from the selected movement. The type starts as "2", with the accepted value
	 * prefilled from the appealed value. For a processed movement with a stored accepted value,
	 * that value is shown instead; when it is below the appealed value the type becomes "1". For
	 * example, appealed 100 and accepted 40 shows "40.0" with type "1". When the appealed value is
	 * null, both value fields keep their previous text.
	 */
	public String showSendRestrictionResource() { 
		setTxJustificativaPrestador(objMovtoSelecionado.getTxJustificativaPrestador());
		setTxJustificativaOperadora(objMovtoSelecionado.getTxJustificativaOperadora());
		setDsCaminhoAnexo(objMovtoSelecionado.getDsCaminhoAnexo());
		setNmAnexo(objMovtoSelecionado.getNmAnexo());
		cdTipoRecurso = "2";
		if (objMovtoSelecionado.getVlRecursado() != null) {
			vlRecursado = String.valueOf( objMovtoSelecionado.getVlRecursado() );	
			vlRecursadoAceito = String.valueOf( objMovtoSelecionado.getVlRecursado() );
		}
		if (objMovtoSelecionado.isAoMovtoProcessado()
			&& objMovtoSelecionado.getVlRecursadoAceito() != null) {
			vlRecursadoAceito = String.valueOf( objMovtoSelecionado.getVlRecursadoAceito() );	
			if (objMovtoSelecionado.getVlRecursadoAceito() < objMovtoSelecionado.getVlRecursado()){
				cdTipoRecurso = "1";
			}
		}

		searchDisallowanceByMovtos(); 
 
		return "sendRestrictionResource";
	}

	public String showListMovtos() {
		// Uses the movement list of the document chosen on the page; that document must be set
		// first.
		lstMovtos = objInsertRestrictionResourceSelecionado.getObjLstMovtos();
		return "listMovtoRestrictionResource";
	}

	/**
	 * On failure the list becomes empty rather than null, so the loops in
	 * lotHasMovementNotAnalyzed and sendResource still run.
	 */
	private void listDoctos() {
		try {
			lstInsertRestrictionProcessData = restrictionResourceLocal.findRestrictionDocumentByLote(restrictionResourceSelecionado);
		} catch (Exception e) {          
			lstInsertRestrictionProcessData = new ArrayList<InsertRestrictionResourceProcessData>();
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro ao pesquisar documentos do lote. ", null));
			e.printStackTrace();
		}
	}  

	/**
	 * Runs once after injection. A failure reading the session timeout property is reported but
	 * does not stop the filters or the period list from loading.
	 */
	@PostConstruct
	public void init() {
		 
		HttpServletRequest request = ((HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest());
		
		try {
			request.getSession().setMaxInactiveInterval(ReturnMaximumDowntime.getSessionLimitTimeFromProperties());
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Ocorreu um erro ao ler o valor da propriedade 'com.welmeren.security.downtime'." + 
					"Entre em contato com o administrador do sistema!", null));
			e.printStackTrace();
		}	
		
		initFilters();

		try {
			// If the period query throws, the field keeps its initial empty list and the period
			// selector offers only the blank item.
			periodoFaturamentoList = searchPeriodoFaturamento();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null lookup is replaced by a new configuration whose name carries the "not found" text, so
	 * the page still has a name to show.
	 */
	public void searchProvider() {
		providerConfiguration = providerManager.findProviderConfigurationByIdentity(codPrestador);
		if (providerConfiguration == null) {
			this.providerConfiguration = new ProviderConfiguration();
			this.providerConfiguration.setName("Prestador não encontrado.");
		}
	}

	/**
	 * Each bound is set only when its text is non-empty, so a blank field leaves that bound unset
	 * in the filter. Unit, provider and group bounds are parsed as int. Protocol bounds use
	 * BigDecimal because the default upper bound 99999999999 exceeds the int range. Text that is
	 * not a number throws NumberFormatException, which the outer catch reports as a lot search
	 * error.
	 */
	public String searchRestrictionResource() {
		try {
			FilterRecursoOperadoraProgressData filterRecursoOperadoraProgressData = new FilterRecursoOperadoraProgressData();

			if (this.getTxUnidadeIni() != null && !this.getTxUnidadeIni().equals(""))
				filterRecursoOperadoraProgressData.setcdUnidPrestadorIni(Integer.parseInt(this.getTxUnidadeIni()));

			if (this.getTxUnidadeFin() != null && !this.getTxUnidadeFin().equals(""))
				filterRecursoOperadoraProgressData.setcdUnidPrestadorFim(Integer.parseInt(this.getTxUnidadeFin()));

			if (this.getCodPrestadorIni() != null && !this.getCodPrestadorIni().equals(""))
				filterRecursoOperadoraProgressData.setcdPrestadorIni(Integer.parseInt(this.getCodPrestadorIni()));

			if (this.getCodPrestadorFin() != null && !this.getCodPrestadorFin().equals(""))
				filterRecursoOperadoraProgressData.setcdPrestadorFim(Integer.parseInt(this.getCodPrestadorFin()));

			if (this.getCodGrPrestadorIni() != null && !this.getCodGrPrestadorIni().equals(""))
				filterRecursoOperadoraProgressData.setcdGrPrestadorIni(Integer.parseInt(this.getCodGrPrestadorIni()));

			if (this.getCodGrPrestadorFim() != null && !this.getCodGrPrestadorFim().equals(""))
				filterRecursoOperadoraProgressData.setcdGrPrestadorFim(Integer.parseInt(this.getCodGrPrestadorFim()));

			if (this.getNrProtocoloIni() != null && !this.getNrProtocoloIni().equals("")) {
				filterRecursoOperadoraProgressData.setnrProtocoloIni(new BigDecimal(this.getNrProtocoloIni()));
			}
			if (this.getNrProtocoloFin() != null && !this.getNrProtocoloFin().equals("")) {
				filterRecursoOperadoraProgressData.setnrProtocoloFim(new BigDecimal(this.getNrProtocoloFin()));
			}
			if (this.getDtPeriodoIni() != null && !this.getDtPeriodoIni().equals(""))
				filterRecursoOperadoraProgressData.setdtRecebtoIni(new java.sql.Date(this.getDtPeriodoIni().getTime()));
			
			if (this.getDtPeriodoFim() != null && !this.getDtPeriodoFim().equals(""))
				filterRecursoOperadoraProgressData.setdtRecebtoFim(new java.sql.Date(this.getDtPeriodoFim().getTime()));

			lstRestrictionResource = restrictionResourceLocal.findRestrictionResourceByProtocolAndProviderAndDate(filterRecursoOperadoraProgressData);

			// An empty result only adds an information message; the list is still replaced.
			if (lstRestrictionResource == null || lstRestrictionResource.size() == 0) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Não há dados para os filtros informados.", null));
			}
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,	"Erro ao pesquisar lotes. ", null));
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The disallowances come from the movement object itself, with no service call; the message
	 * appears only for an empty list, not a null one.
	 */
	public String searchDisallowanceByMovtos() {

		try {
			lstDisallowance = objMovtoSelecionado.getLstObjGlosa(); 

			if (lstDisallowance != null && lstDisallowance.isEmpty())
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Não foram encontrados Glosas para esse movimento.", null));

		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,	"Erro ao pesquisar glosas. ", null));
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Apagar o filtro da grid de pesquisa.
	 */
	public void cleanGridSearch() {
		setGuiaFilter(StringUtils.EMPTY);
		setUserFilter(StringUtils.EMPTY);
		setTransactionFilter(StringUtils.EMPTY);
		setSerieFilter(StringUtils.EMPTY);
		setDoctoFilter(StringUtils.EMPTY);
		setGuiaAtendFilter(StringUtils.EMPTY); 
	}

	/**
	 * Derived on every read from the type: false for "1" and true for anything else, null
	 * included.
	 */
	public boolean getAoHabilitaValorRecurso() {
		if (cdTipoRecurso != null 
			&&	cdTipoRecurso.equals("1")) {
			this.aoHabilitaValorRecurso = false;
		} else {
			this.aoHabilitaValorRecurso = true;
		}
		return aoHabilitaValorRecurso;
	}

	/**
	 * Validates and sends one movement. The justification is copied into the movement before
	 * validation, so a rejected attempt still leaves the new text on it.
	 */
	public String sendRestrictionResource() {
		Boolean lgExiste = false;
		errors = "";
		Float  fVlGlosa = 0f;
		try {  
			objMovtoSelecionado.setTxJustificativaOperadora(getTxJustificativaOperadora());
			if (StringUtils.isNotEmpty(getTxJustificativaOperadora()) && getTxJustificativaOperadora().length() > 150) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "O campo Justificativa deve possuir no máximo 150 caracteres.", null));
				return "";
			}

			// Only a non-null, all-blank justification is rejected here; a null one passes on to
			// the value checks.
			if (getTxJustificativaOperadora() != null && getTxJustificativaOperadora().trim().length() == 0) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "O campo Justificativa deve ser preenchido.", null));
				return "";
			}
			try { 
				// A comma is turned into a dot before parsing, e.g. "12,50" becomes 12.5; a null
				// or non-numeric value is rejected with a message.
				fVlGlosa = Float.parseFloat( getVlRecursadoAceito().replace(",", ".") );
			} catch (Exception e) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "Valor de glosa informado esta incorreto.", null));
				return "";
			} 
			
			// For type "1" the accepted value may not exceed the disallowed total, e.g. disallowed
			// 80 with "90" typed is refused.
			if (getCdTipoRecurso().equals("1") && fVlGlosa > objMovtoSelecionado.getVlGlosado()) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "Valor parcial informado não pode ser maior que o valor total glosado.", null));
				return "";
			}
			objInsertRestrictionResourceSelecionado.getObjGuia().setCdTipoRecurso(Integer.parseInt(getCdTipoRecurso())); 
			objMovtoSelecionado.setVlRecursadoAceito(fVlGlosa); 
			// Marked processed before the send; the catch below sets it back to false if anything
			// later throws.
			objMovtoSelecionado.setAoMovtoProcessado(true); 

			// Entries already in the send list with the same id get the new accepted value and
			// processed flag; if none matches, the movement itself is appended.
			for (InsertRestrictionResourceProcessData.Movtos pMovtosSend : objInsertRestrictionResourceSelecionado.getObjLstMovtosSend()) { 
				if (pMovtosSend.getId() == objMovtoSelecionado.getId()) {
					 
					lgExiste = true;  
					pMovtosSend.setVlRecursadoAceito(objMovtoSelecionado.getVlRecursadoAceito());
					pMovtosSend.setAoMovtoProcessado(objMovtoSelecionado.isAoMovtoProcessado());
				}  
			}
			
			if (!lgExiste) {
				objInsertRestrictionResourceSelecionado.getObjLstMovtosSend().add(objMovtoSelecionado);
			}
			  
			// Only the selected document goes into this send, not every document of the lot.
			List<InsertRestrictionResourceProcessData> lstInsert = new ArrayList<InsertRestrictionResourceProcessData>();
			lstInsert.add(objInsertRestrictionResourceSelecionado);

			// Protocol data comes from the selected lot with blank CPF and CNPJ; with no lot
			// selected it is sent empty.
			ProtocolRestrictionResourceProcessData protocolRestrictionResourceProcessData = new ProtocolRestrictionResourceProcessData();
			if (restrictionResourceSelecionado != null) {
				protocolRestrictionResourceProcessData.setCodigoPrestadorNaOperadora(restrictionResourceSelecionado.getCdPrestador());
				protocolRestrictionResourceProcessData.setNumeroProtocolo(restrictionResourceSelecionado.getProtocolNumber()); 
				protocolRestrictionResourceProcessData.setCpfContratado(StringUtils.EMPTY);
				protocolRestrictionResourceProcessData.setCnpjContratado(StringUtils.EMPTY);
			}

			restrictionResourceLocal.sendRestrictionResourceGPS(lstInsert, null, protocolRestrictionResourceProcessData, "O");

			// Reported errors are shown together with a hint, and the "sent" message below is
			// still added afterwards.
			if (errors != null && !errors.trim().equals("")) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, errors, null));
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO, "Para Maiores informações, consulte a tela \"Consultar Dados Transmitidos.\" ", null));
			}

			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Movimento enviado.", null));
		} catch (Exception e) {
			objMovtoSelecionado.setAoMovtoProcessado(false); 
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro no envio. " + e.getMessage(), null));
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Releases the selected lot. The charge flag is always copied from the checkbox, but period
	 * and user are set only when charging is selected.
	 */
	public String liberaLoteRecursoGlosa() {
		String msgErro = null;
		Integer nMes = 0, nAno = 0;
		restrictionResourceSelecionado.setCobraBenef(getSelected());
		if (getSelected()) {
			if (getPeriodoFat() == null || (getPeriodoFat() != null && getPeriodoFat().equals("")) ){ 
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "Período deve ser selecionado.", null));
				return null;
			}
			// The year is read from the first four characters and the period from the sixth
			// onward, so a period part such as "007" parses to 7.
			nAno = Integer.parseInt(getPeriodoFat().substring(0,4));
			nMes = Integer.parseInt(getPeriodoFat().substring(5,getPeriodoFat().length()));
			restrictionResourceSelecionado.setCobraBenef(getSelected());
			restrictionResourceSelecionado.setDtAnoRef(nAno);
			restrictionResourceSelecionado.setNrPerRef(nMes);
			restrictionResourceSelecionado.setUsuarioFoundation(getUserName());
		}
		try {
			// The service returns an error text or null; an exception and a returned text both
			// keep the user on the page.
			msgErro = restrictionResourceLocal.liberaLoteRecursoGlosa(restrictionResourceSelecionado);
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro na liberação do lote: " + e.getMessage(), null));
			e.printStackTrace();
			return "";
		}
		if (msgErro != null) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro na liberação do lote: " + msgErro, null) );
			return "";
		}

		FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Liberação enviada.", null) );
		// On success the lot list is reloaded through the operator navigation, which repeats the
		// search in operator mode.
		return showListRestrictionResourceOperator();
	}


	/**
	 * Blur handler for the start unit: a non-blank start other than "0" is copied into the end,
	 * e.g. "12" makes the range 12 to 12. A blank start becomes "0" and a negative one is reset to
	 * "0". Non-numeric text makes parseInt throw.
	 */
	public void txUnidadeIniExit() {
		if (this.getTxUnidadeIni() != null
			&& 	!this.getTxUnidadeIni().trim().equals("") 
			&&  !this.getTxUnidadeIni().trim().equals("0")) {
				setTxUnidadeFin(this.getTxUnidadeIni());
		}
		
		if (this.getTxUnidadeIni().trim().equals("")) {
			this.setTxUnidadeIni("0");
		}
		
		if (!this.getTxUnidadeIni().trim().equals("")) {
			if (Integer.parseInt(this.getTxUnidadeIni().trim()) < 0) {
				this.setTxUnidadeIni("0");
			}
	 	}
	}

	/**
	 * Blur handler for the end unit: a blank end takes the start value, and so does an end that is
	 * negative or below the start. For example, start 30 with end 10 becomes 30 to 30.
	 */
	public void txUnidadeFinExit() {
		if (getTxUnidadeFin() == null || getTxUnidadeFin().trim().equals(""))
			setTxUnidadeFin(getTxUnidadeIni());

		if (!getTxUnidadeFin().trim().equals("")) {

			if (Integer.parseInt(getTxUnidadeFin().trim()) < 0) {
				setTxUnidadeFin(getTxUnidadeIni());
			}

			if (Integer.parseInt(getTxUnidadeIni().trim()) > Integer.parseInt(getTxUnidadeFin().trim())) {
				setTxUnidadeFin(getTxUnidadeIni());
			}
		}

	}

	/**
	 * Reads the billing periods open for account maintenance. Each row is formatted as year, slash
	 * and the period left-padded to three digits, e.g. period 7 gives ".../007". Rows are ordered
	 * by year and then period, so the selector lists them in that order.
	 */
	public List<String> searchPeriodoFaturamento() throws Exception {

		Connection con = null;
		PreparedStatement stm = null;
		ResultSet rs = null;
		List<String> periodoFaturamentoList = new ArrayList<String>();
		try {
			con = new DatabaseSession().getConnection();

			String qSelectOracle = "Select s.cd_sit_per As cdsitper, p.dt_anoref as dtanoref, p.nr_perref as nrperref "
					+ "  From perimovi p "
					+ "  Inner Join sit_per s On (s.cd_sit_per = p.cd_sit_per) "
					+ "  And s.lg_manutencao_contas = 1 "
					+ "Order By p.dt_anoref, p.nr_perref";

			String qSelectProgress = "Select \"sit-per\".\"cd-sit-per\" as cdsitper, perimovi.\"dt-anoref\" as dtanoref, perimovi.\"nr-perref\" as nrperref "
					+ "From perimovi "
					+ " Inner Join \"sit-per\" On (\"sit-per\".\"cd-sit-per\" = perimovi.\"cd-sit-per\") "
					+ "And \"sit-per\".\"lg-manutencao-contas\" = 1 "
					+ "order by perimovi.\"dt-anoref\", perimovi.\"nr-perref\"";
			
			// The query with quoted, hyphenated names is tried first; on SQLException the first
			// statement is closed and the same query with underscore names is run instead. If both
			// fail, a message is added and the empty list is returned.
			try {
				stm = con.prepareStatement(qSelectProgress);
				rs = stm.executeQuery();
			} catch (SQLException s) {
				try {
					if (stm != null) stm.close();
					stm = con.prepareStatement(qSelectOracle);
					rs = stm.executeQuery();
				} catch (SQLException sq) {
					FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, 
							"Falha ao pesquisar períodos referentes ao movimento. ", null));
				}
			}

			if (rs != null) {
				while (rs.next()) {
					periodoFaturamentoList.add(rs.getString("dtanoref") + "/" + StringUtils.leftPad(rs.getString("nrperref"), 3, "0"));
				}	
			}
		} finally {
			// Statement and connection are closed here whether the queries succeed or throw.
			if (stm != null) stm.close();
			if (con != null) con.close();
		}

		return periodoFaturamentoList;
	}

	/**
	 * Name of the authenticated principal of the current request; used as the user recorded on the
	 * lot release.
	 */
	public String getUserName() {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return request.getUserPrincipal().getName();
	}
	
	/**
	 * Confirmation flow: this shows the dialog, releaseConfirmed hides it and releases, and
	 * releaseCanceled only hides it.
	 */
	public void confirmRelease() {
		setShowConfirm(true);
	}

	public String releaseConfirmed() {
		setShowConfirm(false);
		return liberaLoteRecursoGlosa();
	}
	
	public void releaseCanceled() {
		setShowConfirm(false);
	}
 
	/**
	 * Download do arquivo anexado caso exista arquivo.
	 */
	public void downloadFile() {

		// With no path the method returns silently; a path to a missing file adds an error message
		// instead.
		if (getDsCaminhoAnexo() == null) return;

		File file = new File(getDsCaminhoAnexo());

		if(!file.exists()){
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Não foi possível localizar o arquivo", null));
			return;
		}

		try{
			FacesContext facesContext = FacesContext.getCurrentInstance();
			HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();

			// Reset clears any buffered output and headers before the file bytes are written.
			response.reset();
			response.setHeader("Content-Type", "application/octet-stream");
			response.setHeader("Content-Disposition", "attachment;filename="+ getNmAnexo());

			OutputStream responseOutputStream = response.getOutputStream();
			InputStream fileInputStream       = new FileInputStream(file);
			try {
				byte[] bytesBuffer                = new byte[2048];
				int bytesRead;

				// Copies the file in 2048-byte chunks until read reports no more bytes.
				while((bytesRead = fileInputStream.read(bytesBuffer)) > 0) {
					responseOutputStream.write(bytesBuffer, 0, bytesRead);
				}

				responseOutputStream.flush();
			} finally {
				fileInputStream.close();
			}
			responseOutputStream.close();

			// Marks the response done so JSF does not render a view after the raw file bytes.
			facesContext.responseComplete();
		}
		catch(IOException Excpt){
			Excpt.printStackTrace();
		}
	}

	/**
	 * Toggles the selection flag of the current movement; does nothing when no movement is
	 * selected.
	 */
	public void setCheckbox() {
		if (objMovtoSelecionado != null) {
			if (objMovtoSelecionado.getLgSelecionado()) {
				objMovtoSelecionado.setLgSelecionado(false);
			} else {
				objMovtoSelecionado.setLgSelecionado(true);
			}
		}
	}

	/**
	 * Sends every document of the lot, whose send lists sendResource has just set. Returns false
	 * when errors is non-empty or anything throws. Only on success are the sent movements marked
	 * processed.
	 */
	public Boolean atualizaJustificativa() {

		ProtocolRestrictionResourceProcessData protocolRestrictionResourceProcessData = new ProtocolRestrictionResourceProcessData();

		try {   
			if (restrictionResourceSelecionado != null) {
				protocolRestrictionResourceProcessData.setCodigoPrestadorNaOperadora(restrictionResourceSelecionado.getCdPrestador());
				protocolRestrictionResourceProcessData.setNumeroProtocolo(restrictionResourceSelecionado.getProtocolNumber()); 
				protocolRestrictionResourceProcessData.setCpfContratado(StringUtils.EMPTY);
				protocolRestrictionResourceProcessData.setCnpjContratado(StringUtils.EMPTY);
			} 
			restrictionResourceLocal.sendRestrictionResourceGPS(lstInsertRestrictionProcessData, null, protocolRestrictionResourceProcessData, "O");

			if (errors != null && !errors.trim().equals("")) {
				return false; 
			}
			
			for (Movtos movimento : objLstMovtosEnvio) {
				movimento.setAoMovtoProcessado(true);
			}

		} catch (Exception e) {
			return false; 
		}
		return true;
	}

	/**
	 * Applies one justification to several selected movements. Unlike sendRestrictionResource, a
	 * null justification is rejected here as well.
	 */
	public void sendResource() {

		Boolean lgSelecionado = false;
		Boolean lgResultado = false;
		Boolean lgAcatado = false;
		int qtdeMovtosAnalisados = 0;
		Movtos movtoTemp = null;

		objLstMovtosEnvio = new ArrayList<InsertRestrictionResourceProcessData.Movtos>();

		if (getTxJustificativaGeral() != null && getTxJustificativaGeral().length() > 150) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, "O campo Justificativa deve possuir no máximo 150 caracteres.", null));
			return;
		}

		if (getTxJustificativaGeral() == null || getTxJustificativaGeral().trim().length() == 0) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, "O campo Justificativa deve ser preenchido.", null));
			return; 
		}
 
		// Counts selected movements that are already processed and stops once a second one is
		// found. A processed one with accepted value 0 becomes the template, and any other
		// accepted value marks the group as accepted.
		for (Movtos movimento : lstMovtos) {
			if (movimento.isAoMovtoProcessado() && movimento.getLgSelecionado()) {
				qtdeMovtosAnalisados++;

				if (movimento.getVlRecursadoAceito().floatValue() == 0f) {
					movtoTemp = movimento;
				} else {
					lgAcatado = true;
				}
				if (qtdeMovtosAnalisados > 1) {
					break;
				}
			}
		}
		 
		// The checks require exactly one selected, processed movement, and its accepted value must
		// be 0. For example, A processed at 0 with B and C unprocessed passes; A and D both
		// processed fails.
		if (lgAcatado) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, "Não foi possível atualizar a justificativa, um ou mais movimento(s) foram acatados!", null));
			return;
		}
		if (movtoTemp == null) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, "Não foi possível atualizar a justificativa, nenhum movimento selecionado foi analisado", null));
			return;
		}
		if (qtdeMovtosAnalisados > 1) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, "Não foi possível atualizar a justificativa, mais de um movimento selecionado já foi analisado", null));
			return;
		}
 
		// Every selected movement, including the template, gets the template's accepted value and
		// the shared justification, and joins the send list.
		for (Movtos movimento : lstMovtos) {
			if (movimento.getLgSelecionado()) {
				movimento.setVlRecursadoAceito(movtoTemp.getVlRecursadoAceito());
				movimento.setTxJustificativaOperadora(getTxJustificativaGeral());
				objLstMovtosEnvio.add(movimento);
				lgSelecionado = true;
			}
		}

		if (!lgSelecionado) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, "Não foi possível atualizar a justificativa, selecione ao menos um movimento!", null));
			return;
		} 

		// Every document of the lot receives this same send list before the batch send.
		for (InsertRestrictionResourceProcessData lista : lstInsertRestrictionProcessData) {
			lista.setObjLstMovtosSend(objLstMovtosEnvio);
		}

		lgResultado = atualizaJustificativa();
		if (!lgResultado) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, "Não foi possível atualizar a justificativa.", null));
		} else {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO, "Justificativa foi atualizada com sucesso!", null));
			// The justification field is cleared only after a successful update, so a failed
			// attempt keeps the typed text.
			setTxJustificativaGeral("");
		}
	}
 
	/**
	 * Boolean.valueOf is true only for "true" in any letter case. Any other value, or a missing
	 * property, leaves the checkbox unchanged rather than forcing it to false.
	 */
	public void checkBenefCharge(){
		String lgCobraUsuario = System.getProperty("restriction.resource.charge.benef");
		if (Boolean.valueOf(lgCobraUsuario)) {
			setSelected(Boolean.valueOf(lgCobraUsuario));
		}
	} 
	
	public String getCodPrestador() {
		return codPrestador;
	}

	public List<InsertRestrictionResourceProcessData> getLstInsertRestrictionProcessData() {
		return lstInsertRestrictionProcessData;
	}

	public void setLstInsertRestrictionProcessData(List<InsertRestrictionResourceProcessData> lstInsertRestrictionProcessData) {
		this.lstInsertRestrictionProcessData = lstInsertRestrictionProcessData;
	}

	public RestrictionResourceProcessData getRestrictionResourceSelecionado() {
		return restrictionResourceSelecionado;
	}

	public void setRestrictionResourceSelecionado(RestrictionResourceProcessData restrictionResourceSelecionado) {
		this.restrictionResourceSelecionado = restrictionResourceSelecionado;
	}

	public String getNrProtocolo() {
		return nrProtocolo;
	}

	public void setNrProtocolo(String nrProtocolo) {
		this.nrProtocolo = nrProtocolo;
	}

	public List<RestrictionResourceProcessData> getLstRestrictionResource() {
		return lstRestrictionResource;
	}

	public void setLstRestrictionResource(List<RestrictionResourceProcessData> lstRestrictionResource) {
		this.lstRestrictionResource = lstRestrictionResource;
	}

	public ProviderConfiguration getProviderConfiguration() {
		return providerConfiguration;
	}

	public void setProviderConfiguration(ProviderConfiguration providerConfiguration) {
		this.providerConfiguration = providerConfiguration;
	}

	public void setCodPrestador(String codPrestador) {
		this.codPrestador = codPrestador;
	}

	public Date getDtPeriodoIni() {
		return dtPeriodoIni;
	}

	public void setDtPeriodoIni(Date dtPeriodoIni) {
		this.dtPeriodoIni = dtPeriodoIni;
	}

	public Date getDtPeriodoFim() {
		return dtPeriodoFim;
	}

	public void setDtPeriodoFim(Date dtPeriodoFim) {
		this.dtPeriodoFim = dtPeriodoFim;
	}

	public InsertRestrictionResourceProcessData getDoctoSelecionado() {
		return doctoSelecionado;
	}

	public void setDoctoSelecionado(InsertRestrictionResourceProcessData doctoSelecionado) {
		this.doctoSelecionado = doctoSelecionado;
	}

	public List<Movtos> getLstMovtos() {
		return lstMovtos;
	}

	public void setLstMovtos(List<Movtos> lstMovtos) {
		this.lstMovtos = lstMovtos;
	}

	public InsertRestrictionResourceProcessData getObjInsertRestrictionResourceSelecionado() {
		return objInsertRestrictionResourceSelecionado;
	}

	public void setObjInsertRestrictionResourceSelecionado(InsertRestrictionResourceProcessData objInsertRestrictionResourceSelecionado) {
		this.objInsertRestrictionResourceSelecionado = objInsertRestrictionResourceSelecionado;
	}

	public Movtos getObjMovtoSelecionado() {
		return objMovtoSelecionado;
	}

	public void setObjMovtoSelecionado(Movtos objMovtoSelecionado) {
		this.objMovtoSelecionado = objMovtoSelecionado;
	}

	public String getNrLote() {
		return nrLote;
	}

	public void setNrLote(String nrLote) {
		this.nrLote = nrLote;
	}

	public String getCdSerieGuia() {
		return cdSerieGuia;
	}

	public void setCdSerieGuia(String cdSerieGuia) {
		this.cdSerieGuia = cdSerieGuia;
	}

	public int getNrGuia() {
		return nrGuia;
	}

	public void setNrGuia(int nrGuia) {
		this.nrGuia = nrGuia;
	}

	public String getTxAno() {
		return txAno;
	}

	public void setTxAno(String txAno) {
		this.txAno = txAno;
	}

	public String getTxMes() {
		return txMes;
	}

	public void setTxMes(String txMes) {
		this.txMes = txMes;
	}

	public String getTxUnidadeIni() {
		return txUnidadeIni;
	}

	public void setTxUnidadeIni(String txUnidadeIni) {
		this.txUnidadeIni = txUnidadeIni;
	}

	public String getTxUnidadeFin() {
		return txUnidadeFin;
	}

	public void setTxUnidadeFin(String txUnidadeFin) {
		this.txUnidadeFin = txUnidadeFin;
	}

	public String getCodPrestadorIni() {
		return codPrestadorIni;
	}

	public void setCodPrestadorIni(String codPrestadorIni) {
		this.codPrestadorIni = codPrestadorIni;
	}

	public String getCodPrestadorFin() {
		return codPrestadorFin;
	}

	public void setCodPrestadorFin(String codPrestadorFin) {
		this.codPrestadorFin = codPrestadorFin;
	}

	public String getCodGrPrestadorIni() {
		return codGrPrestadorIni;
	}

	public void setCodGrPrestadorIni(String codGrPrestadorIni) {
		this.codGrPrestadorIni = codGrPrestadorIni;
	}

	public String getCodGrPrestadorFim() {
		return codGrPrestadorFim;
	}

	public void setCodGrPrestadorFim(String codGrPrestadorFim) {
		this.codGrPrestadorFim = codGrPrestadorFim;
	}

	public String getNrProtocoloIni() {
		return nrProtocoloIni;
	}

	public void setNrProtocoloIni(String nrProtocoloIni) {
		this.nrProtocoloIni = nrProtocoloIni;
	}

	public String getNrProtocoloFin() {
		return nrProtocoloFin;
	}

	public void setNrProtocoloFin(String nrProtocoloFin) {
		this.nrProtocoloFin = nrProtocoloFin;
	}

	public List<InsertRestrictionResourceProcessData.Glosas> getLstDisallowance() {
		return lstDisallowance;
	}

	public void setLstDisallowance(List<InsertRestrictionResourceProcessData.Glosas> lstDisallowance) {
		this.lstDisallowance = lstDisallowance;
	}

	public String getcdTransacao() {
		return cdTransacao;
	}

	public void setcdTransacao(String cdTransacao) {
		this.cdTransacao = cdTransacao;
	}

	public String getcdDocumento() {
		return cdDocumento;
	}

	public void setcdDocumento(String cdDocumento) {
		this.cdDocumento = cdDocumento;
	}

	public Integer getnrSequencia() {
		return nrSequencia;
	}

	public void setnrSequencia(Integer nrSequencia) {
		this.nrSequencia = nrSequencia;
	}

	public String getnrGuiaPrestador() {
		return nrGuiaPrestador;
	}

	public void setnrGuiaPrestador(String nrGuiaPrestador) {
		this.nrGuiaPrestador = nrGuiaPrestador;
	}

	public String getGuiaFilter() {
		return guiaFilter;
	}

	public void setGuiaFilter(String guiaFilter) {
		this.guiaFilter = guiaFilter;
	}

	public String getUserFilter() {
		return userFilter;
	}

	public void setUserFilter(String userFilter) {
		this.userFilter = userFilter;
	}

	public String getTransactionFilter() {
		return transactionFilter;
	}

	public void setTransactionFilter(String transactionFilter) {
		this.transactionFilter = transactionFilter;
	}

	public String getSerieFilter() {
		return serieFilter;
	}

	public void setSerieFilter(String serieFilter) {
		this.serieFilter = serieFilter;
	}

	public String getDoctoFilter() {
		return doctoFilter;
	}

	public void setDoctoFilter(String doctoFilter) {
		this.doctoFilter = doctoFilter;
	}

	public String getGuiaAtendFilter() {
		return guiaAtendFilter;
	}

	public void setGuiaAtendFilter(String guiaAtendFilter) {
		this.guiaAtendFilter = guiaAtendFilter;
	}

	public String getTxJustificativaGeral() {
		return txJustificativaGeral;
	}

	public void setTxJustificativaGeral(String txJustificativaGeral) {
		this.txJustificativaGeral = txJustificativaGeral;
	}

	public String getTxJustificativaPrestador() {
		return txJustificativaPrestador;
	}

	public void setTxJustificativaPrestador(String txJustificativaPrestador) {
		this.txJustificativaPrestador = txJustificativaPrestador;
	}

	public String getTxJustificativaOperadora() {
		return txJustificativaOperadora;
	}

	public void setTxJustificativaOperadora(String txJustificativaOperadora) {
		this.txJustificativaOperadora = txJustificativaOperadora;
	}

	public String getVlRecursado() {
		return vlRecursado;
	}

	public void setVlRecursado(String vlRecursado) {
		this.vlRecursado = vlRecursado;
	}

	public String getVlRecursadoAceito() {
		return vlRecursadoAceito;
	}

	public void setVlRecursadoAceito(String vlRecursadoAceito) {
		this.vlRecursadoAceito = vlRecursadoAceito;
	}

	/**
	 * sendRestrictionResource calls equals on this value, so showSendRestrictionResource must have
	 * set it first.
	 */
	public String getCdTipoRecurso() {
		return cdTipoRecurso;
	}

	public void setCdTipoRecurso(String cdTipoRecurso) {
		this.cdTipoRecurso = cdTipoRecurso;
	}

	public String getPeriodoFat() {
		return periodoFat;
	}

	public void setPeriodoFat(String periodoFat) {
		this.periodoFat = periodoFat;
	}

	/**
	 * Boxed value that liberaLoteRecursoGlosa unboxes; initFilters gives it a value before the
	 * page uses it.
	 */
	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	public Boolean getVisibleEdit() {
		return visibleEdit;
	}
	public void setVisibleEdit(Boolean visibleEdit) {
		this.visibleEdit = visibleEdit;
	}

	public Boolean getVisibleEditProvider() {
		return visibleEditProvider;
	}

	public void setVisibleEditProvider(Boolean visibleEditProvider) {
		this.visibleEditProvider = visibleEditProvider;
	}

	/**
	 * Boxed flag that stays null until showSendLote computes it.
	 */
	public Boolean getLotReadyToRelease() {
		return lotReadyToRelease;
	}

	public void setLotReadyToRelease(Boolean lotReadyToRelease) {
		this.lotReadyToRelease = lotReadyToRelease;
	}

	public Boolean getShowConfirm() {
		return showConfirm;
	}

	public void setShowConfirm(Boolean showConfirm) {
		this.showConfirm = showConfirm;
	}

	/**
	 * Set from the selected movement in showSendRestrictionResource; downloadFile opens this path
	 * on the server.
	 */
	public void setDsCaminhoAnexo(String dsCaminhoAnexo) {
		this.dsCaminhoAnexo = dsCaminhoAnexo;
	}

	public String getDsCaminhoAnexo() {
		return dsCaminhoAnexo;
	}

	public void setNmAnexo(String nmAnexo) {
		this.nmAnexo = nmAnexo;
	}

	public String getNmAnexo() {
		return nmAnexo;
	}
}
