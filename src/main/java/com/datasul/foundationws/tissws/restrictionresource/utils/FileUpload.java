/*
 * Holds one attached file in memory: its name, raw bytes, a length set separately from the bytes,
 * and the path where it was stored. The path has the same meaning as Movtos.dsCaminhoAnexo, which
 * gravaRecurso saves with the appeal.
 */
package com.datasul.foundationws.tissws.restrictionresource.utils;

import java.io.Serializable;

/**
 * Arquivo anexado ao recurso de glosa e o caminho em que foi gravado.
 */
public class FileUpload implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private byte[] data;
	private long length;
	private String dsCaminhoAnexo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public String getDsCaminhoAnexo() {
		return dsCaminhoAnexo;
	}

	public void setDsCaminhoAnexo(String dsCaminhoAnexo) {
		this.dsCaminhoAnexo = dsCaminhoAnexo;
	}
}
