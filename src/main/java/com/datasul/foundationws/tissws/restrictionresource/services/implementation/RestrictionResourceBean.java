/*
 * Serves the appeal contract with plain JDBC: each public method opens its own connection from
 * DatabaseSession in try-with-resources and binds its SQL through prepare. A provider is carried
 * as a code built by codigo from unit and provider numbers and split back by unidade and
 * prestador. Protocol rows are mapped by protocolos, guides with their movements and glosses by
 * guia, and appeal rows in recurso are written by gravaRecurso. The status flow depends on
 * lg_processado: the operator branch of sendRestrictionResourceGPS sets it,
 * sendSolicStatusRestrictionResource counts it, and liberaLoteRecursoGlosa refuses while any
 * appeal lacks it. Null dates and bounds are replaced with wide limits, so an empty filter matches
 * everything.
 */
package com.datasul.foundationws.tissws.restrictionresource.services.implementation;

import com.datasul.foundationws.tissws.restrictionresource.services.RestrictionResourceLocal;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData.Glosas;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData.Guia;
import com.datasul.foundationws.tissws.restrictionresource.utils.InsertRestrictionResourceProcessData.Movtos;
import com.datasul.foundationws.tissws.restrictionresource.utils.ProtocolRestrictionResourceProcessData;
import com.datasul.foundationws.tissws.restrictionresource.utils.RestrictionResourceProcessData;
import com.welmeren.connector.progress.appserver.progressdata.RowErrorsProgressData;
import com.welmeren.connector.progress.appserver.progressdata.tiss.FilterRecursoOperadoraProgressData;
import com.welmeren.connector.progress.database.connectors.util.DatabaseSession;

import java.math.BigDecimal;
import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Stateless;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * Recurso de glosa sobre as tabelas do ERP: guias glosadas do prestador, protocolos de recurso,
 * análise dos movimentos e liberação do lote pela operadora.
 */
@Stateless
public class RestrictionResourceBean implements RestrictionResourceLocal {

	/**
	 * Fixed code type reported for every user built by returnUser.
	 */
	private static final String TIPO_CODIGO = "codigoPrestadorNaOperadora";

	/**
	 * Shared head of the protocol queries; the join supplies nm_prestador, which protocolos reads,
	 * so every query handed to protocolos is built on it.
	 */
	private static final String SELECT_PROTOCOLO = "SELECT p.*, pr.nm_prestador FROM protocolo p "
			+ "JOIN prestador pr ON pr.cd_unidade = p.cd_unidade AND pr.cd_prestador = p.cd_prestador ";

	/**
	 * Looks the login name up in prestador.nm_login and fills codigo and nome from the first
	 * match. When no row matches, codigo stays empty and nome is absent. The empty codigo then
	 * makes findLoteByNrLoteAndDate and findLstRestrictionByNrProtocolAndDate answer with a
	 * refusal.
	 */
	public HashMap<String, String> returnUser(HttpServletRequest request) throws Exception {
		HashMap<String, String> user = new HashMap<String, String>();
		String login = request.getUserPrincipal() == null ? null : request.getUserPrincipal().getName();
		// Defaults go in first, so callers always find the codigo and tipoCodigo keys even when no
		// provider row matches.
		user.put("codigo", "");
		user.put("tipoCodigo", TIPO_CODIGO);
		user.put("senderID", login);
		try (Connection con = new DatabaseSession().getConnection()) {
			ResultSet rs = prepare(con, "SELECT * FROM prestador WHERE nm_login = ?", login).executeQuery();
			if (rs.next()) {
				user.put("codigo", codigo(rs.getInt("cd_unidade"), rs.getInt("cd_prestador")));
				user.put("nome", rs.getString("nm_prestador"));
			}
		}
		return user;
	}

	/**
	 * Lists the provider's guides performed in the period that have at least one glossed movement,
	 * ordered by guide id.
	 */
	public List<InsertRestrictionResourceProcessData> findLoteByNrLoteAndDate(int nrLote, Date dtPeriodoIni, Date dtPeriodoFim, String codigo,
			String tipoCodigo) throws Exception {
		List<InsertRestrictionResourceProcessData> lst = new ArrayList<InsertRestrictionResourceProcessData>();
		// Without a provider code the answer is a single empty item carrying the refusal reason,
		// not an exception.
		if (StringUtils.isEmpty(codigo)) {
			lst.add(new InsertRestrictionResourceProcessData());
			lst.get(0).setLstRowErrorsProgressData(recusa("Usuário não relacionado a um prestador."));
			return lst;
		}
		try (Connection con = new DatabaseSession().getConnection()) {
			// nrLote is bound twice because (? = 0 OR g.nr_lote = ?) needs it in both places; 0
			// turns the batch filter off.
			ResultSet rs = prepare(con, "SELECT g.* FROM guia g WHERE g.cd_unidade = ? AND g.cd_prestador = ? AND (? = 0 OR g.nr_lote = ?) "
					+ "AND g.dt_realizacao BETWEEN ? AND ? AND EXISTS (SELECT 1 FROM movimento m JOIN glosa x ON x.id_movimento = m.id "
					+ "WHERE m.id_guia = g.id) ORDER BY g.id", unidade(codigo), prestador(codigo), nrLote, nrLote,
					dia(dtPeriodoIni, "1900-01-01"), dia(dtPeriodoFim, "9999-12-31")).executeQuery();
			while (rs.next()) {
				// No protocol is passed, so each guide comes with all its movements, appealed or
				// not.
				lst.add(guia(con, rs, null));
			}
		}
		return lst;
	}

	/**
	 * nrGuia must parse as an int. Returns the first matching guide. When there is none, it
	 * returns an item with a null guide and an empty movement list, so callers can loop over the
	 * movements without a null check.
	 */
	public InsertRestrictionResourceProcessData findMovtoByGuia(String cdSerieGuia, String nrGuia) throws Exception {
		try (Connection con = new DatabaseSession().getConnection()) {
			ResultSet rs = prepare(con, "SELECT * FROM guia WHERE cd_serie_guia = ? AND nr_guia = ?", cdSerieGuia, Integer.parseInt(nrGuia)).executeQuery();
			if (rs.next()) {
				return guia(con, rs, null);
			}
		}
		InsertRestrictionResourceProcessData item = new InsertRestrictionResourceProcessData();
		item.setObjLstMovtos(new ArrayList<Movtos>());
		return item;
	}

	public ProtocolRestrictionResourceProcessData generateProtocolRestrictionResourcePortal(int nrProtocolo, String codigo, String tipoCodigo,
			Date dtPeriodoIni, Date dtPeriodoFim) throws Exception {
		try (Connection con = new DatabaseSession().getConnection()) {
			if (nrProtocolo == 0) {
				// The class lock keeps the MAX + 1 read and the insert together for concurrent
				// calls through this bean, so they do not take the same number. For example, a
				// highest protocol of 41 gives 42, and an empty table gives 1 through COALESCE.
				synchronized (RestrictionResourceBean.class) {
					ResultSet rs = prepare(con, "SELECT COALESCE(MAX(nr_protocolo), 0) + 1 FROM protocolo").executeQuery();
					rs.next();
					long novo = rs.getLong(1);
					prepare(con, "INSERT INTO protocolo (nr_protocolo, cd_unidade, cd_prestador, dt_recebimento, ds_status) "
							+ "VALUES (?, ?, ?, LOCALTIMESTAMP, 'Recebido')", novo, unidade(codigo), prestador(codigo)).executeUpdate();
					return protocolo(novo, codigo);
				}
			}
			ResultSet rs = prepare(con, "SELECT * FROM protocolo WHERE nr_protocolo = ?", nrProtocolo).executeQuery();
			// The provider code in the result comes from the stored row, not from the codigo
			// argument; an unknown number gives null.
			return rs.next() ? protocolo(nrProtocolo, codigo(rs.getInt("cd_unidade"), rs.getInt("cd_prestador"))) : null;
		}
	}

	/**
	 * Writes only the movements in each item's objLstMovtosSend. Origin "O" records the operator's
	 * analysis: accepted value, operator justification and lg_processado set to true. Any other
	 * origin re-records the provider's appeal through gravaRecurso. The protocol number must parse
	 * as a long.
	 */
	public void sendRestrictionResourceGPS(List<InsertRestrictionResourceProcessData> lstInsert, HttpServletRequest request,
			ProtocolRestrictionResourceProcessData protocolo, String origem) throws Exception {
		long nrProtocolo = Long.parseLong(protocolo.getNumeroProtocolo());
		try (Connection con = new DatabaseSession().getConnection()) {
			for (InsertRestrictionResourceProcessData item : lstInsert) {
				for (Movtos movto : item.getObjLstMovtosSend()) {
					if ("O".equals(origem)) {
						prepare(con, "UPDATE recurso SET vl_aceito = ?, tx_justif_operadora = ?, lg_processado = TRUE "
								+ "WHERE nr_protocolo = ? AND id_movimento = ?", movto.getVlRecursadoAceito(), movto.getTxJustificativaOperadora(),
								nrProtocolo, movto.getId()).executeUpdate();
					} else {
						gravaRecurso(con, nrProtocolo, item.getObjGuia(), movto, movto.getVlRecursado(), movto.getTxJustificativaPrestador());
					}
				}
			}
		}
	}

	/**
	 * With movto given, only that movement is appealed, using vlGlosado as its value and its own
	 * justification. With null, every movement of the item is appealed with its glossed value and
	 * the guide's justification. All movements are checked before any write, so a conflict records
	 * nothing. For example, movement 7 already in open protocol 15 while nrProtocolo is 20 returns
	 * the message naming 15.
	 */
	public String sendRestrictionResource(InsertRestrictionResourceProcessData item, Movtos movto, String tipoCodigo, HttpServletRequest request,
			String codigo, String nome, String nrProtocolo, Float vlGlosado) throws Exception {
		List<Movtos> movtos = movto != null ? Collections.singletonList(movto) : item.getObjLstMovtos();
		try (Connection con = new DatabaseSession().getConnection()) {
			for (Movtos m : movtos) {
				ResultSet rs = prepare(con, "SELECT r.nr_protocolo FROM recurso r JOIN protocolo p ON p.nr_protocolo = r.nr_protocolo "
						+ "WHERE r.id_movimento = ? AND p.lg_liberado = FALSE AND r.nr_protocolo <> ?", m.getId(),
						StringUtils.isEmpty(nrProtocolo) ? -1L : Long.parseLong(nrProtocolo)).executeQuery();
				if (rs.next()) {
					return "Movimento " + m.getCdMovimento() + " já incluído no protocolo " + rs.getLong(1) + " em aberto.";
				}
			}
			// A protocol is created only after the check passes. Its number is written back into
			// the guide so the caller learns it.
			if (StringUtils.isEmpty(nrProtocolo)) {
				nrProtocolo = generateProtocolRestrictionResourcePortal(0, codigo, tipoCodigo, null, null).getNumeroProtocolo();
				item.getObjGuia().setNrProtocolo(nrProtocolo);
			}
			for (Movtos m : movtos) {
				gravaRecurso(con, Long.parseLong(nrProtocolo), item.getObjGuia(), m, movto != null ? vlGlosado : m.getVlGlosado(),
						movto != null ? m.getTxJustificativaPrestador() : item.getObjGuia().getTxJustificativa());
			}
		}
		// An empty string signals success to the caller.
		return "";
	}

	/**
	 * Filters the provider's protocols by reception day, an optional number and the failure flag.
	 * A protocol is kept only if one of its appealed guides falls inside all the carteira,
	 * beneficiary, year, guide and provider-guide ranges.
	 */
	public List<RestrictionResourceProcessData> findLstRestrictionByNrProtocolAndDate(String nrProtocolo, Date dtPeriodoIni, Date dtPeriodoFim,
			String senderID, boolean aoRegistrosSemFalha, String codigo, String tipoCodigo, int nrUnidCarteiraIni, BigDecimal nrCarteiraIni,
			int nrUnidCarteiraFim, BigDecimal nrCarteiraFim, String nmBeneficiarioIni, String nmBeneficiarioFim, int nrAnoGuiaIni,
			int nrGuiaIni, int nrAnoGuiaFim, int nrGuiaFim, BigDecimal nrGuiaPrestIni, BigDecimal nrGuiaPrestFim) throws Exception {
		List<RestrictionResourceProcessData> lst = new ArrayList<RestrictionResourceProcessData>();
		if (StringUtils.isEmpty(codigo)) {
			lst.add(new RestrictionResourceProcessData());
			lst.get(0).setLstRowErrorsProgressData(recusa("Usuário não relacionado a um prestador."));
			return lst;
		}
		// A blank number turns the number filter off. A non-blank one must parse as a long after
		// trimming.
		boolean aoProtocolo = StringUtils.isNotBlank(nrProtocolo);
		try (Connection con = new DatabaseSession().getConnection()) {
			ResultSet rs = prepare(con, SELECT_PROTOCOLO + "WHERE p.cd_unidade = ? AND p.cd_prestador = ? "
					+ "AND CAST(p.dt_recebimento AS DATE) BETWEEN ? AND ? AND (? = FALSE OR p.nr_protocolo = ?) AND (? = FALSE OR p.lg_falha = FALSE) "
					+ "AND EXISTS (SELECT 1 FROM recurso r JOIN guia g ON g.id = r.id_guia WHERE r.nr_protocolo = p.nr_protocolo "
					+ "AND g.nr_unid_carteira BETWEEN ? AND ? AND g.nr_carteira BETWEEN ? AND ? AND g.nm_beneficiario BETWEEN ? AND ? "
					+ "AND g.nr_ano_guia BETWEEN ? AND ? AND g.nr_guia BETWEEN ? AND ? AND g.nr_guia_prestador BETWEEN ? AND ?) "
					+ "ORDER BY p.nr_protocolo", unidade(codigo), prestador(codigo), dia(dtPeriodoIni, "1900-01-01"),
					dia(dtPeriodoFim, "9999-12-31"), aoProtocolo, aoProtocolo ? Long.parseLong(nrProtocolo.trim()) : 0L, aoRegistrosSemFalha,
					nrUnidCarteiraIni, nrUnidCarteiraFim, nvl(nrCarteiraIni, BigDecimal.ZERO), nvl(nrCarteiraFim, new BigDecimal("9999999999999")),
					StringUtils.defaultString(nmBeneficiarioIni), StringUtils.defaultIfEmpty(nmBeneficiarioFim, "\uffff"), nrAnoGuiaIni,
					nrAnoGuiaFim, nrGuiaIni, nrGuiaFim, nvl(nrGuiaPrestIni, BigDecimal.ZERO),
					nvl(nrGuiaPrestFim, new BigDecimal("99999999999999999999"))).executeQuery();
			return protocolos(rs, lst);
		}
	}

	/**
	 * Recomputes ds_status from the appeals. A released protocol is Liberado; otherwise no
	 * processed appeal gives Recebido, some give Em análise, and all give Analisado. For example,
	 * 5 appeals with 2 processed give Em análise. With no appeals, the left join yields a count
	 * and sum of 0, so the status is Recebido. An unknown number updates nothing.
	 */
	public void sendSolicStatusRestrictionResource(String protocol, Principal principal) throws Exception {
		long nrProtocolo = Long.parseLong(protocol);
		try (Connection con = new DatabaseSession().getConnection()) {
			ResultSet rs = prepare(con, "SELECT p.lg_liberado, COUNT(r.id_movimento), SUM(CASE WHEN r.lg_processado THEN 1 ELSE 0 END) "
					+ "FROM protocolo p LEFT JOIN recurso r ON r.nr_protocolo = p.nr_protocolo WHERE p.nr_protocolo = ? GROUP BY p.lg_liberado",
					nrProtocolo).executeQuery();
			if (rs.next()) {
				int total = rs.getInt(2), processados = rs.getInt(3);
				String status = rs.getBoolean(1) ? "Liberado" : processados == 0 ? "Recebido" : processados < total ? "Em análise" : "Analisado";
				prepare(con, "UPDATE protocolo SET ds_status = ? WHERE nr_protocolo = ?", status, nrProtocolo).executeUpdate();
			}
		}
	}

	/**
	 * Only the empty string lists all protocols; any other value, including null, goes to
	 * Long.parseLong.
	 */
	public List<RestrictionResourceProcessData> findProcess(String protocol) throws Exception {
		boolean aoTodos = "".equals(protocol);
		long nrProtocolo = aoTodos ? 0 : Long.parseLong(protocol);
		try (Connection con = new DatabaseSession().getConnection()) {
			// The flag comes first so (? OR ...) is true for every row when listing all; the 0
			// then only fills the second placeholder.
			ResultSet rs = prepare(con, SELECT_PROTOCOLO + "WHERE (? OR p.nr_protocolo = ?) ORDER BY p.nr_protocolo", aoTodos, nrProtocolo)
					.executeQuery();
			return protocolos(rs, new ArrayList<RestrictionResourceProcessData>());
		}
	}

	/**
	 * Null filter bounds widen to 0..Integer.MAX_VALUE, 0..Long.MAX_VALUE or the
	 * 1900-01-01..9999-12-31 day range, so an empty filter lists every protocol.
	 */
	public List<RestrictionResourceProcessData> findRestrictionResourceByProtocolAndProviderAndDate(FilterRecursoOperadoraProgressData filter)
			throws Exception {
		try (Connection con = new DatabaseSession().getConnection()) {
			ResultSet rs = prepare(con, SELECT_PROTOCOLO + "WHERE p.cd_unidade BETWEEN ? AND ? AND p.cd_prestador BETWEEN ? AND ? "
					+ "AND pr.cd_grupo_prestador BETWEEN ? AND ? AND p.nr_protocolo BETWEEN ? AND ? AND CAST(p.dt_recebimento AS DATE) BETWEEN ? AND ? "
					+ "ORDER BY p.nr_protocolo", nvl(filter.getcdUnidPrestadorIni(), 0), nvl(filter.getcdUnidPrestadorFim(), Integer.MAX_VALUE),
					nvl(filter.getcdPrestadorIni(), 0), nvl(filter.getcdPrestadorFim(), Integer.MAX_VALUE), nvl(filter.getcdGrPrestadorIni(), 0),
					nvl(filter.getcdGrPrestadorFim(), Integer.MAX_VALUE), nvl(filter.getnrProtocoloIni(), BigDecimal.ZERO),
					nvl(filter.getnrProtocoloFim(), new BigDecimal(Long.MAX_VALUE)), dia(filter.getdtRecebtoIni(), "1900-01-01"),
					dia(filter.getdtRecebtoFim(), "9999-12-31")).executeQuery();
			return protocolos(rs, new ArrayList<RestrictionResourceProcessData>());
		}
	}

	/**
	 * Loads the guides that have appeals in the protocol. Passing the number to guia limits each
	 * guide to the movements appealed in it, with their appeal values.
	 */
	public List<InsertRestrictionResourceProcessData> findRestrictionDocumentByLote(RestrictionResourceProcessData lote) throws Exception {
		long nrProtocolo = Long.parseLong(lote.getProtocolNumber());
		List<InsertRestrictionResourceProcessData> lst = new ArrayList<InsertRestrictionResourceProcessData>();
		try (Connection con = new DatabaseSession().getConnection()) {
			ResultSet rs = prepare(con, "SELECT g.* FROM guia g WHERE g.id IN (SELECT r.id_guia FROM recurso r WHERE r.nr_protocolo = ?) "
					+ "ORDER BY g.id", nrProtocolo).executeQuery();
			while (rs.next()) {
				lst.add(guia(con, rs, nrProtocolo));
			}
		}
		return lst;
	}

	/**
	 * Checks in order that the protocol exists, that it is not yet released, and that no appeal
	 * remains with lg_processado false; the first failure returns its message. A protocol with no
	 * appeals passes the count check.
	 */
	public String liberaLoteRecursoGlosa(RestrictionResourceProcessData lote) throws Exception {
		long nrProtocolo = Long.parseLong(lote.getProtocolNumber());
		try (Connection con = new DatabaseSession().getConnection()) {
			ResultSet rs = prepare(con, "SELECT p.lg_liberado, (SELECT COUNT(*) FROM recurso r WHERE r.nr_protocolo = p.nr_protocolo "
					+ "AND r.lg_processado = FALSE) FROM protocolo p WHERE p.nr_protocolo = ?", nrProtocolo).executeQuery();
			if (!rs.next()) {
				return "Protocolo " + nrProtocolo + " não encontrado.";
			}
			if (rs.getBoolean(1)) {
				return "O lote já foi liberado.";
			}
			if (rs.getInt(2) > 0) {
				return "Há movimentos do lote que não foram analisados.";
			}
			// Stores the billing reference chosen at release together with the user name and the
			// Liberado status.
			prepare(con, "UPDATE protocolo SET lg_liberado = TRUE, ds_status = 'Liberado', lg_cobra_benef = ?, dt_anoref = ?, nr_perref = ?, "
					+ "nm_usuario = ? WHERE nr_protocolo = ?", lote.getCobraBenef(), lote.getDtAnoRef(), lote.getNrPerRef(),
					lote.getUsuarioFoundation(), nrProtocolo).executeUpdate();
		}
		// Null is the success value that callers test for.
		return null;
	}

	/**
	 * Grava (ou regrava) o recurso do prestador de um movimento no protocolo.
	 */
	private void gravaRecurso(Connection con, long nrProtocolo, Guia guia, Movtos movto, Float vlRecursado, String txJustificativa)
			throws SQLException {
		// MERGE on (nr_protocolo, id_movimento) means a resend replaces the same row instead of
		// adding one. The gloss code comes from the guide when set, otherwise from the movement,
		// which guia fills with its first gloss or "0". A null vlRecursado falls back to the
		// glossed value.
		prepare(con, "MERGE INTO recurso (nr_protocolo, id_movimento, id_guia, cd_tipo_recurso, cd_glosa, vl_recursado, tx_justif_prestador, "
				+ "ds_caminho_anexo, nm_anexo) KEY (nr_protocolo, id_movimento) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", nrProtocolo, movto.getId(),
				guia.getId(), guia.getCdTipoRecurso(), guia.getCdGlosa() != null ? guia.getCdGlosa() : movto.getCdGlosa(),
				vlRecursado != null ? vlRecursado : movto.getVlGlosado(), txJustificativa, movto.getDsCaminhoAnexo(), movto.getNmAnexo())
				.executeUpdate();
	}

	/**
	 * Monta a guia da linha atual com seus movimentos; com um protocolo, só os movimentos recursados
	 * nele, com os dados do recurso.
	 */
	private InsertRestrictionResourceProcessData guia(Connection con, ResultSet rsGuia, Long nrProtocolo) throws SQLException {
		// Reads the guide from the caller's current row. It then runs one query for the movements
		// and one query per movement for its glosses.
		InsertRestrictionResourceProcessData item = new InsertRestrictionResourceProcessData();
		Guia guia = item.new Guia();
		guia.setId(rsGuia.getInt("id"));
		guia.setTxCdSerieGuia(rsGuia.getString("cd_serie_guia"));
		guia.setNrGuia(rsGuia.getInt("nr_guia"));
		guia.setTxDocumento(String.valueOf(guia.getNrGuia()));
		guia.setNrLote(rsGuia.getInt("nr_lote"));
		guia.setNmBeneficiario(rsGuia.getString("nm_beneficiario"));
		item.setObjGuia(guia);
		item.setObjLstMovtos(new ArrayList<Movtos>());
		// With a protocol, IS NOT NULL keeps only movements appealed in it. Without one, -1 is
		// bound and the filter is skipped, so unappealed movements stay with null appeal columns.
		ResultSet rs = prepare(con, "SELECT m.*, g.dt_realizacao, r.* FROM movimento m JOIN guia g ON g.id = m.id_guia "
				+ "LEFT JOIN recurso r ON r.id_movimento = m.id AND r.nr_protocolo = ? WHERE m.id_guia = ? "
				+ (nrProtocolo == null ? "" : "AND r.nr_protocolo IS NOT NULL ") + "ORDER BY m.id", nvl(nrProtocolo, -1L), guia.getId())
				.executeQuery();
		while (rs.next()) {
			Movtos movto = item.new Movtos();
			movto.setId(rs.getInt("id"));
			movto.setParentId(guia.getId());
			movto.setCdMovimento(rs.getString("cd_movimento"));
			movto.setNoMovimento(rs.getString("no_movimento"));
			movto.setQtMovimento(rs.getInt("qt_movimento"));
			movto.setVlCobrado(rs.getFloat("vl_cobrado"));
			movto.setVlPago(rs.getFloat("vl_pago"));
			movto.setVlGlosado(rs.getFloat("vl_glosado"));
			movto.setDtRealizacao(rs.getDate("dt_realizacao"));
			// getObject is tested first because getFloat returns 0 for SQL NULL, which would read
			// as an appealed value of zero.
			movto.setVlRecursado(rs.getObject("vl_recursado") == null ? null : rs.getFloat("vl_recursado"));
			movto.setVlRecursadoAceito(rs.getObject("vl_aceito") == null ? null : rs.getFloat("vl_aceito"));
			movto.setTxJustificativaPrestador(rs.getString("tx_justif_prestador"));
			movto.setTxJustificativaOperadora(rs.getString("tx_justif_operadora"));
			movto.setDsCaminhoAnexo(rs.getString("ds_caminho_anexo"));
			movto.setNmAnexo(rs.getString("nm_anexo"));
			// Reads as false when no appeal row joined.
			movto.setAoMovtoProcessado(rs.getBoolean("lg_processado"));
			movto.setLstObjGlosa(new ArrayList<Glosas>());
			ResultSet rsGlosa = prepare(con, "SELECT * FROM glosa WHERE id_movimento = ? ORDER BY cd_glosa", movto.getId()).executeQuery();
			while (rsGlosa.next()) {
				Glosas glosa = item.new Glosas();
				glosa.setCdGlosa(rsGlosa.getString("cd_glosa"));
				glosa.setNoGlosa(rsGlosa.getString("no_glosa"));
				glosa.setVlGlosa(rsGlosa.getFloat("vl_glosa"));
				movto.getLstObjGlosa().add(glosa);
			}
			// The first gloss by code gives the movement's default code and name; with no gloss,
			// the code is "0" and the name is empty.
			movto.setCdGlosa(movto.getLstObjGlosa().isEmpty() ? "0" : movto.getLstObjGlosa().get(0).getCdGlosa());
			movto.setNoGlosa(movto.getLstObjGlosa().isEmpty() ? "" : movto.getLstObjGlosa().get(0).getNoGlosa());
			item.getObjLstMovtos().add(movto);
		}
		return item;
	}

	/**
	 * Appends to the list passed in and returns that same list; the result set must carry the
	 * SELECT_PROTOCOLO columns.
	 */
	private List<RestrictionResourceProcessData> protocolos(ResultSet rs, List<RestrictionResourceProcessData> lst) throws SQLException {
		while (rs.next()) {
			RestrictionResourceProcessData protocolo = new RestrictionResourceProcessData();
			protocolo.setProtocolNumber(rs.getString("nr_protocolo"));
			protocolo.setCdPrestador(codigo(rs.getInt("cd_unidade"), rs.getInt("cd_prestador")));
			protocolo.setNmPrestador(rs.getString("nm_prestador"));
			protocolo.setDtRecebimento(rs.getTimestamp("dt_recebimento"));
			protocolo.setDsStatus(rs.getString("ds_status"));
			lst.add(protocolo);
		}
		return lst;
	}

	private ProtocolRestrictionResourceProcessData protocolo(long nrProtocolo, String codigo) {
		ProtocolRestrictionResourceProcessData protocolo = new ProtocolRestrictionResourceProcessData();
		protocolo.setNumeroProtocolo(String.valueOf(nrProtocolo));
		protocolo.setCodigoPrestadorNaOperadora(codigo);
		return protocolo;
	}

	/**
	 * Motivo de uma consulta recusada, dado no primeiro item da resposta.
	 */
	private static List<RowErrorsProgressData> recusa(String motivo) {
		return Collections.singletonList(new RowErrorsProgressData(motivo));
	}

	/**
	 * Binds params to placeholders 1..n in order with setObject, so each call must pass its values
	 * in the order of the question marks, repeating a value where the SQL uses it twice.
	 */
	private static PreparedStatement prepare(Connection con, String sql, Object... params) throws SQLException {
		PreparedStatement stm = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			stm.setObject(i + 1, params[i]);
		}
		return stm;
	}

	/**
	 * Código do prestador na operadora: os quatro primeiros dígitos são a unidade.
	 */
	private static String codigo(int cdUnidade, int cdPrestador) {
		// For example, unit 12 and provider 345 give 001200000345; unidade and prestador split
		// this back after the fourth character.
		return String.format("%04d%08d", cdUnidade, cdPrestador);
	}

	private static int unidade(String codigo) {
		// Parses the first four characters; a code shorter than four characters throws
		// StringIndexOutOfBoundsException.
		return Integer.parseInt(codigo.substring(0, 4));
	}

	private static int prestador(String codigo) {
		// Everything after the fourth character, so 00000345 reads back as 345.
		return Integer.parseInt(codigo.substring(4));
	}

	private static java.sql.Date dia(Date data, String padrao) {
		// Null becomes the fixed day padrao; otherwise the same instant is kept as a
		// java.sql.Date.
		return data == null ? java.sql.Date.valueOf(padrao) : new java.sql.Date(data.getTime());
	}

	private static <T> T nvl(T valor, T padrao) {
		return valor != null ? valor : padrao;
	}
}
