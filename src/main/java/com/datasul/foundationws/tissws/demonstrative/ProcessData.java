package com.datasul.foundationws.tissws.demonstrative;

import java.io.Serializable;

/**
 * Item da lista de resultados da pesquisa de demonstrativos.
 */
public class ProcessData implements Serializable {

	private static final long serialVersionUID = 1L;
}
