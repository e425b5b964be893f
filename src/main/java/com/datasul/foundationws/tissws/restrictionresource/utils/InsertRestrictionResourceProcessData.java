/*
 * Carries one billed guide through the appeal flow. objGuia holds the guide, objLstMovtos every
 * loaded movement, and objLstMovtosSend the subset the caller picks for
 * sendRestrictionResourceGPS. Guia, Movtos and Glosas are non-static inner classes. Instances are
 * therefore created from an enclosing item, as in item.new Movtos(), and each keeps a reference to
 * that item, which serialization writes along with it. A refused query comes back as an otherwise
 * empty item carrying lstRowErrorsProgressData.
 */
package com.datasul.foundationws.tissws.restrictionresource.utils;

import com.welmeren.connector.progress.appserver.progressdata.RowErrorsProgressData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Guia faturada com seus movimentos glosados, e os movimentos escolhidos para o recurso de glosa
 * (objLstMovtosSend).
 */
public class InsertRestrictionResourceProcessData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null on a fresh item; guia always sets it, but the empty result of findMovtoByGuia leaves it
	 * null.
	 */
	private Guia objGuia;
	/**
	 * Every movement loaded for the guide; null until set, which guia and findMovtoByGuia always
	 * do.
	 */
	private List<Movtos> objLstMovtos;
	/**
	 * Starts as an empty list, so an item with nothing selected writes nothing in
	 * sendRestrictionResourceGPS instead of failing.
	 */
	private List<Movtos> objLstMovtosSend = new ArrayList<Movtos>();
	/**
	 * Starts as a blank movement bound to this item.
	 */
	private Movtos objMovto = new Movtos();
	/**
	 * Null unless the query was refused; it then holds the reason as a single row error.
	 */
	private List<RowErrorsProgressData> lstRowErrorsProgressData;

	public Guia getObjGuia() {
		return objGuia;
	}

	public void setObjGuia(Guia objGuia) {
		this.objGuia = objGuia;
	}

	public List<Movtos> getObjLstMovtos() {
		return objLstMovtos;
	}

	public void setObjLstMovtos(List<Movtos> objLstMovtos) {
		this.objLstMovtos = objLstMovtos;
	}

	public List<Movtos> getObjLstMovtosSend() {
		return objLstMovtosSend;
	}

	public void setObjLstMovtosSend(List<Movtos> objLstMovtosSend) {
		this.objLstMovtosSend = objLstMovtosSend;
	}

	public Movtos getObjMovto() {
		return objMovto;
	}

	public void setObjMovto(Movtos objMovto) {
		this.objMovto = objMovto;
	}

	public List<RowErrorsProgressData> getLstRowErrorsProgressData() {
		return lstRowErrorsProgressData;
	}

	public void setLstRowErrorsProgressData(List<RowErrorsProgressData> lstRowErrorsProgressData) {
		this.lstRowErrorsProgressData = lstRowErrorsProgressData;
	}

	/**
	 * Guia (documento) do lote faturado.
	 */
	public class Guia implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Database key of the guide, stored as id_guia by gravaRecurso and used by guia to fetch
		 * the movements; boxed, so null until loaded.
		 */
		private Integer id;
		private String txCdSerieGuia;
		/**
		 * The bean fills it with the guide number as text.
		 */
		private String txDocumento;
		private int nrGuia;
		private int nrLote;
		private String nmBeneficiario;
		/**
		 * Filled by sendRestrictionResource when it creates a protocol, so the caller sees the new
		 * number.
		 */
		private String nrProtocolo;
		/**
		 * Saved as recurso.cd_tipo_recurso; being an int, it is 0 when never set.
		 */
		private int cdTipoRecurso;
		/**
		 * Used as the justification of every movement when sendRestrictionResource is given no
		 * single movement.
		 */
		private String txJustificativa;
		/**
		 * When not null, it replaces each movement's own gloss code in gravaRecurso.
		 */
		private String cdGlosa;

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getTxCdSerieGuia() {
			return txCdSerieGuia;
		}

		public void setTxCdSerieGuia(String txCdSerieGuia) {
			this.txCdSerieGuia = txCdSerieGuia;
		}

		public String getTxDocumento() {
			return txDocumento;
		}

		public void setTxDocumento(String txDocumento) {
			this.txDocumento = txDocumento;
		}

		public int getNrGuia() {
			return nrGuia;
		}

		public void setNrGuia(int nrGuia) {
			this.nrGuia = nrGuia;
		}

		public int getNrLote() {
			return nrLote;
		}

		public void setNrLote(int nrLote) {
			this.nrLote = nrLote;
		}

		public String getNmBeneficiario() {
			return nmBeneficiario;
		}

		public void setNmBeneficiario(String nmBeneficiario) {
			this.nmBeneficiario = nmBeneficiario;
		}

		public String getNrProtocolo() {
			return nrProtocolo;
		}

		public void setNrProtocolo(String nrProtocolo) {
			this.nrProtocolo = nrProtocolo;
		}

		public int getCdTipoRecurso() {
			return cdTipoRecurso;
		}

		public void setCdTipoRecurso(int cdTipoRecurso) {
			this.cdTipoRecurso = cdTipoRecurso;
		}

		public String getTxJustificativa() {
			return txJustificativa;
		}

		public void setTxJustificativa(String txJustificativa) {
			this.txJustificativa = txJustificativa;
		}

		public String getCdGlosa() {
			return cdGlosa;
		}

		public void setCdGlosa(String cdGlosa) {
			this.cdGlosa = cdGlosa;
		}
	}

	/**
	 * Movimento (procedimento ou insumo) da guia, com suas glosas e os dados do recurso.
	 */
	public class Movtos implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Movement key, used as id_movimento in the recurso and glosa tables.
		 */
		private int id;
		/**
		 * Key of the owning guide, copied from Guia.id by guia.
		 */
		private int parentId;
		private String cdTipoTabela;
		private String txDescricaoTabela;
		private int qtdGlosado;
		/**
		 * Money values are boxed Floats and may be null when set from outside the bean.
		 */
		private Float vlCobrado;
		private Float vlPago;
		/**
		 * Mirrors recurso.lg_processado; also false when the movement has no appeal.
		 */
		private boolean aoMovtoProcessado;
		private String txJustificativaPrestador;
		private String txJustificativaOperadora;
		/**
		 * Value the provider appeals; null when there is no appeal row, and gravaRecurso falls
		 * back to vlGlosado when it is null.
		 */
		private Float vlRecursado;
		/**
		 * Value the operator accepts, written by the operator branch of
		 * sendRestrictionResourceGPS; null until analysed.
		 */
		private Float vlRecursadoAceito;
		/**
		 * Total glossed value of the movement, used as the appealed value when none is given.
		 */
		private Float vlGlosado;
		/**
		 * Glosses ordered by code; the first one sets cdGlosa and noGlosa.
		 */
		private List<Glosas> lstObjGlosa;
		private String cdTabela;
		private String cdMovimento;
		private String noMovimento;
		private int qtMovimento;
		/**
		 * "0" when the movement has no gloss.
		 */
		private String cdGlosa;
		private String noGlosa;
		private Date dtRealizacao;
		private int cdUnidade;
		private int cdUnidadePrestadora;
		private String cdTransacao;
		private String nrSerieDocOriginal;
		private String nrDocOriginal;
		private String nrDocSistema;
		private String nrProcesso;
		private String dsJustificativaPrestador;
		private String dsJustificativaOperadora;
		private int nrSeqDigitacao;
		private String tpMovimento;
		/**
		 * The attachment path and name are saved with the appeal by gravaRecurso and read back by
		 * guia.
		 */
		private String dsCaminhoAnexo;
		private String nmAnexo;
		private boolean lgSelecionado;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getParentId() {
			return parentId;
		}

		public void setParentId(int parentId) {
			this.parentId = parentId;
		}

		public String getCdTipoTabela() {
			return cdTipoTabela;
		}

		public void setCdTipoTabela(String cdTipoTabela) {
			this.cdTipoTabela = cdTipoTabela;
		}

		public String getTxDescricaoTabela() {
			return txDescricaoTabela;
		}

		public void setTxDescricaoTabela(String txDescricaoTabela) {
			this.txDescricaoTabela = txDescricaoTabela;
		}

		public int getQtdGlosado() {
			return qtdGlosado;
		}

		public void setQtdGlosado(int qtdGlosado) {
			this.qtdGlosado = qtdGlosado;
		}

		public Float getVlCobrado() {
			return vlCobrado;
		}

		public void setVlCobrado(Float vlCobrado) {
			this.vlCobrado = vlCobrado;
		}

		public Float getVlPago() {
			return vlPago;
		}

		public void setVlPago(Float vlPago) {
			this.vlPago = vlPago;
		}

		public boolean isAoMovtoProcessado() {
			return aoMovtoProcessado;
		}

		public void setAoMovtoProcessado(boolean aoMovtoProcessado) {
			this.aoMovtoProcessado = aoMovtoProcessado;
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

		public Float getVlRecursado() {
			return vlRecursado;
		}

		public void setVlRecursado(Float vlRecursado) {
			this.vlRecursado = vlRecursado;
		}

		public Float getVlRecursadoAceito() {
			return vlRecursadoAceito;
		}

		public void setVlRecursadoAceito(Float vlRecursadoAceito) {
			this.vlRecursadoAceito = vlRecursadoAceito;
		}

		public Float getVlGlosado() {
			return vlGlosado;
		}

		public void setVlGlosado(Float vlGlosado) {
			this.vlGlosado = vlGlosado;
		}

		public List<Glosas> getLstObjGlosa() {
			return lstObjGlosa;
		}

		public void setLstObjGlosa(List<Glosas> lstObjGlosa) {
			this.lstObjGlosa = lstObjGlosa;
		}

		public String getCdTabela() {
			return cdTabela;
		}

		public void setCdTabela(String cdTabela) {
			this.cdTabela = cdTabela;
		}

		public String getCdMovimento() {
			return cdMovimento;
		}

		public void setCdMovimento(String cdMovimento) {
			this.cdMovimento = cdMovimento;
		}

		public String getNoMovimento() {
			return noMovimento;
		}

		public void setNoMovimento(String noMovimento) {
			this.noMovimento = noMovimento;
		}

		public int getQtMovimento() {
			return qtMovimento;
		}

		public void setQtMovimento(int qtMovimento) {
			this.qtMovimento = qtMovimento;
		}

		public String getCdGlosa() {
			return cdGlosa;
		}

		public void setCdGlosa(String cdGlosa) {
			this.cdGlosa = cdGlosa;
		}

		public String getNoGlosa() {
			return noGlosa;
		}

		public void setNoGlosa(String noGlosa) {
			this.noGlosa = noGlosa;
		}

		public Date getDtRealizacao() {
			return dtRealizacao;
		}

		public void setDtRealizacao(Date dtRealizacao) {
			this.dtRealizacao = dtRealizacao;
		}

		public int getcdUnidade() {
			return cdUnidade;
		}

		public void setcdUnidade(int cdUnidade) {
			this.cdUnidade = cdUnidade;
		}

		public int getcdUnidadePrestadora() {
			return cdUnidadePrestadora;
		}

		public void setcdUnidadePrestadora(int cdUnidadePrestadora) {
			this.cdUnidadePrestadora = cdUnidadePrestadora;
		}

		public String getcdTransacao() {
			return cdTransacao;
		}

		public void setcdTransacao(String cdTransacao) {
			this.cdTransacao = cdTransacao;
		}

		public String getnrSerieDocOriginal() {
			return nrSerieDocOriginal;
		}

		public void setnrSerieDocOriginal(String nrSerieDocOriginal) {
			this.nrSerieDocOriginal = nrSerieDocOriginal;
		}

		public String getnrDocOriginal() {
			return nrDocOriginal;
		}

		public void setnrDocOriginal(String nrDocOriginal) {
			this.nrDocOriginal = nrDocOriginal;
		}

		public String getnrDocSistema() {
			return nrDocSistema;
		}

		public void setnrDocSistema(String nrDocSistema) {
			this.nrDocSistema = nrDocSistema;
		}

		public String getnrProcesso() {
			return nrProcesso;
		}

		public void setnrProcesso(String nrProcesso) {
			this.nrProcesso = nrProcesso;
		}

		public String getdsJustificativaPrestador() {
			return dsJustificativaPrestador;
		}

		public void setdsJustificativaPrestador(String dsJustificativaPrestador) {
			this.dsJustificativaPrestador = dsJustificativaPrestador;
		}

		public String getdsJustificativaOperadora() {
			return dsJustificativaOperadora;
		}

		public void setdsJustificativaOperadora(String dsJustificativaOperadora) {
			this.dsJustificativaOperadora = dsJustificativaOperadora;
		}

		public int getnrSeqDigitacao() {
			return nrSeqDigitacao;
		}

		public void setnrSeqDigitacao(int nrSeqDigitacao) {
			this.nrSeqDigitacao = nrSeqDigitacao;
		}

		public String gettpMovimento() {
			return tpMovimento;
		}

		public void settpMovimento(String tpMovimento) {
			this.tpMovimento = tpMovimento;
		}

		public String getDsCaminhoAnexo() {
			return dsCaminhoAnexo;
		}

		public void setDsCaminhoAnexo(String dsCaminhoAnexo) {
			this.dsCaminhoAnexo = dsCaminhoAnexo;
		}

		public String getNmAnexo() {
			return nmAnexo;
		}

		public void setNmAnexo(String nmAnexo) {
			this.nmAnexo = nmAnexo;
		}

		public boolean getLgSelecionado() {
			return lgSelecionado;
		}

		public void setLgSelecionado(boolean lgSelecionado) {
			this.lgSelecionado = lgSelecionado;
		}
	}

	/**
	 * Glosa de um movimento; duas glosas são iguais quando têm o mesmo código.
	 */
	public class Glosas implements Serializable {

		private static final long serialVersionUID = 1L;

		private String cdGlosa;
		private String noGlosa;
		private Float vlGlosa;
		private boolean aoSelecionado;

		public String getCdGlosa() {
			return cdGlosa;
		}

		public void setCdGlosa(String cdGlosa) {
			this.cdGlosa = cdGlosa;
		}

		public String getNoGlosa() {
			return noGlosa;
		}

		public void setNoGlosa(String noGlosa) {
			this.noGlosa = noGlosa;
		}

		public Float getVlGlosa() {
			return vlGlosa;
		}

		public void setVlGlosa(Float vlGlosa) {
			this.vlGlosa = vlGlosa;
		}

		public boolean getAoSelecionado() {
			return aoSelecionado;
		}

		public void setAoSelecionado(boolean aoSelecionado) {
			this.aoSelecionado = aoSelecionado;
		}

		/**
		 * Two glosses match only when both codes are non-null and equal; name, value, selection
		 * and the enclosing item are ignored. For example, two glosses with code "12" and
		 * different values are equal.
		 */
		@Override
		public boolean equals(Object obj) {
			return obj instanceof Glosas && cdGlosa != null && cdGlosa.equals(((Glosas) obj).cdGlosa);
		}

		/**
		 * Built from cdGlosa alone, 0 when it is null, so it agrees with equals when glosses are
		 * kept in hash-based sets.
		 */
		@Override
		public int hashCode() {
			return cdGlosa == null ? 0 : cdGlosa.hashCode();
		}
	}
}
