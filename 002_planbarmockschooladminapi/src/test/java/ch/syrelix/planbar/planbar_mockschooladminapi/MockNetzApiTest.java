/*
 * Integration tests of MockNetz's REST API, run over HTTP on a random port against a freshly
 * created MariaDB schema seeded with data.sql. login posts credentials, token reads accessToken
 * from the reply, call adds the bearer header, get asserts 200 and parses the body, and texts
 * collects one field per element. The database persists across test methods, so writes such as the
 * admin password change, a new subject and uploaded exams stay for the rest of the run. Listing
 * checks therefore use containment wherever another test may add rows.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

// Läuft gegen MariaDB (Datenbank mocknetz_test, bei jedem Lauf neu angelegt und mit data.sql befüllt)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/mocknetz_test?createDatabaseIfNotExist=true",
        "spring.jpa.hibernate.ddl-auto=create"})
class MockNetzApiTest {

    static final String TEACHER = "hans.huber@mocknetz.ch";
    static final String ANNA = "anna.meier@mocknetz.ch";
    static final String BEN = "ben.keller@mocknetz.ch";
    // The list endpoints take a startDate and endDate. This window runs from two years before
    // today to three years after.
    static final String RANGE = "?startDate=" + LocalDate.now().minusYears(2) + "&endDate=" + LocalDate.now().plusYears(3);

    @Autowired
    TestRestTemplate rest;

    final ObjectMapper mapper = new ObjectMapper();

    ResponseEntity<String> login(String email, String password) {
        return rest.postForEntity("/api/v1/authentication/authenticate", Map.of("email", email, "password", password), String.class);
    }

    String token(String email) throws Exception {
        // The status is not checked; the token is read straight from the body's accessToken field.
        return mapper.readTree(login(email, "planbar").getBody()).path("accessToken").asText();
    }

    // No content type is set here. RestTemplate serializes Map and List bodies as JSON through
    // Jackson.
    ResponseEntity<String> call(HttpMethod method, String path, String token, Object body) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.setBearerAuth(token);
        }
        return rest.exchange("/api/v1/" + path, method, new HttpEntity<>(body, headers), String.class);
    }

    JsonNode get(String path, String token) throws Exception {
        ResponseEntity<String> response = call(HttpMethod.GET, path, token, null);
        assertEquals(HttpStatus.OK, response.getStatusCode(), path);
        // Unknown ids answer 200 with an empty body. That body is parsed as JSON null, which the
        // tests check with isNull.
        return mapper.readTree(response.getBody() == null ? "null" : response.getBody());
    }

    List<String> texts(JsonNode array, String field) {
        List<String> values = new ArrayList<>();
        array.forEach(n -> values.add(n.path(field).asText()));
        return values;
    }

    @Test
    void signInPingsAndTokens() throws Exception {
        assertEquals("Willkommen bei MockNetz - öffentlicher ping", rest.getForObject("/api/v1/authentication/ping", String.class));

        JsonNode login = mapper.readTree(login(ANNA, "planbar").getBody());
        // The first student has id 2, and the role is reported in "funktion".
        assertEquals(2, login.path("id").asLong());
        assertEquals("Anna Meier", login.path("username").asText());
        assertEquals("Student", login.path("funktion").asText());
        assertEquals(ANNA, login.path("email").asText());
        // A wrong password and an unknown email both give 406, so the reply does not reveal which
        // one failed.
        assertEquals(HttpStatus.NOT_ACCEPTABLE, login(ANNA, "falsch").getStatusCode());
        assertEquals(HttpStatus.NOT_ACCEPTABLE, login("niemand@mocknetz.ch", "planbar").getStatusCode());

        String student = login.path("accessToken").asText();
        // klassen needs a valid token: none and a malformed one both give 401.
        assertEquals(HttpStatus.UNAUTHORIZED, call(HttpMethod.GET, "klassen", null, null).getStatusCode());
        assertEquals(HttpStatus.UNAUTHORIZED, call(HttpMethod.GET, "klassen", "kein.token", null).getStatusCode());
        // Each role ping admits only its own role: the student gets 403 on teacherping, and the
        // teacher gets 403 on studentping.
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.GET, "authentication/teacherping", student, null).getStatusCode());
        assertEquals(HttpStatus.OK, call(HttpMethod.GET, "authentication/studentping", student, null).getStatusCode());
        String teacher = token(TEACHER);
        assertEquals(HttpStatus.OK, call(HttpMethod.GET, "authentication/teacherping", teacher, null).getStatusCode());
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.GET, "authentication/studentping", teacher, null).getStatusCode());
    }

    @Test
    void passwordUpdate() throws Exception {
        // Only the admin account is changed, and no other test logs in with it, so the new
        // password sticking for the rest of the run affects nothing else.
        String admin = token("admin@mocknetz.ch");
        // A wrong current password is refused with 403. After a successful change, the new
        // password logs in and the old one gives 406.
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.POST, "authentication/passwordupdate", admin,
                Map.of("currentPassword", "falsch", "newPassword", "neu")).getStatusCode());
        assertEquals(HttpStatus.OK, call(HttpMethod.POST, "authentication/passwordupdate", admin,
                Map.of("currentPassword", "planbar", "newPassword", "geheim99")).getStatusCode());
        assertEquals(HttpStatus.OK, login("admin@mocknetz.ch", "geheim99").getStatusCode());
        assertEquals(HttpStatus.NOT_ACCEPTABLE, login("admin@mocknetz.ch", "planbar").getStatusCode());
    }

    @Test
    void klassenTermineUsers() throws Exception {
        String t = token(ANNA);
        JsonNode klasse = get("klassen/1", t);
        assertEquals("G19a", klasse.path("name").asText());
        // klassenlehrer holds the teacher's user id, 1.
        assertEquals(1, klasse.path("klassenlehrer").asLong());
        assertTrue(texts(get("klassen", t), "name").contains("G19a"));
        // An appointment lists its classes as ids; appointment 1 belongs to class 1.
        assertEquals(1, get("termine/1", t).path("klassen").get(0).asLong());
        assertEquals("Elternabend", get("termine", t).get(0).path("bezeichnung").asText());
        assertTrue(texts(get("users", t), "email").containsAll(List.of(TEACHER, ANNA, BEN)));
        // Lookup is by email. klasse is a class id, not a nested object.
        JsonNode ben = get("users/find?email=" + BEN, t);
        assertEquals(3, ben.path("id").asLong());
        assertEquals(1, ben.path("klasse").asLong());
        assertEquals("KE", get("users/3", t).path("kuerzel").asText());
        assertEquals("Teacher", get("users/1", t).path("funktion").asText());
        // unbekannte Ids antworten leer
        assertTrue(get("klassen/999", t).isNull());
        assertTrue(get("termine/999", t).isNull());
        assertTrue(get("users/999", t).isNull());
    }

    @Test
    void faecherUndKurse() throws Exception {
        String t = token(BEN);
        assertTrue(texts(get("faecher", t), "tag").containsAll(List.of("MA", "DE", "EN")));
        // The second student's subjects follow from his courses, so EN is absent.
        assertEquals(List.of("DE", "MA"), texts(get("faecher/user", t), "tag").stream().sorted().toList());
        assertEquals("Deutsch", get("faecher/2", t).path("name").asText());
        assertTrue(get("faecher/999", t).isNull());
        // Creation answers 201 and returns the new subject with its id, which is then read back.
        ResponseEntity<String> created = call(HttpMethod.POST, "faecher/create", t, Map.of("name", "Chemie", "tag", "CH"));
        assertEquals(HttpStatus.CREATED, created.getStatusCode());
        long chemie = mapper.readTree(created.getBody()).path("id").asLong();
        assertEquals("CH", get("faecher/" + chemie, t).path("tag").asText());

        // kurse lists the caller's own courses. kurse/update also includes EN-G19a-E, and
        // kurse/user/3 returns user 3's courses when called by the teacher.
        assertEquals(List.of("DE-G19a", "MA-G19a"), texts(get("kurse", t), "name").stream().sorted().toList());
        assertTrue(texts(get("kurse/update", t), "name").containsAll(List.of("MA-G19a", "DE-G19a", "EN-G19a-E")));
        assertEquals(List.of("DE-G19a", "MA-G19a"), texts(get("kurse/user/3", token(TEACHER)), "name").stream().sorted().toList());
        JsonNode kurs = get("kurse/3", t);
        assertEquals("EN-G19a-E", kurs.path("name").asText());
        // Course 3 belongs to subject 3 through fachId.
        assertEquals(3, kurs.path("fachId").asLong());
        assertTrue(get("kurse/999", t).isNull());
    }

    @Test
    void semester() throws Exception {
        String t = token(ANNA);
        JsonNode all = get("semester", t);
        assertEquals(4, all.size());
        JsonNode first = all.get(0);
        assertEquals(first.path("name").asText(), get("semester/" + first.path("id").asLong(), t).path("name").asText());
        // Lookup by the first semester's end date and by the second semester's start date both hit
        // their own semester, so both bounds are inclusive.
        assertEquals(first.path("id").asLong(), get("semester/date?datum=" + first.path("ende").asText(), t).path("id").asLong());
        assertEquals(all.get(1).path("id").asLong(), get("semester/date?datum=" + all.get(1).path("start").asText(), t).path("id").asLong());
        ResponseEntity<String> none = call(HttpMethod.GET, "semester/date?datum=1999-01-01", t, null);
        // A date outside every semester gives 400 with a German message.
        assertEquals(HttpStatus.BAD_REQUEST, none.getStatusCode());
        assertEquals("Das Semester gibt es nicht", none.getBody());
        assertTrue(get("semester/999", t).isNull());
    }

    @Test
    void pruefungenUndHausaufgaben() throws Exception {
        String teacher = token(TEACHER);
        String anna = token(ANNA);
        String ben = token(BEN);
        // Lehrperson: selbst verfasste; Lernende: die ihrer Kurse
        List<String> teacherExams = texts(get("pruefungen" + RANGE, teacher), "bezeichnung");
        // The teacher sees the exams he authored, which do not include Vocabulary. Students see
        // the exams of their courses, so only the first student gets Vocabulary.
        assertTrue(teacherExams.containsAll(List.of("Algebra", "Aufsatz", "Geometrie")));
        assertFalse(teacherExams.contains("Vocabulary"));
        assertTrue(texts(get("pruefungen" + RANGE, anna), "bezeichnung").containsAll(List.of("Algebra", "Vocabulary")));
        assertFalse(texts(get("pruefungen" + RANGE, ben), "bezeichnung").contains("Vocabulary"));

        JsonNode algebra = get("pruefungen/1", anna);
        assertEquals("Algebra", algebra.path("bezeichnung").asText());
        assertEquals(1, algebra.path("kurs").asLong());
        // The date comes back as ISO yyyy-MM-dd.
        assertTrue(algebra.path("datum").asText().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(get("pruefungen/999", anna).isNull());
        // The exams of course 1 come back in this order.
        assertEquals(List.of("Algebra", "Geometrie"), texts(get("pruefungen/kurs/1", anna), "bezeichnung"));

        // With the first semester's start date, the semester view lists only that semester's exams
        // for the second student. A date outside every semester gives an empty list here, unlike
        // the 400 from semester/date.
        String hsStart = get("semester", anna).get(0).path("start").asText();
        List<String> semesterView = texts(get("semesterview/pruefungen?datum=" + hsStart, ben), "bezeichnung");
        assertEquals(List.of("Algebra", "Aufsatz"), semesterView);
        assertEquals(0, get("semesterview/pruefungen?datum=1999-01-01", ben).size());

        // The teacher and the second student see the same two homeworks, in the same order.
        assertEquals(List.of("Übungsblatt 1", "Lektüre"), texts(get("hausaufgaben" + RANGE, teacher), "bezeichnung"));
        assertEquals(List.of("Übungsblatt 1", "Lektüre"), texts(get("hausaufgaben" + RANGE, ben), "bezeichnung"));
        assertEquals("Aufgaben 1-5", get("hausaufgaben/1", ben).path("kommentar").asText());
        assertTrue(get("hausaufgaben/999", ben).isNull());
        // Homeworks of course 2 contain only Lektüre.
        assertEquals(List.of("Lektüre"), texts(get("hausaufgaben/kurs/2", ben), "bezeichnung"));
    }

    JsonNode examNamed(String name, String token) throws Exception {
        // Scans the full listing for an exact name and returns null when none matches, which
        // assertNull relies on.
        for (JsonNode exam : get("pruefungen" + RANGE, token)) {
            if (exam.path("bezeichnung").asText().equals(name)) {
                return exam;
            }
        }
        return null;
    }

    @Test
    void uploadDurchLernendeLegtLehrpersonenKurseUndKlassenAn() throws Exception {
        String anna = token(ANNA);
        // Three days ahead, written as dd.MM.yyyy as the upload rows expect; the stored exam comes
        // back in ISO form.
        LocalDate datum = LocalDate.now().plusDays(3);
        // One row names two comma-separated courses and two teachers, with lehrer and kuerzel
        // paired by position.
        List<Map<String, Object>> rows = List.of(Map.of("bezeichnung", "Optik", "datum", datum.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), "gewicht", 1.5,
                "kurs", "PH-G20b-X,PH-G20c", "fach", "PH", "lehrer", "Muster Max,Beispiel Eva", "kuerzel", "MU,BE"));
        ResponseEntity<String> upload = call(HttpMethod.POST, "assignments/upload", anna, rows);
        assertEquals(HttpStatus.ACCEPTED, upload.getStatusCode());
        assertEquals("Prüfung wurde erfolgreich verarbeitet", upload.getBody());

        List<JsonNode> optik = new ArrayList<>();
        get("pruefungen" + RANGE, anna).forEach(e -> { if (e.path("bezeichnung").asText().equals("Optik")) optik.add(e); });
        // One exam is created per listed course, each with the row's date and weight.
        assertEquals(2, optik.size());
        assertEquals(datum.toString(), optik.get(0).path("datum").asText());
        assertEquals(1.5, optik.get(0).path("gewicht").asDouble());
        // Autor ist die Lehrperson aus der Zeile, nicht der hochladende User
        JsonNode author = get("users/" + optik.get(0).path("author").asLong(), anna);
        assertEquals("BE", author.path("kuerzel").asText());
        assertEquals("Eva", author.path("vorname").asText());
        assertEquals("Teacher", author.path("funktion").asText());
        // The upload also creates the missing courses, the classes G20b and G20c named in them,
        // the PH subject and both teacher users.
        assertTrue(texts(get("kurse", anna), "name").containsAll(List.of("PH-G20b-X", "PH-G20c")));
        assertTrue(texts(get("klassen", anna), "name").containsAll(List.of("G20b", "G20c")));
        assertTrue(texts(get("faecher", anna), "tag").contains("PH"));
        assertTrue(texts(get("users", anna), "kuerzel").containsAll(List.of("MU", "BE")));

        // dieselbe Zeile ein zweites Mal: keine doppelte Prüfung
        call(HttpMethod.POST, "assignments/upload", anna, rows);
        // The repeated upload leaves the Optik count at two.
        assertEquals(2, texts(get("pruefungen" + RANGE, anna), "bezeichnung").stream().filter("Optik"::equals).count());

        // weniger Lehrpersonen als Kürzel: Fehler statt einer Prüfung mit falschem Autor
        ResponseEntity<String> ohneName = call(HttpMethod.POST, "assignments/upload", anna, List.of(Map.of("bezeichnung", "Akustik",
                "datum", datum.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), "kurs", "PH-G20b-X", "fach", "PH", "lehrer", "Muster Max", "kuerzel", "MU,NE")));
        assertEquals(HttpStatus.BAD_REQUEST, ohneName.getStatusCode());
        assertNull(examNamed("Akustik", anna));
    }

    @Test
    void uploadDurchLehrpersonSetztSieAlsAutor() throws Exception {
        String teacher = token(TEACHER);
        List<Map<String, Object>> rows = List.of(Map.of("bezeichnung", "Stochastik", "datum", LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), "kurs", "MA-G21a", "fach", "MA"));
        // Without lehrer and kuerzel, the uploading teacher, user 1, becomes the author.
        assertEquals(HttpStatus.ACCEPTED, call(HttpMethod.POST, "assignments/upload", teacher, rows).getStatusCode());
        JsonNode exam = examNamed("Stochastik", teacher);
        assertEquals(1, exam.path("author").asLong());
        assertTrue(texts(get("kurse", teacher), "name").contains("MA-G21a"));

        // gleicher Name, Kurs und Datum je bei einer anderen Prüfung: trotzdem neu
        String geometrie = LocalDate.parse(get("pruefungen/4", teacher).path("datum").asText()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        call(HttpMethod.POST, "assignments/upload", teacher, List.of(Map.of("bezeichnung", "Algebra", "datum", geometrie, "kurs", "DE-G19a", "fach", "DE")));
        assertEquals(List.of("Algebra", "Aufsatz"), texts(get("pruefungen/kurs/2", teacher), "bezeichnung").stream().sorted().toList());

        // eine Zeile ohne Kurs oder eine Prüfung, die nicht gespeichert werden kann, meldet einen Fehler
        assertEquals(HttpStatus.BAD_REQUEST, call(HttpMethod.POST, "assignments/upload", teacher, List.of(Map.of("bezeichnung", "Ohne Kurs", "datum", geometrie))).getStatusCode());
        assertEquals(HttpStatus.BAD_REQUEST, call(HttpMethod.POST, "assignments/upload", teacher,
                List.of(Map.of("bezeichnung", "Sehr lang ".repeat(30), "datum", geometrie, "kurs", "DE-G19a", "fach", "DE"))).getStatusCode());
    }
}
