package com.datasul.foundationws.usermanager.service;

import com.datasul.foundationws.usermanager.entity.ProviderConfiguration;

import javax.ejb.Local;

@Local
public interface ProviderManager {

	/**
	 * @return a configuração do prestador com o código informado, ou null quando não existe.
	 */
	ProviderConfiguration findProviderConfigurationByIdentity(String code);
}
