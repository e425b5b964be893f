-- Tabelas do ERP lidas e gravadas pelo recurso de glosa.
CREATE TABLE prestador (
	cd_unidade INT NOT NULL,
	cd_prestador INT NOT NULL,
	nm_prestador VARCHAR(100) NOT NULL,
	cd_grupo_prestador INT NOT NULL,
	nm_login VARCHAR(60),
	PRIMARY KEY (cd_unidade, cd_prestador)
);

CREATE TABLE sit_per (
	cd_sit_per INT PRIMARY KEY,
	lg_manutencao_contas INT NOT NULL
);

CREATE TABLE perimovi (
	dt_anoref INT NOT NULL,
	nr_perref INT NOT NULL,
	cd_sit_per INT NOT NULL REFERENCES sit_per (cd_sit_per),
	PRIMARY KEY (dt_anoref, nr_perref)
);

CREATE TABLE guia (
	id INT PRIMARY KEY,
	cd_unidade INT NOT NULL,
	cd_prestador INT NOT NULL,
	nr_lote INT NOT NULL,
	cd_serie_guia VARCHAR(10) NOT NULL,
	nr_ano_guia INT NOT NULL,
	nr_guia INT NOT NULL,
	nr_guia_prestador DECIMAL(20) NOT NULL,
	nr_unid_carteira INT NOT NULL,
	nr_carteira DECIMAL(13) NOT NULL,
	nm_beneficiario VARCHAR(100) NOT NULL,
	dt_realizacao DATE NOT NULL
);

CREATE TABLE movimento (
	id INT PRIMARY KEY,
	id_guia INT NOT NULL REFERENCES guia (id),
	cd_movimento VARCHAR(20) NOT NULL,
	no_movimento VARCHAR(100) NOT NULL,
	qt_movimento INT NOT NULL,
	vl_cobrado DECIMAL(12,2) NOT NULL,
	vl_pago DECIMAL(12,2) NOT NULL,
	vl_glosado DECIMAL(12,2) NOT NULL
);

CREATE TABLE glosa (
	id_movimento INT NOT NULL REFERENCES movimento (id),
	cd_glosa VARCHAR(10) NOT NULL,
	no_glosa VARCHAR(100) NOT NULL,
	vl_glosa DECIMAL(12,2) NOT NULL,
	PRIMARY KEY (id_movimento, cd_glosa)
);

CREATE TABLE protocolo (
	nr_protocolo BIGINT PRIMARY KEY,
	cd_unidade INT NOT NULL,
	cd_prestador INT NOT NULL,
	dt_recebimento TIMESTAMP NOT NULL,
	ds_status VARCHAR(30) NOT NULL,
	lg_falha BOOLEAN DEFAULT FALSE NOT NULL,
	lg_liberado BOOLEAN DEFAULT FALSE NOT NULL,
	lg_cobra_benef BOOLEAN,
	dt_anoref INT,
	nr_perref INT,
	nm_usuario VARCHAR(60)
);

CREATE TABLE recurso (
	nr_protocolo BIGINT NOT NULL REFERENCES protocolo (nr_protocolo),
	id_movimento INT NOT NULL REFERENCES movimento (id),
	id_guia INT NOT NULL REFERENCES guia (id),
	cd_tipo_recurso INT NOT NULL,
	cd_glosa VARCHAR(10),
	vl_recursado DECIMAL(12,2) NOT NULL,
	tx_justif_prestador VARCHAR(150),
	ds_caminho_anexo VARCHAR(500),
	nm_anexo VARCHAR(200),
	vl_aceito DECIMAL(12,2),
	tx_justif_operadora VARCHAR(150),
	lg_processado BOOLEAN DEFAULT FALSE NOT NULL,
	PRIMARY KEY (nr_protocolo, id_movimento)
);
