-- Stand-in demo data for the ERP database (loaded by the DatabaseSession stand-in).
INSERT INTO prestador VALUES (1, 123, 'Clinica Demonstracao Ltda', 10, 'prestador');
INSERT INTO prestador VALUES (1, 456, 'Hospital Exemplo', 20, NULL);
INSERT INTO prestador VALUES (2, 789, 'Laboratorio Modelo', 10, NULL);

INSERT INTO sit_per VALUES (1, 1);
INSERT INTO sit_per VALUES (2, 0);
INSERT INTO perimovi VALUES (2026, 10, 2);
INSERT INTO perimovi VALUES (2026, 11, 1);
INSERT INTO perimovi VALUES (2026, 12, 1);

INSERT INTO guia VALUES (1, 1, 123, 500, 'SP', 2026, 1001, 9001, 1, 1000000000001, 'Ana Souza', DATE '2026-11-05');
INSERT INTO guia VALUES (2, 1, 123, 500, 'SP', 2026, 1002, 9002, 1, 1000000000002, 'Bruno Lima', DATE '2026-11-10');
INSERT INTO guia VALUES (3, 1, 123, 501, 'SP', 2026, 1003, 9003, 1, 1000000000003, 'Carla Dias', DATE '2026-11-20');
INSERT INTO guia VALUES (4, 1, 123, 501, 'SP', 2026, 1004, 9004, 1, 1000000000004, 'Davi Rocha', DATE '2026-11-21');
INSERT INTO guia VALUES (5, 1, 456, 600, 'SP', 2026, 2001, 9101, 1, 1000000000005, 'Elisa Melo', DATE '2026-11-08');

INSERT INTO movimento VALUES (11, 1, '10101012', 'Consulta em consultorio', 1, 150.00, 100.00, 50.00);
INSERT INTO movimento VALUES (12, 1, '40301630', 'Hemograma completo', 1, 40.00, 40.00, 0.00);
INSERT INTO movimento VALUES (21, 2, '40302040', 'Glicose', 2, 30.00, 10.00, 20.00);
INSERT INTO movimento VALUES (22, 2, '40304361', 'Colesterol total', 1, 25.00, 0.00, 25.00);
INSERT INTO movimento VALUES (31, 3, '10101012', 'Consulta em consultorio', 1, 150.00, 80.00, 70.00);
INSERT INTO movimento VALUES (41, 4, '41001010', 'Raio X torax', 1, 90.00, 60.00, 30.00);
INSERT INTO movimento VALUES (42, 4, '40301630', 'Hemograma completo', 1, 40.00, 25.00, 15.00);
INSERT INTO movimento VALUES (51, 5, '10101012', 'Consulta em consultorio', 1, 150.00, 90.00, 60.00);

INSERT INTO glosa VALUES (11, '1801', 'Procedimento sem autorizacao', 30.00);
INSERT INTO glosa VALUES (11, '1705', 'Valor acima do contratado', 20.00);
INSERT INTO glosa VALUES (21, '1705', 'Valor acima do contratado', 20.00);
INSERT INTO glosa VALUES (22, '1801', 'Procedimento sem autorizacao', 25.00);
INSERT INTO glosa VALUES (31, '1705', 'Valor acima do contratado', 70.00);
INSERT INTO glosa VALUES (41, '2001', 'Falta de laudo', 30.00);
INSERT INTO glosa VALUES (42, '1705', 'Valor acima do contratado', 15.00);
INSERT INTO glosa VALUES (51, '1705', 'Valor acima do contratado', 60.00);

INSERT INTO protocolo (nr_protocolo, cd_unidade, cd_prestador, dt_recebimento, ds_status)
	VALUES (1, 1, 123, TIMESTAMP '2026-12-01 10:00:00', 'Recebido');
INSERT INTO recurso (nr_protocolo, id_movimento, id_guia, cd_tipo_recurso, cd_glosa, vl_recursado, tx_justif_prestador, ds_caminho_anexo, nm_anexo)
	VALUES (1, 41, 4, 2, '2001', 30.00, 'Laudo enviado em anexo', '', '');
INSERT INTO recurso (nr_protocolo, id_movimento, id_guia, cd_tipo_recurso, cd_glosa, vl_recursado, tx_justif_prestador, ds_caminho_anexo, nm_anexo)
	VALUES (1, 42, 4, 2, '1705', 15.00, 'Valor conforme tabela contratada', '', '');
