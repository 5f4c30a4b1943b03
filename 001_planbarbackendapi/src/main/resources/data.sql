-- planBar seed data; INSERT IGNORE, so loading twice adds nothing.
-- Role ids are fixed: the native queries use 1 = Teacher and 2 = Student.
INSERT IGNORE INTO role (id, name) VALUES (1, 'Teacher'), (2, 'Student'), (3, 'Admin');
INSERT IGNORE INTO exam_type (id, name, workload_minutes_total_sugg, days_to_prepare_total_sugg) VALUES
 (1, 'Prüfung', 120, 5),
 (2, 'Test', 60, 3);

-- the current school year (from 1 August), with the same dates as in MockNetz
SET @hs = MAKEDATE(YEAR(CURDATE()) - (MONTH(CURDATE()) < 8), 1) + INTERVAL 7 MONTH;
SET @fs = @hs + INTERVAL 6 MONTH;
INSERT IGNORE INTO semester (id, name, start_date, end_date, enabled, max_number_of_exams) VALUES
 (1, CONCAT('HS ', YEAR(@hs)), @hs, @fs - INTERVAL 1 DAY, true, 0),
 (2, CONCAT('FS ', YEAR(@fs)), @fs, @fs + INTERVAL 6 MONTH - INTERVAL 1 DAY, true, 0);
INSERT IGNORE INTO holiday (id, name, start_date, end_date, semester_id) VALUES
 (1, 'Herbstferien', @hs + INTERVAL 68 DAY, @hs + INTERVAL 81 DAY, 1),
 (2, 'Weihnachtsferien', @hs + INTERVAL 145 DAY, @hs + INTERVAL 158 DAY, 1),
 (3, 'Sportferien', @fs + INTERVAL 7 DAY, @fs + INTERVAL 20 DAY, 2),
 (4, 'Frühlingsferien', @fs + INTERVAL 70 DAY, @fs + INTERVAL 83 DAY, 2);
