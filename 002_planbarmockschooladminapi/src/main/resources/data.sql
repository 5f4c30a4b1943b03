-- MockNetz Seed-Daten; INSERT IGNORE, damit zweimal laden nichts verdoppelt.
-- Alle Passwörter: planbar (BCrypt). Das Schuljahr beginnt am 1. August.
SET @hs = MAKEDATE(YEAR(CURDATE()) - (MONTH(CURDATE()) < 8), 1) + INTERVAL 7 MONTH;
SET @fs = @hs + INTERVAL 6 MONTH;
SET @pw = '$2a$10$jKk4JC622X6BKVLCPU4LUeRPQn/7uTYJgK4Q5kRvnEiMRVvd7AWl2';

INSERT IGNORE INTO user (id, vorname, name, email, password, kuerzel, funktion, klasse_id) VALUES
 (1, 'Hans', 'Huber', 'hans.huber@mocknetz.ch', @pw, 'HU', 'Teacher', NULL),
 (4, 'Ada', 'Admin', 'admin@mocknetz.ch', @pw, 'AD', 'Admin', NULL);
INSERT IGNORE INTO klasse (id, name, klassenlehrer_id) VALUES (1, 'G19a', 1);
INSERT IGNORE INTO user (id, vorname, name, email, password, kuerzel, funktion, klasse_id) VALUES
 (2, 'Anna', 'Meier', 'anna.meier@mocknetz.ch', @pw, 'ME', 'Student', 1),
 (3, 'Ben', 'Keller', 'ben.keller@mocknetz.ch', @pw, 'KE', 'Student', 1);

INSERT IGNORE INTO fach (id, name, tag) VALUES (1, 'Mathematik', 'MA'), (2, 'Deutsch', 'DE'), (3, 'Englisch', 'EN');
INSERT IGNORE INTO kurs (id, name, fach_id) VALUES (1, 'MA-G19a', 1), (2, 'DE-G19a', 2), (3, 'EN-G19a-E', 3);
INSERT IGNORE INTO user_kurse (schueler_id, kurse_id) VALUES (1, 1), (1, 2), (2, 1), (2, 2), (2, 3), (3, 1), (3, 2);

INSERT IGNORE INTO semester (id, name, start, ende) VALUES
 (1, CONCAT('HS ', YEAR(@hs)), @hs, @fs - INTERVAL 1 DAY),
 (2, CONCAT('FS ', YEAR(@fs)), @fs, @fs + INTERVAL 6 MONTH - INTERVAL 1 DAY),
 (3, CONCAT('HS ', YEAR(@hs) + 1), @hs + INTERVAL 1 YEAR, @fs + INTERVAL 1 YEAR - INTERVAL 1 DAY),
 (4, CONCAT('FS ', YEAR(@fs) + 1), @fs + INTERVAL 1 YEAR, @fs + INTERVAL 18 MONTH - INTERVAL 1 DAY);

INSERT IGNORE INTO pruefung (id, bezeichnung, kommentar, datum, gewicht, pruefungsstoff, kurs_id, author_id) VALUES
 (1, 'Algebra', 'Taschenrechner erlaubt', @hs + INTERVAL 30 DAY, 1.0, 'Gleichungen', 1, 1),
 (2, 'Aufsatz', NULL, @hs + INTERVAL 45 DAY, 2.0, 'Erörterung', 2, 1),
 (3, 'Vocabulary', NULL, @hs + INTERVAL 60 DAY, 1.0, 'Unit 1-3', 3, NULL),
 (4, 'Geometrie', NULL, @fs + INTERVAL 30 DAY, 1.0, 'Dreiecke', 1, 1);
INSERT IGNORE INTO hausaufgabe (id, bezeichnung, kommentar, datum, kurs_id, author_id) VALUES
 (1, 'Übungsblatt 1', 'Aufgaben 1-5', @hs + INTERVAL 20 DAY, 1, 1),
 (2, 'Lektüre', NULL, @fs + INTERVAL 20 DAY, 2, 1);

INSERT IGNORE INTO termin (id, bezeichnung, datum) VALUES (1, 'Elternabend', @hs + INTERVAL 40 DAY);
INSERT IGNORE INTO termin_klassen (termin_id, klasse_id) VALUES (1, 1);
