/*
 * Backs the screens where a provider user searches lots, guides and movements, picks a
 * disallowance (glosa), then queues or sends an appeal against it, and lists or downloads what was
 * sent. Search actions fill lstInsertRestrictionResourceProcessData, lstMovtos, lstDisallowance
 * and lstRestrictionResourceProcessData, mostly through the injected RestrictionResourceLocal
 * service. The objects the page selects (objInsertRestrictionResourceSelecionado,
 * objMovtoSelecionado and objGlosaSelecionada) then drive addItem, addItemGuide and the send
 * methods. Queued appeals build up in lstSendInsertRestrictionResource, one per guide series and
 * document, until sendListRestrictionResource submits them and empties the list. The system
 * property system.erp chooses between the GPS path and the other back-end path, and
 * restriction.resource.shared.dir roots the per-user upload folder that insertFile writes to and
 * downloadFile reads from.
 */
package com.welmeren.saude.tiss.restrictionresource;

import com.datasul.common.util.ReturnMaximumDowntime;
import com.datasul.foundationws.tissws.restrictionresource.services.RestrictionResourceLocal;
import com.datasul.foundationws.tissws.restrictionresource.services.implementation.RestrictionResourceBean;
import com.datasul.foundationws.tissws.restrictionresource.utils.FileUpload;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData.Glosas;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData.Movtos;
import com.datasul.foundationws.tissws.restrictionresource.utils.ProtocolRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.RestrictionResourceProcessData;
import com.welmeren.connector.progress.appserver.progressdata.RowErrorsProgressData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.Principal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.richfaces.event.UploadEvent;
import org.richfaces.model.UploadItem;

public class InsertrestrictionresourceMB {

	private static Logger log = Logger.getLogger(InsertrestrictionresourceMB.class); 

	/**
	 * Injected by the container; every call to the back end for searching, protocol generation,
	 * status refresh and sending goes through this service.
	 */
	@EJB(beanInterface=RestrictionResourceLocal.class, name="ejb3/RestrictResourceLocal")
	private RestrictionResourceLocal restrictionResourceLocal;
	private String nrProtocoloRecursoGlosa;
	private RestrictionResourceProcessData restrictionResourceProcessDataSelection = null;
	/**
	 * Result of searchRestrictionResourceByProtocolAndPeriodo; it is cleared in place when the
	 * first returned row carries middleware errors.
	 */
	private List<RestrictionResourceProcessData> lstRestrictionResourceProcessData = null;
	/**
	 * Period bounds shared by both searches and by the GPS protocol request; inicio and the send
	 * methods set both to the current moment.
	 */
	private Date dtPeriodoIni;
	private Date dtPeriodoFim;	
	private Calendar dtPeriodoIniCalendar;
	private Calendar dtPeriodoFimCalendar;
	/**
	 * The filter bounds below go in pairs to findLstRestrictionByNrProtocolAndDate; inicio starts
	 * them at a wide range, and validaFiltrosRecursoGlosa rejects a start above its end for unit,
	 * card and guide year.
	 */
	private int nrUnidCarteiraIni;
	private BigDecimal nrCarteiraIni;
	private int nrUnidCarteiraFim;
	private BigDecimal nrCarteiraFim;
	private String nmBeneficiarioIni;
	private String nmBeneficiarioFim;
	private int nrAnoGuiaIni;
	private int nrGuiaIni;
	private int nrAnoGuiaFim;
	private int nrGuiaFim;
	private BigDecimal nrGuiaPrestIni;
	private BigDecimal nrGuiaPrestFim;
	private String nrLote;
	private boolean aoHabilitaPeriodo;
	/**
	 * Passed unchanged as a flag to the protocol-and-period search.
	 */
	private boolean aoRegistrosSemFalha;
	private String cdSerieGuia;
	private int nrGuia;
	private String txAno;
	private String txMes;
	private String cdTransacao;
	private String cdDocumento;
	private Integer nrSequencia;
	private String nrGuiaPrestador;
	/**
	 * Guide picked on the page; addItem, addItemGuide and the send methods read its guide and its
	 * movement lists, so the page must set it before any of them runs.
	 */
	private InsertRestrictionResourceProcessData objInsertRestrictionResourceSelecionado;
	/**
	 * Row the page marks for removeLine to take out of the queue.
	 */
	private InsertRestrictionResourceProcessData insertRestrictionResourceProcessDataRemove;
	/**
	 * Queue of appeals built by addItem and addItemGuide; addItemLstSendInsertRestrictionResource
	 * creates it on first use and sendListRestrictionResource empties it after a send.
	 */
	private List<InsertRestrictionResourceProcessData> lstSendInsertRestrictionResource;
	/**
	 * Lot search result from searchByLoteAndPeriodo; it is set to null when the lot number or
	 * period that the back end requires is missing.
	 */
	private List<InsertRestrictionResourceProcessData> lstInsertRestrictionResourceProcessData = null;
	/**
	 * Movements of the chosen guide, filled by searchMovtosByGuia and read by showAnalysisDocument
	 * to build the glosa list.
	 */
	private List<Movtos> lstMovtos = null;
	private InsertRestrictionResourceProcessData objInsertRestrictionResourceProcessData = null;
	private HttpServletRequest request;
	private String txJustificativa;
	/**
	 * Second logger, named from the service bean's class string, used by marcarGlosa,
	 * refreshListDisallowance and verificaCaminhoDestino.
	 */
	private static java.util.logging.Logger logger = java.util.logging.Logger.getLogger( RestrictionResourceBean.class.toString() );
	/**
	 * Kept apart from objMovtoSelecionado; only its own getter and setter touch it.
	 */
	private Movtos objMovimentoSelecionado = null;

	/**
	 * Compared as the strings "1" and "2"; addItem and sendRestrictionResource check the value
	 * against the disallowed amount only for "1".
	 */
	private String cdTipoRecurso; // 1 Total - 2 Parcial
	private Movtos objMovtoSelecionado; // Movimento Selecionado para mandar Recurso
	private List<Glosas> lstDisallowance = null; //Lista de Glosas do Movimento
	private int nrIndexGlosaSel; // Index do Item Selecionado na Lista de Glosas
	private boolean aoHabilitaValorRecurso;
	/**
	 * Set by marcarGlosa or by the setter; addItem, addItemGuide and sendRestrictionResourceGuide
	 * refuse to go on while it is null.
	 */
	private Glosas objGlosaSelecionada = null;
	/**
	 * Appeal value as typed, with either a comma or a dot as decimal separator; marcarGlosa,
	 * refreshListDisallowance and showDisallowanceList overwrite it with the movement's full
	 * disallowed value.
	 */
	private String vlGlosa;
	/**
	 * Error text: reset to empty by the sends and the lot search, set to null before the protocol
	 * search scans results, and holding the service's reply after a send that is not on the GPS
	 * path.
	 */
	private String errors = "";
	/**
	 * Protocol whose status updateStatus asks the service to refresh.
	 */
	private String protocol;
	private String mensagemErro = "";
	private boolean fieldGPS;
	private boolean fieldUNICOO;
	private int scrollerPage;
	private String guiaFilter;
	private String userFilter;
	private String transactionFilter;
	private String serieFilter;
	private String doctoFilter;
	private String guiaAtendFilter;
	private Boolean visibleProvider;
	/**
	 * Recomputed from the system property by getDisableUpload on each read.
	 */
	private Boolean disableUpload;
	/**
	 * Last computed upload destination; insertFile rebuilds it step by step from the base
	 * directory up to the full stored file path.
	 */
	private String dsCaminhoAnexo;
	/**
	 * Public field, also exposed through getShowMessage and setShowMessage.
	 */
	public Boolean showMessage = false;
    /**
     * Attachments of the appeal being edited; insertFile and showDisallowanceList empty it before
     * adding, so after either it holds at most one entry, and the add methods read only its first
     * element.
     */
    private ArrayList<FileUpload> files = new ArrayList<FileUpload>();
    /**
     * Display name and disk path that the page sets before it calls downloadFile.
     */
    private String nmArquivoTemp;
    private String dsCaminhoTemp;
	
	/**
	 * Navigation outcome for the appeal list view; the outcome strings returned by the show
	 * methods must match the application's navigation rules.
	 */
	public String showListRestrictionResource(){
		return "listrestrictionresource";
	}

	public String showSendTempListRestrictionResource(){
		return "sendTempListRestrictionResource";
	}

	/**
	 * Returns the empty outcome, so no navigation rule is expected to match and the current view
	 * is shown again.
	 */
	public String refreshListRestrictionResource(){
		return "";
	}
	
	/**
	 * Sets the search filters to wide defaults: unit 0 to 9999, card 0 to 9999999999999, guide
	 * year 0 to 9999, guide number up to 99999999 and provider guide 0 to 99999999999999999999,
	 * with both period bounds at the current moment and an empty lot. It is called from init.
	 */
	private void inicio() {
		setNrUnidCarteiraIni(0);
		setNrCarteiraIni(new BigDecimal("0"));
		setNrAnoGuiaIni(0);
		setNrGuia(0);
		setNrUnidCarteiraFim(9999);
		setNrCarteiraFim(new BigDecimal("9999999999999"));
		setNrAnoGuiaFim(9999);
		setNrGuiaFim(99999999);
		setNrGuiaPrestIni(new BigDecimal("0"));
		setNrGuiaPrestFim(new BigDecimal("99999999999999999999"));
		
		setDtPeriodoIni(new Date());
		setDtPeriodoFim(new Date());		
		setNrLote("");
	}
	
	/**
	 * Handles a RichFaces upload event. It reduces the name to a bare file name, builds a per-user
	 * destination under restriction.resource.shared.dir, records the upload in files and writes
	 * its bytes to disk. Failures show up as faces messages and are not thrown to the caller.
	 */
	public void insertFile(UploadEvent event) {
		String filePathName = "";
		String absolutePath = "";
		String fileName = "";
		
		UploadItem item = event.getUploadItem();
		FileUpload itemTemp = new FileUpload();
		
		// The prefix pattern gives twelve digits (day, month, two-digit year, hour, minute and
		// second), so repeated uploads of one name get different stored names unless they land in
		// the same second.
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        

    	// Only one attachment is kept per appeal, so an earlier upload is dropped from the list
    	// before the new one is recorded; clearUploadData only empties the list and leaves earlier
    	// files on disk.
    	if (getFiles().size() > 0){
    		clearUploadData();
    	}

        
		dsCaminhoAnexo = System.getProperty("restriction.resource.shared.dir");

		// Makes the base directory end in a backslash before verificaCaminhoDestino appends the
		// uploads level.
		if (!dsCaminhoAnexo.substring(dsCaminhoAnexo.length()-1).equals("\\")){
			dsCaminhoAnexo = dsCaminhoAnexo + "\\";
		}
		
		// If reading the name or the temporary file fails, filePathName stays empty, the tokenizer
		// yields nothing, and the stored name becomes just the timestamp.
		try{
			filePathName =  event.getUploadItem().getFileName();
			absolutePath = event.getUploadItem().getFile().getAbsolutePath();
		}catch(Exception evt){
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
							"Ocorreu algum erro ao fazer o upload do arquivo", null));
		}
		
		// Keeps only the last token after splitting on backslash and slash, so a browser-supplied
		// full path such as C:\docs\laudo.pdf reduces to laudo.pdf.
		StringTokenizer st = new StringTokenizer(filePathName, "\\/");
	    while (st.hasMoreElements()) 
	    	fileName = st.nextToken();
	    
	    // Returns the user folder, creating it when needed, or the empty string when no user is
	    // logged in or a folder cannot be created; that empty result ends the upload here.
	    dsCaminhoAnexo = verificaCaminhoDestino(dsCaminhoAnexo);
	    
	    if (dsCaminhoAnexo.equals("")){
	    	FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
							"Nao foi possivel anexar o arquivo informado!", null));
	    	return;
	    }
	    
	    // Final stored path: user folder, then the twelve timestamp digits, then the bare name,
	    // for example the folder followed by twelve digits and laudo.pdf.
	    dsCaminhoAnexo = dsCaminhoAnexo + sdf.format(timestamp) + fileName;
	    
        // The FileUpload keeps the original name for display and the stored path, so addItem and
        // addItemGuide can copy both onto movements.
        itemTemp.setName(item.getFileName());
		itemTemp.setData(item.getData());
		itemTemp.setLength(item.getFileSize());
		itemTemp.setDsCaminhoAnexo(dsCaminhoAnexo);

		files.add(itemTemp);
		
	    //Grava o arquivo no diretorio de anexos
        try {

            // The stream is closed in finally even when the write fails; an exception from opening
            // or closing goes to the outer catch, which also prints the stack trace.
            FileOutputStream out = new FileOutputStream(dsCaminhoAnexo);
            try {
                out.write(item.getData());
            }
            catch (IOException ioException) {
            	FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								"Nao foi possivel anexar o arquivo informado!", null));
            }
            finally {
                out.close();
            }
        } catch (Exception excecao) {
        	FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
							"Nao foi possivel anexar o arquivo informado!", null));
            excecao.printStackTrace();
        }         
	}
	
	public void destroyAttributeSession(String attribute) {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpSession session = (HttpSession) context.getExternalContext().getSession(false);
		session.removeAttribute("");
	}
	
	/**
	 * Asks the service to refresh the status of the protocol in the protocol field, passing the
	 * logged-in principal or null when there is none, then reruns the protocol-and-period search
	 * so the list shows the new state.
	 */
	public String updateStatus() throws Exception {
		
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
				.getExternalContext().getRequest();
		Principal principal = null;

		if (request.getUserPrincipal() != null) {
			principal = request.getUserPrincipal();
		}
		
		try {
			restrictionResourceLocal.sendSolicStatusRestrictionResource(protocol, principal);
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro na consulta do registro!", null));
			e.printStackTrace();
		}		
		
		// The search runs again whether or not the status request failed.
		searchRestrictionResourceByProtocolAndPeriodo();
		
		return "";
	}
	
	/**
	 * @param pId
	 * @return identifica se ja existe registro de recurso de glosa por guia
	 * (tipo 1) com o Id informado na lista que permite ao usuario incluir
	 * recursos de glosas de guias diferentes.
	 */
	public boolean verificaExistenciaRecursoGuia(Integer pId) {
		// Linear scan of the queue that returns false when the queue is null. A match needs both
		// the same guide id, compared with equals, and recurso type 1, so a guide that is queued
		// only as a type 2 movement does not block a whole-guide appeal.
		boolean vAoEncontrou = false;
		
		if (lstSendInsertRestrictionResource != null) {
			for (InsertRestrictionResourceProcessData insertRestrictionResourceProcessData : 
									lstSendInsertRestrictionResource) {
				
				if (insertRestrictionResourceProcessData.getObjGuia()
									.getId().equals(pId) 
							&& insertRestrictionResourceProcessData.getObjGuia()
									.getCdTipoRecurso() == 1) {
					
					vAoEncontrou = true;
					break;

				}
			}
		}
		
		return vAoEncontrou;
	}	
	
	/**
	 * Adiciona os registros na lista de envio radar ou/e na lista de
	 * lote de protocolo.
	 */
	public String addItemGuide() {
		// The checks run in order and the first failure stops the add: a glosa must be selected,
		// the justification must be at most 150 characters and not blank, and the guide must not
		// already be queued as type 1. A null justification passes both text checks.
		FileUpload item = null;
		
		//Agrupado por guia
		if (objGlosaSelecionada == null) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Selecione uma glosa para o recurso.",
							null));
		} else if (getTxJustificativa() != null  && getTxJustificativa().length() > 150 ) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"O campo Justificativa deve possuir no máximo 150 caracteres.",
								null));	
		} else if (getTxJustificativa() != null  && getTxJustificativa().trim().length() == 0 ) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"O campo Justificativa deve ser preenchido.",
								null));
		} else if (verificaExistenciaRecursoGuia(
				objInsertRestrictionResourceSelecionado.getObjGuia().getId())) {
			
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Guia já incluída na lista.",
							null));
		} else {
            // Builds the queued entry from the selected guide, its movements and its send list,
            // then marks it as a whole-guide appeal of type 1 carrying the justification and the
            // chosen glosa code.
            InsertRestrictionResourceProcessData ObjRestrictionSelecionadoTemp = 
            	new InsertRestrictionResourceProcessData();
            
            // Copia Guia e ObjListMovtosSend independente do tipo envio
            ObjRestrictionSelecionadoTemp.setObjGuia(
								objInsertRestrictionResourceSelecionado.getObjGuia());
            ObjRestrictionSelecionadoTemp
            	.setObjLstMovtos(objInsertRestrictionResourceSelecionado.getObjLstMovtos());          
			ObjRestrictionSelecionadoTemp
				.setObjLstMovtosSend(objInsertRestrictionResourceSelecionado.getObjLstMovtosSend());
				
            ObjRestrictionSelecionadoTemp.getObjGuia().setCdTipoRecurso(1);
			ObjRestrictionSelecionadoTemp.getObjGuia().setTxJustificativa(getTxJustificativa());
			ObjRestrictionSelecionadoTemp.getObjGuia().setCdGlosa(objGlosaSelecionada.getCdGlosa());
			
			//Verifica anexos carregados
	    	if (getFiles().size() > 0){
	    		item = getFiles().get(0);
	    	}            
			
			for (InsertRestrictionResourceProcessData.Movtos movto : 
                                        ObjRestrictionSelecionadoTemp.getObjLstMovtos()) {
		        movto.setTxJustificativaPrestador(getTxJustificativa());
		        // A whole-guide appeal contests the full amount: each movement's appealed value is
		        // set to its disallowed value, so 150.00 disallowed gives 150.00 appealed.
		        movto.setVlRecursado(movto.getVlGlosado());
		        
		        if (item != null) {
		        	movto.setDsCaminhoAnexo(item.getDsCaminhoAnexo());		        	
		        	movto.setNmAnexo(item.getName());
		        } else {
		        	movto.setDsCaminhoAnexo("");				
		        	movto.setNmAnexo("");
		        }
			}

            // The movements are also added to the selected guide's send list, which the later send
            // methods pass to the service.
            objInsertRestrictionResourceSelecionado.getObjLstMovtosSend().addAll(
            							ObjRestrictionSelecionadoTemp.getObjLstMovtos());
            
			// Replaces any queued entry with the same guide series and document; otherwise the
			// entry is appended.
			addItemLstSendInsertRestrictionResource(ObjRestrictionSelecionadoTemp);
			
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
										 "Guia incluída na lista de envio.",
										 null));
		}
		
		destroyAttributeSession("InsertrestrictionresourceMB");
		
		return "";
	}	
	
	/**
	 * Adiciona os registros na lista de envio radar ou/e na lista de
	 * lote de protocolo.
	 */
	public String addItem() {
		// Queues one movement as a type 2 appeal with its own value. The checks run in this order:
		// glosa selected, justification length, blank justification, numeric value, then for type
		// "1" the value range. Each failure adds an error message and returns before the queue is
		// touched.
		float fVlGlosa  = 0;
		boolean movtoIncluido = false;
		FileUpload item = null;
		
        //Anexo carregado
    	if (getFiles().size() > 0){
    		item = getFiles().get(0);
    	}
		
		//Agrupado por movimento
		if (objGlosaSelecionada != null) {
			// Even with a glosa chosen, the movement itself must carry a glosa code other than
			// "0".
			if (objMovtoSelecionado.getCdGlosa().equals("0") ) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
										 		"Selecione uma glosa para o recurso.",
										 		null));
				return "";
			}
		} else if (objGlosaSelecionada == null) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
									 		"Selecione uma glosa para o recurso.",
									 		null));
			return "";
		}		

		if (getTxJustificativa() != null  && getTxJustificativa().length() > 150 ) {
			FacesContext.getCurrentInstance().addMessage(null,
				new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"O campo Justificativa deve possuir no máximo 150 caracteres.",
							null));	
			destroyAttributeSession("InsertrestrictionresourceMB");
			return "";
		} else if (getTxJustificativa() != null  && getTxJustificativa().trim().length() == 0 ) {			
			FacesContext.getCurrentInstance().addMessage(null,
				new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"O campo Justificativa deve ser preenchido.",
							null));
			destroyAttributeSession("InsertrestrictionresourceMB");
			return "";
		}
		
		try {
			// The comma is turned into a dot, so a value typed as 123,45 parses to 123.45; a null
			// or non-numeric value is reported as incorrect.
			fVlGlosa = Float.parseFloat(getVlGlosa().replace(",","."));
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Valor de glosa informado esta incorreto.",
							null));
			return "";
		}
		
		// For type "1" the value must be above zero and no more than the disallowed amount: with
		// 200.00 disallowed, 250 is rejected, 0 is rejected and 200 passes.
		if (getCdTipoRecurso().equals("1")) {
			if (fVlGlosa > objMovtoSelecionado.getVlGlosado()) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Valor parcial informado não pode ser maior que o valor total glosado.",
								null));
				return "";
			} else if (fVlGlosa <= 0) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Valor parcial informado não pode ser igual ou menor que 0.",
								null));
				return "";
			}
		}
		
        InsertRestrictionResourceProcessData ObjRestrictionSelecionadoTemp = 
        	new InsertRestrictionResourceProcessData();

		// The selected movement's fields are copied into the movement held by the fresh entry, and
		// that copy, not the page's own object, is what gets queued.
		InsertRestrictionResourceProcessData.Movtos objMovtoSelecionadoTemp = 
								ObjRestrictionSelecionadoTemp.getObjMovto() ;
		
        //Copia a guia atual
		ObjRestrictionSelecionadoTemp.setObjGuia(objInsertRestrictionResourceSelecionado.getObjGuia());		
		ObjRestrictionSelecionadoTemp.setObjLstMovtosSend(objInsertRestrictionResourceSelecionado.getObjLstMovtosSend());
		
        // Marks the guide as a per-movement appeal, type 2.
        ObjRestrictionSelecionadoTemp.getObjGuia().setCdTipoRecurso(2);
		ObjRestrictionSelecionadoTemp.getObjGuia().setTxJustificativa(getTxJustificativa());		 
		
        if (!movtoIncluido) {
            copyClass(objMovtoSelecionado, 
								objMovtoSelecionadoTemp);

            objMovtoSelecionadoTemp.setTxJustificativaPrestador(getTxJustificativa());
            // The appealed value is the parsed input, not the full disallowed amount as in
            // addItemGuide.
            objMovtoSelecionadoTemp.setVlRecursado(fVlGlosa);
            
    		if (item != null){
	        	objMovtoSelecionadoTemp.setDsCaminhoAnexo(item.getDsCaminhoAnexo());		        	
	        	objMovtoSelecionadoTemp.setNmAnexo(item.getName());
    		} else {
            	objMovtoSelecionadoTemp.setDsCaminhoAnexo("");
    			objMovtoSelecionadoTemp.setNmAnexo("");            	
    		}

			Boolean lgExiste = false;

			//Verifica se o movimento ja existe na lista de movimentos
			if (ObjRestrictionSelecionadoTemp.getObjLstMovtosSend() != null) {
				for (
						InsertRestrictionResourceProcessData.Movtos pMovtoProcess : 
																ObjRestrictionSelecionadoTemp
																.getObjLstMovtosSend()) {
					if (pMovtoProcess.getId() == objMovtoSelecionadoTemp.getId()) {
						pMovtoProcess.setTxJustificativaPrestador(
										objMovtoSelecionadoTemp.getTxJustificativaPrestador());
						pMovtoProcess.setDsCaminhoAnexo(objMovtoSelecionadoTemp.getDsCaminhoAnexo());
						pMovtoProcess.setNmAnexo(objMovtoSelecionadoTemp.getNmAnexo());
						lgExiste = true;
						break;
					}
				}
			}
			// A new movement is appended and also stored as the entry's single movement, which
			// showDisallowanceList later reads to restore the justification and the attachment.
			if (!lgExiste) {
				ObjRestrictionSelecionadoTemp.getObjLstMovtosSend().add(
										objMovtoSelecionadoTemp);
				
				ObjRestrictionSelecionadoTemp.setObjMovto(objMovtoSelecionadoTemp);
			}

        }
        
		// Entries with the same guide series and document replace one another, so the queue keeps
		// one entry per guide.
		addItemLstSendInsertRestrictionResource(ObjRestrictionSelecionadoTemp);
		
		FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
										 "Movimento incluído na lista de envio.",
										 null));
		
		destroyAttributeSession("InsertrestrictionresourceMB");
		
		return "";
	}	

	/**
	 * Loads the appeals already sent by the logged-in provider, matching the protocol or the
	 * period and the range filters, into lstRestrictionResourceProcessData. Each of these ends the
	 * search with a faces message: a missing provider, invalid filters, an empty result or
	 * middleware errors.
	 */
	public String searchRestrictionResourceByProtocolAndPeriodo() {
		try {
			
			HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
					.getExternalContext().getRequest();
			String senderID = "";
			String codigo = "";
			String tipoCodigo = "";

			try{
				// The service's map supplies senderID, codigo and tipoCodigo for the query.
				HashMap<String, String> hash = restrictionResourceLocal.returnUser(request);
				senderID= hash.get("senderID");
				codigo = hash.get("codigo");
				tipoCodigo = hash.get("tipoCodigo");

				// An empty or missing codigo means the user is not linked to a provider, and the
				// search stops.
				if (codigo == null || codigo.equals("")){
			        FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Usuário logado não está relacionado a nenhum prestador. ", null));
			        return "";					
				}
				// Only the first four characters are checked: a codigo shorter than four
				// characters, or one whose first four do not parse as a number, lands in the catch
				// below with the same message as a missing provider.
				Long.parseLong(codigo.substring(0, 4)); //verificando se o valor eh numerico
			}catch (NumberFormatException | StringIndexOutOfBoundsException ex) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Usuário logado não está relacionado a nenhum prestador. ", null));
				return "";					
			}catch(Exception ex) {
				ex.printStackTrace();
			}			
			
			// validaFiltrosRecursoGlosa returns true when a filter is invalid, and it has already
			// added the message by then.
			if (validaFiltrosRecursoGlosa()) {
				return "";
			}
			
			
			// Queries when a protocol number is typed or when both period bounds are set.
			if ((getNrProtocoloRecursoGlosa() != null && !getNrProtocoloRecursoGlosa().trim().equals("")
						|| getDtPeriodoIni() != null && getDtPeriodoFim() != null)){					
						
				lstRestrictionResourceProcessData = restrictionResourceLocal.
						findLstRestrictionByNrProtocolAndDate(
						getNrProtocoloRecursoGlosa(), getDtPeriodoIni(), 
						getDtPeriodoFim(), senderID, aoRegistrosSemFalha, codigo, tipoCodigo,
						getNrUnidCarteiraIni(), getNrCarteiraIni(), getNrUnidCarteiraFim(), getNrCarteiraFim(), 
						getNmBeneficiarioIni(), getNmBeneficiarioFim(), getNrAnoGuiaIni(), getNrGuiaIni(), 
						getNrAnoGuiaFim(), getNrGuiaFim(), getNrGuiaPrestIni(), getNrGuiaPrestFim());

				if (lstRestrictionResourceProcessData != null && lstRestrictionResourceProcessData.isEmpty()) {
					FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_INFO,
									"Não foram encontrados dados para o filtro informado.", null));
					return "";
				} else {
					// errors is reset to null, so a non-null value after the scan means the
					// service returned errors.
					errors = null;
					// Only the first result row is examined, because the break leaves the loop
					// after it whether or not it had errors. If it had errors, their descriptions
					// are joined one per line and the whole list is cleared so no partial result
					// is shown.
					for (RestrictionResourceProcessData restrictionResourceProcessData : lstRestrictionResourceProcessData) {
						// Trata mensagem de erro do Middleware
						if (restrictionResourceProcessData.getLstRowErrorsProgressData()!=null && 
								restrictionResourceProcessData.getLstRowErrorsProgressData().size()>0  ) {
							errors = "Erro ao realizar a pesquisa dos dados: \n";
							for (RowErrorsProgressData rowErrorsProgressData : restrictionResourceProcessData.getLstRowErrorsProgressData()) {
								errors = errors + rowErrorsProgressData.geterrorDescription() + " \n";
							}
							lstRestrictionResourceProcessData.clear();
						}
						break;
					}	
				
					//Trata mensagem de erro do WebService/Middleware
					if (errors != null) {
						FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_ERROR,
							errors, null));
						return "";
					}
				}
			}



		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro ao pesquisar lotes. ", null));
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Sends the appeal for the single selected movement at once. After the checks it works out the
	 * value to send, then takes the GPS path or the service's generic send and reports the
	 * outcome. It then resets the period to the current moment, clears the protocol filter, reruns
	 * the protocol search and navigates to the list view.
	 */
	public String sendRestrictionResource() {
		
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
				.getExternalContext().getRequest();
		String codigo = "";
		String nome = "";
		String tipoCodigo = "";
		ProtocolRestrictionResourceProcessData objProtocolo = null;
		errors = "";
		Float fVlGlosa  = 0f;
		List<InsertRestrictionResourceProcessData> lstInsert = new ArrayList<InsertRestrictionResourceProcessData>();

		// A failure reading the provider only adds a message; the send goes on with empty codigo,
		// nome and tipoCodigo.
		try{
			HashMap<String, String> hash = restrictionResourceLocal.returnUser(request);
			codigo = hash.get("codigo");
			nome = hash.get("nome");
			tipoCodigo = hash.get("tipoCodigo");
		}catch(Exception e){
			String msg = "";
			if(e.getMessage() != null){
				msg = e.getMessage();
			}

			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro ao obter os dados do prestador. " + msg, null));
			e.printStackTrace();			
		}
		
		try {
			// The justification is written onto the movement before it is checked, so a rejected
			// text stays on the movement.
			objMovtoSelecionado.setTxJustificativaPrestador(getTxJustificativa());
			
			if (getTxJustificativa() != null  && getTxJustificativa().length() > 150 ) {
				FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"O campo Justificativa deve possuir no máximo 150 caracteres.",
								null));
				return "";
			} else if (getTxJustificativa() != null  && getTxJustificativa().trim().length() == 0 ) {				
				FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"O campo Justificativa deve ser preenchido.",
								null));
				return "";
			}
			
			try {
				fVlGlosa = Float.parseFloat(getVlGlosa().replace(",","."));
			} catch (Exception e) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Valor de glosa informado esta incorreto.",
								null));
				return "";
			}

			// A typed value of zero means the full disallowed amount: with 80.00 disallowed, 0
			// sends 80.00, while 30,5 sends 30.5.
			float vlGlosadoEnviado	 = 0;
			if (fVlGlosa == 0){
				vlGlosadoEnviado = objMovtoSelecionado.getVlGlosado();
			}else{
				vlGlosadoEnviado = fVlGlosa;
			}
			
			//Valida se o valor do total da glosa é valido.
			if (getCdTipoRecurso().equals("1") && fVlGlosa > objMovtoSelecionado.getVlGlosado()) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Valor parcial informado não pode ser maior que o valor total glosado.",
								null));
				return "";
			}
			// system.erp selects the back end; the guide is marked type 2 on both paths.
			String system = System.getProperty("system.erp");
			objInsertRestrictionResourceSelecionado.getObjGuia().setCdTipoRecurso(2);
			if (system.equals("GPS")){
				// On the GPS path a typed protocol number goes to
				// generateProtocolRestrictionResourcePortal. The movement is added and sent
				// through sendRestrictionResourceGPS with mode P only when no number is typed, and
				// in that case 0 is passed.
				if (getNrProtocoloRecursoGlosa() != null && !getNrProtocoloRecursoGlosa().equals("")){
					objProtocolo = restrictionResourceLocal.generateProtocolRestrictionResourcePortal(Integer.parseInt(getNrProtocoloRecursoGlosa()), codigo, tipoCodigo, getDtPeriodoIni(), getDtPeriodoFim());
				}else {
					
					objProtocolo = restrictionResourceLocal.generateProtocolRestrictionResourcePortal(0, codigo, tipoCodigo, getDtPeriodoIni(), getDtPeriodoFim());
					
					objMovtoSelecionado.setVlRecursado(vlGlosadoEnviado);
					objInsertRestrictionResourceSelecionado.getObjLstMovtosSend().add(objMovtoSelecionado);
					lstInsert.add(objInsertRestrictionResourceSelecionado);
					restrictionResourceLocal.sendRestrictionResourceGPS( lstInsert, request, objProtocolo, "P");
				}
			}else {
			
				// Other back ends send the guide and the movement through sendRestrictionResource,
				// whose returned text becomes errors; a non-blank reply is shown as an error,
				// followed by a hint pointing to the transmitted-data screen.
				errors = restrictionResourceLocal.sendRestrictionResource(
										objInsertRestrictionResourceSelecionado, 
										objMovtoSelecionado, tipoCodigo,
										request, 
										codigo, nome,
										objInsertRestrictionResourceSelecionado.getObjGuia().getNrProtocolo(), vlGlosadoEnviado);
			}
			
			if (errors != null && !errors.trim().equals("")){
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
											 errors,
											 null));
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
											 "Para Maiores informações, consulte a tela \"Consultar Dados Transmitidos.\" ",
											 null));				
			}else{
				// The protocol shown comes from the GPS protocol object when one was generated,
				// and otherwise from the guide.
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
											 "Recurso de glosa esta sendo enviado para operadora. Protocolo: "+(objProtocolo != null ? objProtocolo.getNumeroProtocolo() : objInsertRestrictionResourceSelecionado.getObjGuia().getNrProtocolo()),
											 null));
			}

		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro na consulta do registro!", null));
			e.printStackTrace();
		}		

		// Reached after a successful send or a caught exception, but not after a validation
		// return, so the list reloads with a period of the current moment and no protocol filter.
		setDtPeriodoIni(new Date());
		setDtPeriodoFim(new Date());
		setNrProtocoloRecursoGlosa("");
		
		searchRestrictionResourceByProtocolAndPeriodo();		
		
		return "listrestrictionresource";		
	}
	/**
	 * Sends a whole-guide appeal of type 1 for the selected guide, with the chosen glosa code and
	 * the justification. It has no GPS branch: it always calls sendRestrictionResource, passing
	 * null for the movement and 0 for the value. It then clears the protocol filter, reruns the
	 * protocol search and returns the list outcome.
	 */
	public String sendRestrictionResourceGuide() {

		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
			.getExternalContext().getRequest();
		String codigo = "";
		String nome = "";
		String tipoCodigo = "";
		Float fVlGlosa  = 0f;
		
		// Nothing is sent while no glosa is selected.
		if (objGlosaSelecionada == null) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
										 		"Selecione uma glosa para o recurso.",
										 		null));
			destroyAttributeSession("InsertrestrictionresourceMB");
			return "";
		}

		// The guide is updated before the provider lookup and the checks, so a rejected
		// justification still stays on the guide.
		objInsertRestrictionResourceSelecionado.getObjGuia().setTxJustificativa(getTxJustificativa());
		objInsertRestrictionResourceSelecionado.getObjGuia().setCdGlosa(objGlosaSelecionada.getCdGlosa());
		objInsertRestrictionResourceSelecionado.getObjGuia().setCdTipoRecurso(1);
		
		try{
			HashMap<String, String> hash = restrictionResourceLocal.returnUser(request);
			codigo = hash.get("codigo");
			nome = hash.get("nome");
			tipoCodigo = hash.get("tipoCodigo");
		}catch(Exception e){
			String msg = "";
			if(e.getMessage() != null){
				msg = e.getMessage();
			}

			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro ao obter os dados do prestador. " + msg, null));
			e.printStackTrace();			
		}
		
		try {
			
			objInsertRestrictionResourceSelecionado.getObjGuia().setTxJustificativa(getTxJustificativa());
					
			if (getTxJustificativa() != null  && getTxJustificativa().length() > 150 ) {
				FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"O campo Justificativa deve possuir no máximo 150 caracteres.",
								null));
				destroyAttributeSession("txJustificativa");
				return "";
			} else if (getTxJustificativa() != null  && getTxJustificativa().trim().length() == 0 ) {
				
				FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"O campo Justificativa deve ser preenchido.",
								null));
				// Only the blank-text case also stores the message in mensagemErro, which
				// initAnalysisComplete and initListDisallowance reset.
				mensagemErro = "O campo Justificativa deve ser preenchido.";
				destroyAttributeSession("txJustificativa");
				return "";
			}
			//Envia o recurso para o Middleware
			errors = restrictionResourceLocal.sendRestrictionResource(
					objInsertRestrictionResourceSelecionado,			
					null, tipoCodigo,
					request, 
					codigo, nome,
					objInsertRestrictionResourceSelecionado.getObjGuia().getNrProtocolo(), fVlGlosa);
			

			if (errors != null && !errors.trim().equals("")){
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
											 errors,
											 null));
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
											 "Para Maiores informações, consulte a tela \"Consultar Dados Transmitidos.\" ",
											 null));			
				
			}else{				
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								"Processo finalizado com sucesso." +
								"Para Maiores informações, consulte a tela \"Consultar Dados Transmitidos.\" ",
								null));
			}
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro na consulta do registro!", null));
			e.printStackTrace();
		}
		
		setNrProtocoloRecursoGlosa("");
		searchRestrictionResourceByProtocolAndPeriodo();
		
		return "listrestrictionresource";
	}	
	

	/**
	 * Submits the whole queue when it is not empty; otherwise it adds an info message and stays on
	 * the page. A selected movement, if there is one, still gets the justification and a parsed
	 * value, where zero means its full disallowed amount. After reporting, it resets the period to
	 * the current moment, clears the protocol filter, reruns the search and empties the queue.
	 */
	public String sendListRestrictionResource() {
		
		if (lstSendInsertRestrictionResource != null && 
				!lstSendInsertRestrictionResource.isEmpty()) {
			
			HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
					.getExternalContext().getRequest();
			String codigo = "";
			String nome = "";
			String tipoCodigo = "";
			ProtocolRestrictionResourceProcessData objProtocolo = null;
			errors = "";
			Float fVlGlosa  = 0f;
			Float vlGlosadoEnviado = 0f;

			try{
				HashMap<String, String> hash = restrictionResourceLocal.returnUser(request);
				codigo = hash.get("codigo");
				nome = hash.get("nome");
				tipoCodigo = hash.get("tipoCodigo");
			}catch(Exception e){
				String msg = "";
				if(e.getMessage() != null){
					msg = e.getMessage();
				}

				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Erro ao obter os dados do prestador. " + msg, null));
				e.printStackTrace();			
			}
			
			try {

				// The movement is optional here: with none selected the value check is skipped and
				// vlGlosadoEnviado stays 0.
				if (objMovtoSelecionado != null) {
					objMovtoSelecionado.setTxJustificativaPrestador(getTxJustificativa());
				}
				
				if (getTxJustificativa() != null  && getTxJustificativa().length() > 150 ) {
					FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
									"O campo Justificativa deve possuir no máximo 150 caracteres.",
									null));
					return "";
				} else if (getTxJustificativa() != null  && getTxJustificativa().trim().length() == 0 ) {
					
					FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
									"O campo Justificativa deve ser preenchido.",
									null));
					return "";
				}
				
				//Se for envio direto 
				if (objMovtoSelecionado != null) {
					try {
						fVlGlosa = Float.parseFloat(getVlGlosa().replace(",","."));
					} catch (Exception e) {
						FacesContext.getCurrentInstance().addMessage(null,
								new FacesMessage(FacesMessage.SEVERITY_ERROR,
										"Valor de glosa informado esta incorreto.",
										null));
						return "";
					}					

					if (fVlGlosa == 0){
						vlGlosadoEnviado = objMovtoSelecionado.getVlGlosado();
					}else{
						vlGlosadoEnviado = fVlGlosa;
					}					
				}

				String system = System.getProperty("system.erp");
				objInsertRestrictionResourceSelecionado.getObjGuia().setCdTipoRecurso(2);
				// On the GPS path the queue itself is sent, with mode P, only when no protocol
				// number is typed; other back ends send the selected guide and movement as
				// sendRestrictionResource does.
				if (system.equals("GPS")){
					if (getNrProtocoloRecursoGlosa() != null && !getNrProtocoloRecursoGlosa().equals("")){
						objProtocolo = restrictionResourceLocal.generateProtocolRestrictionResourcePortal(Integer.parseInt(getNrProtocoloRecursoGlosa()), codigo, tipoCodigo, getDtPeriodoIni(), getDtPeriodoFim());
					}else {
						objProtocolo = restrictionResourceLocal.generateProtocolRestrictionResourcePortal(0, codigo, tipoCodigo, getDtPeriodoIni(), getDtPeriodoFim());
						restrictionResourceLocal.sendRestrictionResourceGPS( lstSendInsertRestrictionResource, request, objProtocolo, "P");
					}
				}else {
				
					errors = restrictionResourceLocal.sendRestrictionResource(
											objInsertRestrictionResourceSelecionado, 
											objMovtoSelecionado, tipoCodigo,
											request, 
											codigo, nome,
											objInsertRestrictionResourceSelecionado.getObjGuia().getNrProtocolo(), 
											vlGlosadoEnviado);
				}
				
				if (errors != null && !errors.trim().equals("")){
					FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_ERROR,
												 errors,
												 null));
					FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_INFO,
												 "Para Maiores informações, consulte a tela \"Consultar Dados Transmitidos.\" ",
												 null));				
				}else{
					FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_INFO,
												 "Recurso de glosa esta sendo enviado para operadora. Protocolo: "+(objProtocolo != null ? objProtocolo.getNumeroProtocolo() : objInsertRestrictionResourceSelecionado.getObjGuia().getNrProtocolo()),
												 null));
				}

			} catch (Exception e) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Erro na consulta do registro!", null));
				e.printStackTrace();
			}

			setDtPeriodoIni(new Date());
			setDtPeriodoFim(new Date());
			setNrProtocoloRecursoGlosa("");
			
			searchRestrictionResourceByProtocolAndPeriodo();
			
			// The queue is emptied after every send that gets past the checks, including those
			// whose reply carried errors.
			lstSendInsertRestrictionResource.clear();
			return "listrestrictionresource";			
		} else {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_INFO,
										 "Não há registros para o envio.",
										 null));
		}
		return "";
	}
	/**
	 * Marca como selecionada apenas a glosa do indice escolhido pelo usuario na Lista de Glosas
	 */
	public void marcarGlosa(){
		// Clears every flag first so that only the glosa at nrIndexGlosaSel stays selected; the
		// index must be valid for lstDisallowance, or get throws IndexOutOfBoundsException.
		if(lstDisallowance != null){
			for(Glosas objGlosa:lstDisallowance){
				objGlosa.setAoSelecionado(false);
			}
			lstDisallowance.get(nrIndexGlosaSel).setAoSelecionado(true);	
			objGlosaSelecionada = lstDisallowance.get(nrIndexGlosaSel);
			// For type "2" the value field is refilled with the movement's full disallowed amount,
			// so choosing a glosa replaces any value typed before.
			if ("2".equals(cdTipoRecurso)) {
				vlGlosa = String.valueOf(objMovtoSelecionado.getVlGlosado());
			}
			
			logger.info("Código: " + lstDisallowance.get(nrIndexGlosaSel).getVlGlosa() + " Status: " + lstDisallowance.get(nrIndexGlosaSel).getAoSelecionado()
					+"Codigo: "+lstDisallowance.get(nrIndexGlosaSel).getCdGlosa());
		}
	}
	
	/**
	 * Worked out on every read: false for type "1" and true for "2", for null and for any other
	 * value, so a value stored through the setter is overwritten by the next read.
	 */
	public boolean getAoHabilitaValorRecurso(){
		if (cdTipoRecurso != null && cdTipoRecurso.equals("1") ) {
			aoHabilitaValorRecurso = false;
		} else {
			aoHabilitaValorRecurso = true;
		}
		return aoHabilitaValorRecurso;
	}
	
	
	/**
	 * For type "2" it resets the value field to the full disallowed amount of the selected
	 * movement, then logs the value and the type.
	 */
	public String refreshListDisallowance() {
		
		if (cdTipoRecurso != null && cdTipoRecurso.equals("2")) {
			vlGlosa = String.valueOf(objMovtoSelecionado.getVlGlosado());
		}
		logger.info("Valor Glosado: " + vlGlosa + " - " +  cdTipoRecurso);		
		return "";
	}	

	/**
	 * Responsavel por direcionar para a nova aba com as Glosas Dos Movimentos
	 */
	public String showDisallowanceList(){
		// Prepares the glosa view for the selected movement. It clears the upload list and the
		// justification, then restores both from a queued entry for the same movement and loads
		// its glosas. Finally it sets type "2" and fills the value with the full disallowed amount
		// when that amount is known.
		FileUpload itemTemp = new FileUpload();

		clearUploadData();
		
		setTxJustificativa("");
		
		if(lstSendInsertRestrictionResource != null){
		
			for (InsertRestrictionResourceProcessData lstTemp : lstSendInsertRestrictionResource) {
				// A queued entry matches when its stored movement has the same id as the selected
				// one. Its justification is restored, and so is its attachment when the attachment
				// name is not empty, which also ends the scan.
				if (objMovtoSelecionado.getId() == lstTemp.getObjMovto().getId() && lstTemp.getObjMovto() != null) {
					setTxJustificativa(lstTemp.getObjMovto().getTxJustificativaPrestador());
					
					//Verifica se ja existe anexo carregado
					if (!lstTemp.getObjMovto().getNmAnexo().equals("")){
						itemTemp.setName(lstTemp.getObjMovto().getNmAnexo());
						itemTemp.setDsCaminhoAnexo(lstTemp.getObjMovto().getDsCaminhoAnexo());
						files.add(itemTemp);
						break;
					}
				}
			}
		
		}
		
		searchDisallowanceByMovtos();
		
		cdTipoRecurso = "2";
		
		// The value is left unchanged when the movement has no disallowed amount.
		if (objMovtoSelecionado.getVlGlosado() != null) {
			vlGlosa = String.valueOf(objMovtoSelecionado.getVlGlosado());
		}
		
		return "disallowanceList";
	}
	
	/**
	 * Takes the glosa list straight from the selected movement without calling the service; an
	 * empty list adds an info message, a null list adds none.
	 */
	public String searchDisallowanceByMovtos() {
		
		try {
			lstDisallowance = objMovtoSelecionado.getLstObjGlosa();

			if (lstDisallowance != null && lstDisallowance.isEmpty()) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								"Não foram encontrados Glosas para esse movimento.", null));
			}
			
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro ao pesquisar glosas. ", null));
			e.printStackTrace();
		}

		return "";
	}		
	
	public String showInsertRestrictionResource() {
		return "insertrestrictionresource";
	}	

	/**
	 * Empties both the send queue and the lot result and clears the grid filters before opening
	 * the insert view, so the work starts from an empty queue.
	 */
	public String showInsertRestrictionResourceWithClean() {
		if (lstSendInsertRestrictionResource != null) {
			lstSendInsertRestrictionResource.clear();
		}
		if (lstInsertRestrictionResourceProcessData != null) {
			lstInsertRestrictionResourceProcessData.clear();
		}
		cleanGridSearch();
		
		return showInsertRestrictionResource();
	}
	
	/**
	 * Clears mensagemErro so an error from an earlier justification check is not shown again.
	 */
	public String initAnalysisComplete() {
		mensagemErro = "";
		return "";
	}	

	public String initListDisallowance() {
		mensagemErro = "";
		return "";
	}	

	public String initListRestrictionResource() {
		return "";
	}

	/**
	 * Runs after injection. It applies the session inactivity limit read by ReturnMaximumDowntime
	 * to the current session and reports a read failure as a message. It then sets the filter
	 * defaults through inicio.
	 */
	@PostConstruct
	public void init() {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance()
				.getExternalContext().getRequest();
		try {
			
			int maximumDowntimeTime = ReturnMaximumDowntime.getSessionLimitTimeFromProperties();
			// setMaxInactiveInterval takes seconds, and request.getSession() creates a session
			// when there is none yet.
			request.getSession().setMaxInactiveInterval(maximumDowntimeTime);
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Ocorreu um erro ao ler o valor da propriedade 'com.welmeren.security.downtime'." +
							"Entre em contato com o administrador do sistema!",
							null));
			e.printStackTrace();
		}

		inicio();
	}
	
	/**
	 * Loads the lots for the lot number and period into lstInsertRestrictionResourceProcessData
	 * after clearing the grid filters. Which inputs are required depends on system.erp, and
	 * middleware errors in the first returned row replace the result with an error message.
	 */
	public String searchByLoteAndPeriodo() {		
		cleanGridSearch();
		
		try {

			HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
			String codigo="";
			String tipoCodigo="";
			errors = "";

			try{
				HashMap<String, String> hash = restrictionResourceLocal.returnUser(request);
				codigo= hash.get("codigo");
				tipoCodigo = hash.get("tipoCodigo");
			}catch(Exception e){
				String msg = "";
				if(e.getMessage() != null){
					msg = e.getMessage();
				}
				
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								"Erro ao obter os dados do prestador. " + msg, null));
				e.printStackTrace();			
			}			
			
			String system = System.getProperty("system.erp");
			
			//UNICOO exige o numero do lote
			if (system.equals("UNICOO") && (getNrLote() == null || getNrLote().equals(""))) {
				
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								"É necessário informar um número de lote para pesquisa.",
								null));
				// Setting the result to null hides any earlier lots when the required lot number
				// is missing.
				lstInsertRestrictionResourceProcessData=null;
			//GPS exige ao menos um parametro de pesquisa (lote ou data)
			} else if (system.equals("GPS") && (getNrLote() == null || getNrLote().equals("")) 
							&& (getDtPeriodoIni() == null && getDtPeriodoFim() == null)) {
				// For GPS a search needs a lot number or at least one of the two period bounds.
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								"É necessário informar um dos parâmetros de pesquisa.",
								null));
				lstInsertRestrictionResourceProcessData=null;				
			} else {
				// A typed lot is parsed as an int, so a non-numeric lot ends in the generic catch
				// with the lot-search error; with no lot, 0 is passed in its place.
				if (getNrLote() != null && !getNrLote().equals("")) {
					lstInsertRestrictionResourceProcessData = restrictionResourceLocal.
					findLoteByNrLoteAndDate(Integer.parseInt(getNrLote()), 
															getDtPeriodoIni(), getDtPeriodoFim(), codigo, tipoCodigo);	
				}else {
					lstInsertRestrictionResourceProcessData = restrictionResourceLocal.
							findLoteByNrLoteAndDate(0, 
																	getDtPeriodoIni(), getDtPeriodoFim(), codigo, tipoCodigo);	
				}

				if (lstInsertRestrictionResourceProcessData != null && lstInsertRestrictionResourceProcessData.isEmpty()) {
					FacesContext.getCurrentInstance().addMessage(null,
							new FacesMessage(FacesMessage.SEVERITY_INFO,
									"Não foram encontrados dados para o filtro informado.", null));
				} else {
					// As in the protocol search, only the first row is checked; its errors are
					// joined one per line and the list is cleared.
					for (InsertRestrictionResourceProcessData insertRestrictionResourceProcessData : lstInsertRestrictionResourceProcessData) {
						// Trata mensagem de erro do Middleware
						if (insertRestrictionResourceProcessData.getLstRowErrorsProgressData()!=null && 
								insertRestrictionResourceProcessData.getLstRowErrorsProgressData().size()>0  ) {
							errors = "Erro ao realizar a pesquisa dos dados: \n";
							for (RowErrorsProgressData rowErrorsProgressData : insertRestrictionResourceProcessData.getLstRowErrorsProgressData()) {
								errors = errors + rowErrorsProgressData.geterrorDescription() + " \n";
							}
							lstInsertRestrictionResourceProcessData.clear();
						}
						break;
					}					
					// errors was reset to the empty string at the start, so a non-empty value here
					// can only come from this scan.
					if (!errors.equals("")) {
						FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
								errors, null));
					}
				}
			}
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro ao pesquisar lotes. ", null));
			e.printStackTrace();
		}

		return "";
	}
	

	
	
	/**
	 * For UNICOO the movements come from the service, looked up by guide series and by guide
	 * number as text; otherwise they are the movements already loaded on the selected guide. An
	 * empty list adds an info message, and any exception reports a search error.
	 */
	public String searchMovtosByGuia() {
		
		try {
			String system = System.getProperty("system.erp");
			if (system.equals("UNICOO")){
				objInsertRestrictionResourceProcessData = restrictionResourceLocal.
				findMovtoByGuia(getCdSerieGuia(), String.valueOf(getNrGuia()));

				lstMovtos = objInsertRestrictionResourceProcessData.getObjLstMovtos(); 				
				
			} else {
				lstMovtos = objInsertRestrictionResourceSelecionado.getObjLstMovtos();
			}
			
			if (lstMovtos != null && lstMovtos.isEmpty()) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_INFO,
								"Não foram encontrados movimentos para essa guia.", null));
			} 
			
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Erro ao pesquisar lotes. ", null));
			e.printStackTrace();
		}

		return "";
	}	
	
	
	/**
	 * Makes sure the selected guide has a send list before its movements load, because addItem and
	 * addItemGuide add to that list.
	 */
	public String showRestrictionList() {
		if (objInsertRestrictionResourceSelecionado.getObjLstMovtosSend() == null) {
			objInsertRestrictionResourceSelecionado.setObjLstMovtosSend(
					new ArrayList<InsertRestrictionResourceProcessData.Movtos>());
		}
		
		// The movement list is reset first, so a failed search does not leave the previous guide's
		// movements on screen.
		lstMovtos = new ArrayList<Movtos>();
		searchMovtosByGuia();
		return"restrictionList";
	}
	
	/**
	 * Clears the justification and the uploads, then rebuilds lstDisallowance from lstMovtos. Each
	 * movement whose glosa code is not null, empty or "0" adds a glosa with its code, description
	 * and disallowed value, marked as selected. Duplicates are dropped only as far as
	 * Glosas.equals recognizes them.
	 */
	public String showAnalysisDocument() {
		setTxJustificativa("");
		clearUploadData();
		// The fresh entry exists only to create Glosas objects, which belong to an inner class and
		// need an enclosing instance.
		InsertRestrictionResourceProcessData insertRestrictionResourceProcessData = new InsertRestrictionResourceProcessData();
		Glosas glosa=null;
		lstDisallowance=new ArrayList<InsertRestrictionResourceProcessData.Glosas>();
		//essa lista precisa ser preenchida para a tela de manutencao de recurso de glosa
		for (Movtos movto : lstMovtos) {
			if (movto.getCdGlosa()!= null && 
					!movto.getCdGlosa().equals("") && !movto.getCdGlosa().equals("0")) {
				glosa = insertRestrictionResourceProcessData.new Glosas();
				
				glosa.setCdGlosa(movto.getCdGlosa());
				glosa.setNoGlosa(movto.getNoGlosa());
				glosa.setVlGlosa(movto.getVlGlosado());
				glosa.setAoSelecionado(true);
				if (!lstDisallowance.contains(glosa)) {
					lstDisallowance.add(glosa);
				}
			}
		}				
			
		return "completeanalysis";
	}

	

	/**
	 * Efetua consistencia nos campos unidade, carteira, ano da guia e periodo
	 * e apresenta mensagem de erro no MB, quando necessario.
	 */
	private Boolean validaFiltrosRecursoGlosa(){

        // Returns true when a check fails, after adding its message, and the first failing check
        // wins. Equal bounds are accepted: unit 10 to 10 passes, while 11 to 10 fails.
        if (getNrUnidCarteiraIni() > getNrUnidCarteiraFim()) {
        	FacesContext.getCurrentInstance().addMessage(null,
    				new FacesMessage(FacesMessage.SEVERITY_ERROR,
    								 	"Unidade da Carteira Inicial deve ser MENOR que Unidade da Carteira Final",
    								 	null));
        	return true;
        }
        
        // Card bounds are BigDecimal and compared with compareTo, so 5.0 and 5 count as equal; the
        // check is skipped when either bound is null.
        if (getNrCarteiraIni() != null && getNrCarteiraFim() != null
        		&& getNrCarteiraIni().compareTo(getNrCarteiraFim()) > 0) {
        	FacesContext.getCurrentInstance().addMessage(null,
    				new FacesMessage(FacesMessage.SEVERITY_ERROR,
    								 	"Carteira do Beneficiário Inicial deve ser MENOR que Carteira do Beneficiário Final",
    								 	null));
        	return true;
        }
        
        if (getNrAnoGuiaIni() > getNrAnoGuiaFim()) {
        	FacesContext.getCurrentInstance().addMessage(null,
    				new FacesMessage(FacesMessage.SEVERITY_ERROR,
    								 	"Ano da Guia Inicial deve ser MENOR que Ano da Guia Final",
    								 	null));
        	return true;
        }
		
		// Both period bounds are required here, and the start may equal the end but may not come
		// after it.
		if(getDtPeriodoIni() == null){
			FacesContext.getCurrentInstance().addMessage(null,new FacesMessage(FacesMessage.SEVERITY_ERROR,
					"Informe o Período Inicial", null));
			return true;
		}	
		if(getDtPeriodoFim() == null){
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
					"Informe o Período Final", null));
			return true;
		}	
		if(getDtPeriodoIni().compareTo(getDtPeriodoFim())> 0){
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
					"Período Inicial deve ser MENOR que o Período Final",null));
			return true;
		}		
		return false;
    }

	/**
	 * Retira linha da tabela
	 */
	public void removeLine() {
		// Removes the row the page stored in insertRestrictionResourceProcessDataRemove;
		// List.remove matches through equals and removes only the first equal row.
		lstSendInsertRestrictionResource.remove(insertRestrictionResourceProcessDataRemove);
	}

	//Atributos de controles do preenchimento de campos
	public boolean fieldGPS(){
		// Reads system.erp on each call and returns true only for the exact value GPS.
		if(System.getProperty("system.erp").equals("GPS"))
			return true;
		else
			return false;
	}

	/**
	 * Resets the six grid column filters to empty strings.
	 */
	public void cleanGridSearch(){
		setGuiaFilter("");
		setUserFilter("");
		setTransactionFilter("");
		setSerieFilter("");
		setDoctoFilter("");
		setGuiaAtendFilter("");
	}	
	
	/**
	 * Streams an attachment whose name and path the page put in nmArquivoTemp and dsCaminhoTemp.
	 * It returns silently when either is null. It adds a message when the file is missing or lies
	 * outside the user's upload folder, and otherwise sends the bytes as an attachment and marks
	 * the JSF response complete.
	 */
	public void downloadFile(){
		FacesContext facesContext = FacesContext.getCurrentInstance();

		String nmAnexo = getNmArquivoTemp();
		String dsCaminhoAnexo = getDsCaminhoTemp();
		
		if(nmAnexo == null){
			return;
		}
		
		if(dsCaminhoAnexo == null){
			return;
		}
		
		File file = new File(dsCaminhoAnexo);
		if(!file.exists()){
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,"Não foi possível localizar o arquivo", null));
			return;
		}
		
		try{
			// The containment check runs before any header is written, so a refused path leaves
			// the response untouched.
			if (!arquivoDentroDiretorioAnexos(file)) {
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,"Não foi possível localizar o arquivo", null));
				return;
			}
			
			HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
			
			// reset discards anything JSF has buffered, so the body holds only the file bytes.
			response.reset();
			response.setHeader("Content-Type","application/octet-stream");
			// The browser is told to save the file under the display name rather than the
			// timestamped name on disk.
			response.setHeader("Content-Disposition", "attachment;filename=" + nmAnexo);
			OutputStream responseOutputStream =	response.getOutputStream();
			InputStream fileInputStream = new FileInputStream(file);
			try {
				byte[] bytesBuffer = new byte[2048];
				int bytesRead;
				
				// Copies in 2048-byte chunks until read returns -1 at the end of the stream.
				while ((bytesRead = fileInputStream.read(bytesBuffer)) > 0) {
					responseOutputStream.write(bytesBuffer, 0, bytesRead);
				}
				
				responseOutputStream.flush();
			} finally {
				fileInputStream.close();
			}
			responseOutputStream.close();
			// responseComplete tells JSF not to render a view, since the response already holds
			// the file.
			facesContext.responseComplete();
		}catch(IOException Excpt){
			Excpt.printStackTrace();
		}
	}
	
	/**
	 * Verifica se o arquivo esta contido na pasta de uploads do usuario logado, no diretorio de anexos configurado.
	 */
	private boolean arquivoDentroDiretorioAnexos(File file) throws IOException {
		// Both the base property and a logged-in user are required; without either, no file is
		// accepted.
		String base = System.getProperty("restriction.resource.shared.dir");
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		if (base == null || request.getUserPrincipal() == null) {
			return false;
		}
		//Pasta do usuario montada como no upload (verificaCaminhoDestino); o "x" mantem o separador final no caminho canonico
		String pastaUsuario = new File((base.endsWith("\\") ? base : base + "\\") + "\\uploads\\" + request.getUserPrincipal().getName() + "\\x").getCanonicalPath();
		pastaUsuario = pastaUsuario.substring(0, pastaUsuario.length() - 1);
		File baseDir = new File(base).getCanonicalFile();
		// Walks up the file's canonical parents; only a file somewhere below the base directory
		// reaches the prefix test, and anything else returns false.
		for (File pai = file.getCanonicalFile().getParentFile(); pai != null; pai = pai.getParentFile()) {
			if (pai.equals(baseDir)) {
				return file.getCanonicalPath().startsWith(pastaUsuario);
			}
		}
		return false;
	}
	
	/**
	 * Método copia atributos de um objeto para outro
	 * @param movtosOrigem objeto de origem.
	 * @param movtosDestino objeto de destino.
	 */
	private void copyClass(InsertRestrictionResourceProcessData.Movtos movtosOrigem,  
			InsertRestrictionResourceProcessData.Movtos movtosDestino){
		
		// Copies one property at a time, including the glosa list, the justifications, the values
		// and the attachment; a property added to Movtos must also be added here, or addItem will
		// not carry it into the queued movement.
		movtosDestino.setId(movtosOrigem.getId());
		movtosDestino.setParentId(movtosOrigem.getParentId());
		movtosDestino.setCdTipoTabela(movtosOrigem.getCdTipoTabela());
		movtosDestino.setTxDescricaoTabela(movtosOrigem.getTxDescricaoTabela());
		movtosDestino.setQtdGlosado(movtosOrigem.getQtdGlosado());
		movtosDestino.setVlCobrado(movtosOrigem.getVlCobrado());
		movtosDestino.setVlPago(movtosOrigem.getVlPago());
		movtosDestino.setAoMovtoProcessado(movtosOrigem.isAoMovtoProcessado());
		movtosDestino.setTxJustificativaPrestador(movtosOrigem.getTxJustificativaPrestador());
		movtosDestino.setTxJustificativaOperadora(movtosOrigem.getTxJustificativaOperadora());
		movtosDestino.setVlRecursado(movtosOrigem.getVlRecursado());
		movtosDestino.setVlRecursadoAceito(movtosOrigem.getVlRecursadoAceito());
		movtosDestino.setVlGlosado(movtosOrigem.getVlGlosado());
		movtosDestino.setLstObjGlosa(movtosOrigem.getLstObjGlosa());
		movtosDestino.setCdTabela(movtosOrigem.getCdTabela());
		movtosDestino.setCdMovimento(movtosOrigem.getCdMovimento());
		movtosDestino.setNoMovimento(movtosOrigem.getNoMovimento());	
		movtosDestino.setQtMovimento(movtosOrigem.getQtMovimento());		
		movtosDestino.setCdGlosa(movtosOrigem.getCdGlosa());	
		movtosDestino.setNoGlosa(movtosOrigem.getNoGlosa());
		movtosDestino.setDtRealizacao(movtosOrigem.getDtRealizacao());
		movtosDestino.setcdUnidade(movtosOrigem.getcdUnidade());
		movtosDestino.setcdUnidadePrestadora(movtosOrigem.getcdUnidadePrestadora());
		movtosDestino.setcdTransacao(movtosOrigem.getcdTransacao());
		movtosDestino.setnrSerieDocOriginal(movtosOrigem.getnrSerieDocOriginal());
		movtosDestino.setnrDocOriginal(movtosOrigem.getnrDocOriginal());		
		movtosDestino.setnrDocSistema(movtosOrigem.getnrDocSistema());
		movtosDestino.setnrProcesso(movtosOrigem.getnrProcesso());
		movtosDestino.setdsJustificativaPrestador(movtosOrigem.getdsJustificativaPrestador());
		movtosDestino.setdsJustificativaOperadora(movtosOrigem.getdsJustificativaOperadora());
		movtosDestino.setnrSeqDigitacao(movtosOrigem.getnrSeqDigitacao());
		movtosDestino.settpMovimento(movtosOrigem.gettpMovimento());
		movtosDestino.setDsCaminhoAnexo(movtosOrigem.getDsCaminhoAnexo());
		movtosDestino.setNmAnexo(movtosOrigem.getNmAnexo());		
	}
	
    /**
     * metodo que verifica os caminhos do arquivo de anexo
     * @param destino
     * @return caminho de destino
     */
    private String verificaCaminhoDestino(String destino) {
    	// Builds the uploads level and then a folder named after the login below the base,
    	// creating each with mkdirs when it is not already a directory. When there is no logged-in
    	// user or a folder cannot be created, it logs and returns the empty string, which
    	// insertFile treats as a failed upload.
    	HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    	
		if (request.getUserPrincipal() != null) {
			
			//Verifica se pasta uploads existe
			destino = destino + "\\uploads\\";		
			File arquivo = new File(destino);
			if (!arquivo.isDirectory()) {

				// mkdirs also creates any missing parent directories.
				Boolean success = (new File(destino)).mkdirs();
				if (!success) {
					logger.info("Nao foi possivel criar a pasta 'uploads' no servidor. Upload cancelado!");
					return "";
				}
			}
			
	        //Verifica se a pasta do usuario existe
	        destino = destino + request.getUserPrincipal().getName()+"\\";		
	        arquivo = new File(destino);
			if (!arquivo.isDirectory()) {
				Boolean success = (new File(destino)).mkdirs();
				if (!success) {
					logger.info("Nao foi possivel criar a pasta com o login do usuario no servidor. Upload cancelado!");
					return "";
				}
			}
			
			return destino;
	        
		}//if (request.getUserPrincipal() != null) 
		else{
			logger.info("Nao foi possivel obter o login do usuario. Upload cancelado!");
			return "";			
		}        

    }	
	
	/**
	 * @return the nrIndexGlosaSel
	 */
	public int getNrIndexGlosaSel() {
		return nrIndexGlosaSel;
	}


	/**
	 * @return the objInsertRestrictionResourceSelecionado
	 */
	public InsertRestrictionResourceProcessData getObjInsertRestrictionResourceSelecionado() {
		return objInsertRestrictionResourceSelecionado;
	}


	/**
	 * @param objInsertRestrictionResourceSelecionado the objInsertRestrictionResourceSelecionado to set
	 */
	public void setObjInsertRestrictionResourceSelecionado(
			InsertRestrictionResourceProcessData objInsertRestrictionResourceSelecionado) {
		this.objInsertRestrictionResourceSelecionado = objInsertRestrictionResourceSelecionado;
	}

	/**
	 * @return the vlGlosa
	 */
	public String getVlGlosa() {
		return vlGlosa;
	}


	/**
	 * @param vlGlosa the vlGlosa to set
	 */
	public void setVlGlosa(String vlGlosa) {
		this.vlGlosa = vlGlosa;
	}		
	
	/**
	 * @return the objMovimentoSelecionado
	 */
	public Movtos getObjMovimentoSelecionado() {
		return objMovimentoSelecionado;
	}


	/**
	 * @param objMovimentoSelecionado the objMovimentoSelecionado to set
	 */
	public void setObjMovimentoSelecionado(Movtos objMovimentoSelecionado) {
		this.objMovimentoSelecionado = objMovimentoSelecionado;
	}


	/**
	 * @return the objGlosaSelecioanda
	 */
	public Glosas getObjGlosaSelecioanda() {
		// The page binds the selected glosa through the property objGlosaSelecioanda, which is
		// backed by the field objGlosaSelecionada.
		return objGlosaSelecionada;
	}


	/**
	 * @param objGlosaSelecioanda the objGlosaSelecioanda to set
	 */
	public void setObjGlosaSelecioanda(Glosas objGlosaSelecioanda) {
		this.objGlosaSelecionada = objGlosaSelecioanda;
	}


	/**
	 * @return the lstDisallowance
	 */
	public List<Glosas> getLstDisallowance() {
		return lstDisallowance;
	}


	/**
	 * @param lstDisallowance the lstDisallowance to set
	 */
	public void setLstDisallowance(List<Glosas> lstDisallowance) {
		this.lstDisallowance = lstDisallowance;
	}


	/**
	 * @param nrIndexGlosaSel the nrIndexGlosaSel to set
	 */
	public void setNrIndexGlosaSel(int nrIndexGlosaSel) {
		this.nrIndexGlosaSel = nrIndexGlosaSel;
	}


	/**
	 * @return the objMovtoSelecionado
	 */
	public Movtos getObjMovtoSelecionado() {
		return objMovtoSelecionado;
	}


	/**
	 * @param objMovtoSelecionado the objMovtoSelecionado to set
	 */
	public void setObjMovtoSelecionado(Movtos objMovtoSelecionado) {
		this.objMovtoSelecionado = objMovtoSelecionado;
	}


	
	/**
	 * @param aoHabilitaValorRecurso the aoHabilitaValorRecurso to set
	 */
	public void setAoHabilitaValorRecurso(boolean aoHabilitaValorRecurso) {
		this.aoHabilitaValorRecurso = aoHabilitaValorRecurso;
	}


	/**
	 * @return the cdTipoRecurso
	 */
	public String getCdTipoRecurso() {
		return cdTipoRecurso;
	}


	/**
	 * @param cdTipoRecurso the cdTipoRecurso to set
	 */
	public void setCdTipoRecurso(String cdTipoRecurso) {
		this.cdTipoRecurso = cdTipoRecurso;
	}


	/**
	 * @return the txJustificativa
	 */
	public String getTxJustificativa() {
		return txJustificativa;
	}


	/**
	 * @param txJustificativa the txJustificativa to set
	 */
	public void setTxJustificativa(String txJustificativa) {
		this.txJustificativa = txJustificativa;
	}


	/**
	 * @return the dsCaminhoAnexo
	 */
	public String getDsCaminhoAnexo() {
		return dsCaminhoAnexo;
	}


	/**
	 * @param dsCaminhoAnexo the dsCaminhoAnexo to set
	 */
	public void setDsCaminhoAnexo(String dsCaminhoAnexo) {
		this.dsCaminhoAnexo = dsCaminhoAnexo;
	}


	/**
	 * @return the txAno
	 */
	public String getTxAno() {
		return txAno;
	}


	/**
	 * @param txAno the txAno to set
	 */
	public void setTxAno(String txAno) {
		this.txAno = txAno;
	}


	/**
	 * @return the txMes
	 */
	public String getTxMes() {
		return txMes;
	}


	/**
	 * @param txMes the txMes to set
	 */
	public void setTxMes(String txMes) {
		this.txMes = txMes;
	}

	
	/**
	 * @return the cdTransacao
	 */
	public String getcdTransacao() {
		return cdTransacao;
	}


	/**
	 * @param cdTransacao the cdTransacao to set
	 */
	public void setcdTransacao(String cdTransacao) {
		this.cdTransacao = cdTransacao;
	}


	/**
	 * @return the cdDocumento
	 */
	public String getcdDocumento() {
		return cdDocumento;
	}


	/**
	 * @param cdDocumento the cdDocumento to set
	 */
	public void setcdDocumento(String cdDocumento) {
		this.cdDocumento = cdDocumento;
	}


	/**
	 * @return the nrSequencia
	 */
	public Integer getnrSequencia() {
		return nrSequencia;
	}


	/**
	 * @param nrSequencia the nrSequencia to set
	 */
	public void setnrSequencia(Integer nrSequencia) {
		this.nrSequencia = nrSequencia;
	}


	/**
	 * @return the nrGuiaPrestador
	 */
	public String getnrGuiaPrestador() {
		return nrGuiaPrestador;
	}


	/**
	 * @param nrGuiaPrestador the nrGuiaPrestador to set
	 */
	public void setnrGuiaPrestador(String nrGuiaPrestador) {
		this.nrGuiaPrestador = nrGuiaPrestador;
	}


	/**
	 * @return the cdSerieGuia
	 */
	public String getCdSerieGuia() {
		return cdSerieGuia;
	}


	/**
	 * @param cdSerieGuia the cdSerieGuia to set
	 */
	public void setCdSerieGuia(String cdSerieGuia) {
		this.cdSerieGuia = cdSerieGuia;
	}


	/**
	 * @return the nrGuia
	 */
	public int getNrGuia() {
		return nrGuia;
	}


	/**
	 * @param nrGuia the nrGuia to set
	 */
	public void setNrGuia(int nrGuia) {
		this.nrGuia = nrGuia;
	}


	public void setAoHabilitaPeriodo(boolean aoHabilitaPeriodo) {
		this.aoHabilitaPeriodo = aoHabilitaPeriodo;
	}

	

	/**
	 * Property only; the action methods read the request from FacesContext, not from this field.
	 */
	public HttpServletRequest getRequest() {
		return request;
	}


	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}


	/**
	 * @return the lstInsertRestrictionResourceProcessData
	 */
	public List<InsertRestrictionResourceProcessData> getLstInsertRestrictionResourceProcessData() {
		return lstInsertRestrictionResourceProcessData;
	}


	/**
	 * @param lstInsertRestrictionResourceProcessData the lstInsertRestrictionResourceProcessData to set
	 */
	public void setLstInsertRestrictionResourceProcessData(
			List<InsertRestrictionResourceProcessData> lstInsertRestrictionResourceProcessData) {
		this.lstInsertRestrictionResourceProcessData = lstInsertRestrictionResourceProcessData;
	}


	/**
	 * @return the dtPeriodoIniCalendar
	 */
	public Calendar getDtPeriodoIniCalendar() {
		return dtPeriodoIniCalendar;
	}


	/**
	 * @param dtPeriodoIniCalendar the dtPeriodoIniCalendar to set
	 */
	public void setDtPeriodoIniCalendar(Calendar dtPeriodoIniCalendar) {
		this.dtPeriodoIniCalendar = dtPeriodoIniCalendar;
	}


	/**
	 * @return the dtPeriodoFimCalendar
	 */
	public Calendar getDtPeriodoFimCalendar() {
		return dtPeriodoFimCalendar;
	}


	/**
	 * @param dtPeriodoFimCalendar the dtPeriodoFimCalendar to set
	 */
	public void setDtPeriodoFimCalendar(Calendar dtPeriodoFimCalendar) {
		this.dtPeriodoFimCalendar = dtPeriodoFimCalendar;
	}


	/**
	 * @return the dtPeriodoIni
	 */
	public Date getDtPeriodoIni() {
		return dtPeriodoIni;
	}


	/**
	 * @param dtPeriodoIni the dtPeriodoIni to set
	 */
	public void setDtPeriodoIni(Date dtPeriodoIni) {
		this.dtPeriodoIni = dtPeriodoIni;
	}


	/**
	 * @return the dtPeriodoFim
	 */
	public Date getDtPeriodoFim() {
		return dtPeriodoFim;
	}


	/**
	 * @param dtPeriodoFim the dtPeriodoFim to set
	 */
	public void setDtPeriodoFim(Date dtPeriodoFim) {
		this.dtPeriodoFim = dtPeriodoFim;
	}


	/**
	 * @return the nrLote
	 */
	public String getNrLote() {
		return nrLote;
	}


	/**
	 * @param nrLote the nrLote to set
	 */
	public void setNrLote(String nrLote) {
		this.nrLote = nrLote;
	}


	/**
	 * @return the lstMovtos
	 */
	public List<Movtos> getLstMovtos() {
		return lstMovtos;
	}


	/**
	 * @param lstMovtos the lstMovtos to set
	 */
	public void setLstMovtos(List<Movtos> lstMovtos) {
		this.lstMovtos = lstMovtos;
	}


	/**
	 * @return the nrProtocoloRecursoGlosa
	 */
	public String getNrProtocoloRecursoGlosa() {
		return nrProtocoloRecursoGlosa;
	}


	/**
	 * @param nrProtocoloRecursoGlosa the nrProtocoloRecursoGlosa to set
	 */
	public void setNrProtocoloRecursoGlosa(String nrProtocoloRecursoGlosa) {
		this.nrProtocoloRecursoGlosa = nrProtocoloRecursoGlosa;
	}


	/**
	 * @return the lstRestrictionResourceProcessData
	 */
	public List<RestrictionResourceProcessData> getLstRestrictionResourceProcessData() {
		return lstRestrictionResourceProcessData;
	}


	/**
	 * @param lstRestrictionResourceProcessData the lstRestrictionResourceProcessData to set
	 */
	public void setLstRestrictionResourceProcessData(
			List<RestrictionResourceProcessData> lstRestrictionResourceProcessData) {
		this.lstRestrictionResourceProcessData = lstRestrictionResourceProcessData;
	}


	/**
	 * @return the errors
	 */
	public String getErrors() {
		return errors;
	}


	/**
	 * @param errors the errors to set
	 */
	public void setErrors(String errors) {
		this.errors = errors;
	}


	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}


	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}


	/**
	 * @return the mensagemErro
	 */
	public String getMensagemErro() {
		return mensagemErro;
	}


	/**
	 * @param mensagemErro the mensagemErro to set
	 */
	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}


	public boolean isAoRegistrosSemFalha() {
		return aoRegistrosSemFalha;
	}


	public void setAoRegistrosSemFalha(boolean aoRegistrosSemFalha) {
		this.aoRegistrosSemFalha = aoRegistrosSemFalha;
	}


	/**
	 * Inserts an entry into the queue or replaces one, creating the list on first use. An existing
	 * entry whose guide series text and document text both equal the new one's is replaced in
	 * place; otherwise the entry is appended, so the queue keeps one entry per guide.
	 */
	public void addItemLstSendInsertRestrictionResource(
			InsertRestrictionResourceProcessData insertRestrictionResourceProcessData) {
		boolean aoIncluiDocto = true;
		
		if (lstSendInsertRestrictionResource == null) {
			lstSendInsertRestrictionResource = new ArrayList<InsertRestrictionResourceProcessData>();
		}

		for (InsertRestrictionResourceProcessData i : lstSendInsertRestrictionResource) {
			if (i.getObjGuia().getTxCdSerieGuia().equals(insertRestrictionResourceProcessData.getObjGuia().getTxCdSerieGuia()) 
				&& i.getObjGuia().getTxDocumento().equals(insertRestrictionResourceProcessData.getObjGuia().getTxDocumento())) {
				
				aoIncluiDocto = false;				
				// set does not change the list's size, so replacing during the for-each does not
				// raise ConcurrentModificationException; indexOf finds the position through
				// equals.
				lstSendInsertRestrictionResource.set(lstSendInsertRestrictionResource.indexOf(i), insertRestrictionResourceProcessData);
			}
		}

		if (aoIncluiDocto) {
			lstSendInsertRestrictionResource.add(insertRestrictionResourceProcessData);	
		}

	}


	public List<InsertRestrictionResourceProcessData> getLstSendInsertRestrictionResource() {
		return lstSendInsertRestrictionResource;
	}


	public void setLstSendInsertRestrictionResource(
			List<InsertRestrictionResourceProcessData> lstSendInsertRestrictionResource) {
		this.lstSendInsertRestrictionResource = lstSendInsertRestrictionResource;
	}


	public InsertRestrictionResourceProcessData getInsertRestrictionResourceProcessDataRemove() {
		return insertRestrictionResourceProcessDataRemove;
	}


	public void setInsertRestrictionResourceProcessDataRemove(
			InsertRestrictionResourceProcessData insertRestrictionResourceProcessDataRemove) {
		this.insertRestrictionResourceProcessDataRemove = insertRestrictionResourceProcessDataRemove;
	}



	/**
	 * Worked out from system.erp on every read, so setFieldGPS stores a value this getter never
	 * returns.
	 */
	public boolean isFieldGPS() {
		if(System.getProperty("system.erp").equals("GPS"))
			return true;		
		else
			return false;
	}


	public void setFieldGPS(boolean fieldGPS) {
		this.fieldGPS = fieldGPS;
	}


	/**
	 * Same rule as isFieldGPS: true only for the exact value UNICOO, and setFieldUNICOO has no
	 * effect on the result.
	 */
	public boolean isFieldUNICOO() {
		if(System.getProperty("system.erp").equals("UNICOO"))
			return true;		
		else
			return false;		
	}


	public void setFieldUNICOO(boolean fieldUNICOO) {
		this.fieldUNICOO = fieldUNICOO;
	}


	public int getScrollerPage() {
		return scrollerPage;
	}


	public void setScrollerPage(int scrollerPage) {
		this.scrollerPage = scrollerPage;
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

	/**
	 * Always returns false, overwriting whatever setVisibleProvider stored.
	 */
	public Boolean getVisibleProvider() {
		
		visibleProvider = false;
			
		return visibleProvider;
	}


	public void setVisibleProvider(Boolean visibleProvider) {
		this.visibleProvider = visibleProvider;
	}


	public int getNrUnidCarteiraIni() {
		return nrUnidCarteiraIni;
	}


	public void setNrUnidCarteiraIni(int nrUnidCarteiraIni) {
		this.nrUnidCarteiraIni = nrUnidCarteiraIni;
	}


	public int getNrUnidCarteiraFim() {
		return nrUnidCarteiraFim;
	}


	public void setNrUnidCarteiraFim(int nrUnidCarteiraFim) {
		this.nrUnidCarteiraFim = nrUnidCarteiraFim;
	}


	public BigDecimal getNrCarteiraIni() {
		return nrCarteiraIni;
	}


	public void setNrCarteiraIni(BigDecimal nrCarteiraIni) {
		this.nrCarteiraIni = nrCarteiraIni;
	}


	public BigDecimal getNrCarteiraFim() {
		return nrCarteiraFim;
	}


	public void setNrCarteiraFim(BigDecimal nrCarteiraFim) {
		this.nrCarteiraFim = nrCarteiraFim;
	}


	public String getNmBeneficiarioIni() {
		return nmBeneficiarioIni;
	}


	public void setNmBeneficiarioIni(String nmBeneficiarioIni) {
		this.nmBeneficiarioIni = nmBeneficiarioIni;
	}


	public String getNmBeneficiarioFim() {
		return nmBeneficiarioFim;
	}


	public void setNmBeneficiarioFim(String nmBeneficiarioFim) {
		this.nmBeneficiarioFim = nmBeneficiarioFim;
	}


	public int getNrAnoGuiaIni() {
		return nrAnoGuiaIni;
	}


	public void setNrAnoGuiaIni(int nrAnoGuiaIni) {
		this.nrAnoGuiaIni = nrAnoGuiaIni;
	}


	public int getNrGuiaIni() {
		return nrGuiaIni;
	}


	public void setNrGuiaIni(int nrGuiaIni) {
		this.nrGuiaIni = nrGuiaIni;
	}


	public int getNrAnoGuiaFim() {
		return nrAnoGuiaFim;
	}


	public void setNrAnoGuiaFim(int nrAnoGuiaFim) {
		this.nrAnoGuiaFim = nrAnoGuiaFim;
	}


	public int getNrGuiaFim() {
		return nrGuiaFim;
	}


	public void setNrGuiaFim(int nrGuiaFim) {
		this.nrGuiaFim = nrGuiaFim;
	}


	public BigDecimal getNrGuiaPrestIni() {
		return nrGuiaPrestIni;
	}


	public void setNrGuiaPrestIni(BigDecimal nrGuiaPrestIni) {
		this.nrGuiaPrestIni = nrGuiaPrestIni;
	}


	public BigDecimal getNrGuiaPrestFim() {
		return nrGuiaPrestFim;
	}


	public void setNrGuiaPrestFim(BigDecimal nrGuiaPrestFim) {
		this.nrGuiaPrestFim = nrGuiaPrestFim;
	}
    
    /**
     * verifica se a propriedade relacionada ao upload esta correta 
     */
    public Boolean getDisableUpload(){
		// Uploads are disabled when restriction.resource.shared.dir holds the text null, or when
		// reading it throws, which includes the property being unset, since equals is then called
		// on null.
		try{
			if (System.getProperty("restriction.resource.shared.dir").equals("null"))
				disableUpload = true;
			else
				disableUpload = false;
		}catch(Exception e){
			disableUpload = true;
		}
    	
    	return disableUpload;
    }

	public void setDisableUpload(Boolean disableUpload) {
		this.disableUpload = disableUpload;
	}
	
	//Anexo
    public ArrayList<FileUpload> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<FileUpload> files) {
        this.files = files;
    }

    /**
     * Empties the attachment list and re-enables upload; returning null keeps JSF on the current
     * view.
     */
    public String clearUploadData() {
        files.clear();
        setDisableUpload(false);
        return null;
    }	
    
    //método para recuperar a quantidade de anexos
    public int getSize() {
        if (getFiles().size() > 0)
            return getFiles().size();
        else
            return 0;
    }

	public Boolean getShowMessage() {
		return showMessage;
	}

	public void setShowMessage(Boolean showMessage) {
		this.showMessage = showMessage;
	}

	/**
	 * @return the nmArquivoTemp
	 */
	public String getNmArquivoTemp() {
		return nmArquivoTemp;
	}

	/**
	 * @param nmArquivoTemp the nmArquivoTemp to set
	 */
	public void setNmArquivoTemp(String nmArquivoTemp) {
		this.nmArquivoTemp = nmArquivoTemp;
	}

	/**
	 * @return the dsCaminhoTemp
	 */
	public String getDsCaminhoTemp() {
		return dsCaminhoTemp;
	}

	/**
	 * @param dsCaminhoTemp the dsCaminhoTemp to set
	 */
	public void setDsCaminhoTemp(String dsCaminhoTemp) {
		this.dsCaminhoTemp = dsCaminhoTemp;
	}
    
}
