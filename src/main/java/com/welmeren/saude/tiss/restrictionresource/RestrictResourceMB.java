/*
 * Backs a JSF page that shows restriction-resource process records fetched through the injected
 * EJB, either with an empty filter via refresh or for one protocol via searchProtocol. Each action
 * replaces the list returned by getProcessList, so the page always shows the latest successful
 * result. Failures are never rethrown: each becomes a FacesMessage for the page. After injection,
 * init sets the HTTP session's inactivity timeout from a property.
 */
package com.welmeren.saude.tiss.restrictionresource;

import com.datasul.common.util.ReturnMaximumDowntime;
import com.datasul.foundationws.tissws.restrictionresource.services.RestrictionResourceLocal;
import com.datasul.foundationws.tissws.restrictionresource.utils.RestrictionResourceProcessData;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

public class RestrictResourceMB {

	private String numberProtocol = "";
	private String protocol;

	@EJB(beanInterface = RestrictionResourceLocal.class, name = "ejb3/RestrictResourceLocal")
	private RestrictionResourceLocal restrictionResourceLocal;

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Null until refresh or searchProtocol first succeeds, so getProcessList returns null before
	 * any search has run.
	 */
	private List<RestrictionResourceProcessData> restrictionResourceProcessDataListMB = null;

	private HttpServletRequest request;

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getNumberProtocol() {
		return numberProtocol;
	}

	public void setNumberProtocol(String numberProtocol) {
		this.numberProtocol = numberProtocol;
	}

	public List<RestrictionResourceProcessData> getProcessList() {
		return restrictionResourceProcessDataListMB;
	}

	public String refresh() {
		try {
			// The field is replaced only when findProcess returns; if it throws, the previous list
			// is kept and an error message is queued.
			restrictionResourceProcessDataListMB = restrictionResourceLocal.findProcess("");
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "ERRO na atualização!", null));
			e.printStackTrace();
		}
		return "";
	}

	public String searchProtocol() {
		try {
			restrictionResourceProcessDataListMB = restrictionResourceLocal.findProcess(getNumberProtocol());
			// If findProcess returns null, this throws a NullPointerException, which the catch
			// below reports with the generic error message.
			if (restrictionResourceProcessDataListMB.isEmpty()) {
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Número de protocolo não encontrado para consulta do status de recurso de glosa!", null));
			}
		} catch (Exception e) {
			// Only the direct cause is checked, so a NumberFormatException wrapped more deeply
			// gets the generic message. Unlike refresh, no stack trace is printed.
			if (e.getCause() instanceof NumberFormatException)
				FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "O valor do protocolo informado para consulta do status de recurso de glosa é inválido! Favor informar um valor numérico.", null));
			else
				FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "ERRO ao consultar o status do protocolo informado!", null));
		}
		return "";
	}

	@PostConstruct
	protected void init() {
		// This local variable shadows the request field and leaves that field unchanged.
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		try {
			// The Servlet API reads this value in seconds. If reading the property fails, the
			// session keeps its default timeout and the page shows an error message.
			request.getSession().setMaxInactiveInterval(ReturnMaximumDowntime.getSessionLimitTimeFromProperties());
		} catch (Exception e) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Ocorreu um erro ao ler o valor da propriedade 'com.welmeren.security.downtime'."
					+ "Entre em contato com o administrador do sistema!", null));
			e.printStackTrace();
		}
	}

}
