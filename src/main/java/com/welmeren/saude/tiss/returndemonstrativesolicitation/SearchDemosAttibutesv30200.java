/*
 * Holds the search attributes for a demonstrative query as plain state with no logic. The date
 * range, protocol number and report have getters and setters. The report list and provider
 * configuration can only be set through this class's methods. The label and key strings can only
 * be read, and this class never assigns them. All fields except the two payer fields are
 * protected, so subclasses or same-package code must fill the read-only ones, or they stay null.
 */
package com.welmeren.saude.tiss.returndemonstrativesolicitation;

import com.datasul.foundationws.tissws.demonstrative.ProcessData;
import com.datasul.foundationws.usermanager.entity.ProviderConfiguration;

import java.util.Date;
import java.util.List;

public class SearchDemosAttibutesv30200 {

	protected Date startRange;
	protected Date endRange;
	protected String protocolNumber;
	protected String report;
	/**
	 * Has a setter but no getter here, so it can be read only through direct field access.
	 */
	protected List<ProcessData> reportList;
	/**
	 * This field and the key fields below start null, and this class gives them no setters.
	 */
	protected String labelInitialDate;
	protected String labelFinalDate;
	protected String labelLot;
	protected String labelReport;
	protected String keyInitialDate;
	protected String keyFinalDate;
	protected String keyLot;
	protected String keyDemos;
	/**
	 * Write-only through this class, with no getter.
	 */
	protected ProviderConfiguration providerConfiguration = null;
	
	/**
	 * Package-private with no accessors, so only same-package code can read or change these; both
	 * start null.
	 */
	String payerType = null;
	String payerCode = null;

    /**
     * Stores the caller's Date object as given, so later changes to that object change this range
     * too.
     */
    public void setStartRange(Date startRange) {
        this.startRange = startRange;
    }

    public Date getStartRange() {
        return startRange;
    }

    public void setEndRange(Date endRange) {
        this.endRange = endRange;
    }

    public Date getEndRange() {
        return endRange;
    }

    public void setProtocolNumber(String protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getReport() {
        return report;
    }

    public void setReportList(List<ProcessData> reportList) {
        this.reportList = reportList;
    }

    public String getLabelInitialDate() {
        return labelInitialDate;
    }

    public String getLabelFinalDate() {
        return labelFinalDate;
    }

    public String getLabelLot() {
        return labelLot;
    }

    public String getLabelReport() {
        return labelReport;
    }

    public String getKeyInitialDate() {
        return keyInitialDate;
    }

    public String getKeyFinalDate() {
        return keyFinalDate;
    }

    public String getKeyLot() {
        return keyLot;
    }

    public String getKeyDemos() {
        return keyDemos;
    }

	public void setProviderConfiguration(ProviderConfiguration providerConfiguration) {
		this.providerConfiguration = providerConfiguration;
	}
}
