/*
 * Stateless lookup that turns a provider code into a ProviderConfiguration by reading the
 * prestador table over a DatabaseSession connection. It returns null both when the code is not an
 * int and when no row matches it, and it wraps database failures in EJBException.
 */
package com.datasul.foundationws.usermanager.service.implementation;

import com.datasul.foundationws.usermanager.entity.ProviderConfiguration;
import com.datasul.foundationws.usermanager.service.ProviderManager;
import com.welmeren.connector.progress.database.connectors.util.DatabaseSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.Stateless;

import org.apache.commons.lang.StringUtils;

/**
 * Consulta os prestadores cadastrados no ERP.
 */
@Stateless
public class ProviderManagerBean implements ProviderManager {

	public ProviderConfiguration findProviderConfigurationByIdentity(String code) {
		int cdPrestador;
		try {
			// trimToEmpty turns null into "", which parseInt rejects, so null, blank, non-numeric
			// and out-of-int-range codes such as "99999999999" all lead to the null return.
			cdPrestador = Integer.parseInt(StringUtils.trimToEmpty(code));
		} catch (NumberFormatException e) {
			return null;
		}
		try (Connection con = new DatabaseSession().getConnection();
				PreparedStatement stm = con.prepareStatement("SELECT * FROM prestador WHERE cd_prestador = ? ORDER BY cd_unidade")) {
			stm.setInt(1, cdPrestador);
			ResultSet rs = stm.executeQuery();
			if (!rs.next()) {
				return null;
			}
			ProviderConfiguration providerConfiguration = new ProviderConfiguration();
			// Because rows are ordered by cd_unidade, a provider found under several units takes
			// the lowest one; for example, unit 1 and provider 123 give "000100000123".
			providerConfiguration.setCode(String.format("%04d%08d", rs.getInt("cd_unidade"), cdPrestador));
			providerConfiguration.setName(rs.getString("nm_prestador"));
			return providerConfiguration;
		} catch (SQLException e) {
			// SQL failures surface as EJBException rather than null, so a caller can tell a
			// missing provider apart from a failed query.
			throw new EJBException(e);
		}
	}
}
