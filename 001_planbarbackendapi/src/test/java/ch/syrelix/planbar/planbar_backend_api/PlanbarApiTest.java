/*
 * End-to-end tests of the planBar backend: a real MockNetz application is started in the same JVM
 * before the tests, and planBar is then driven over HTTP on a random port using accounts seeded by
 * MockNetz's data.sql. The helpers build on each other: signIn posts credentials, login asserts
 * 200 and parses the profile, token extracts planBarToken, call adds bearer and JSON headers, ok
 * asserts 2xx and parses the reply, and get and kill wrap GET. Several tests also read planBar's
 * repositories directly to check status and stamp rows. Both databases persist across test methods
 * within a run, so checks use relative counts or containment wherever another test may have
 * written rows.
 */
package ch.syrelix.planbar.planbar_backend_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.ExamStatusRepository;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.HomeworkStatusRepository;
import ch.syrelix.planbar.planbar_backend_api.Assignment.Status.PersonalStatusRepository;
import ch.syrelix.planbar.planbar_backend_api.Course.CoreCourseRepository;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.ExamStatusStampRepository;
import ch.syrelix.planbar.planbar_backend_api.User.Monitors.FeedbackRequest.RegularFeedbackRequestRepository;
import ch.syrelix.planbar.planbar_mockschooladminapi.PlanbarMockSchoolAdminApiApplication;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

// planBar against MariaDB (planbar_test) and the real MockNetz on port 9002 (mocknetz_itest), both made anew per run
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/planbar_test?createDatabaseIfNotExist=true",
        "spring.jpa.hibernate.ddl-auto=create",
        // MockNetz's data.sql is on the test classpath too: load only planBar's
        "spring.sql.init.data-locations=file:src/main/resources/data.sql"})
class PlanbarApiTest {

    // The path is relative to the working directory, so the tests must run from the 001 module
    // directory for the sibling module to resolve. It is used both to configure MockNetz and as an
    // arbitrary file for the avatar upload.
    static final String MOCKNETZ = "../002_planbarmockschooladminapi/src/main/resources/";

    // Runs once, before any test calls planBar. Overriding the config location, data script and
    // datasource gives MockNetz its own freshly created schema. The returned context is discarded
    // and never closed, so MockNetz stays up for the rest of the JVM.
    @BeforeAll
    static void startMockNetz() {
        new SpringApplicationBuilder(PlanbarMockSchoolAdminApiApplication.class).run(
                "--spring.config.location=file:" + MOCKNETZ + "application.properties",
                "--spring.sql.init.data-locations=file:" + MOCKNETZ + "data.sql",
                "--spring.datasource.url=jdbc:mariadb://localhost:3306/mocknetz_itest?createDatabaseIfNotExist=true",
                "--spring.jpa.hibernate.ddl-auto=create");
    }

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ExamStatusStampRepository examStatusStampRepo;
    @Autowired
    ExamStatusRepository examStatusRepo;
    @Autowired
    HomeworkStatusRepository homeworkStatusRepo;
    @Autowired
    PersonalStatusRepository personalStatusRepo;
    @Autowired
    CoreCourseRepository coreCourseRepo;
    @Autowired
    RegularFeedbackRequestRepository feedbackRepo;

    // A plain ObjectMapper with no Java-time module; it is only used to turn response text into
    // trees.
    final ObjectMapper mapper = new ObjectMapper();
    // ISO yyyy-MM-dd text. JUnit creates a new instance per test method by default, so each test
    // computes its own value.
    final String today = LocalDate.now().toString();

    ResponseEntity<String> signIn(String email, String password) {
        // Appends the mocknetz.ch domain, so callers pass only the local part of the address.
        return rest.postForEntity("/api/v1/authentication/authenticate", Map.of("email", email + "@mocknetz.ch", "password", password), String.class);
    }

    // All seeded accounts share the password "planbar". A failed login fails the test here, with
    // the status shown, rather than later during parsing.
    JsonNode login(String email) throws Exception {
        ResponseEntity<String> response = signIn(email, "planbar");
        assertEquals(HttpStatus.OK, response.getStatusCode());
        return mapper.readTree(response.getBody());
    }

    String token(String email) throws Exception {
        // path() yields a missing node instead of null, so an absent token becomes an empty string
        // rather than an exception.
        return login(email).path("planBarToken").asText();
    }

    // With a null token no Authorization header is sent, which the tests use to provoke 401
    // responses.
    ResponseEntity<String> call(HttpMethod method, String path, String token, Object body) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.setBearerAuth(token);
        }
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Accepting text/plain as well lets endpoints that answer with bare strings be read
        // without a 406.
        headers.setAccept(List.of(MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN));
        return rest.exchange("/api/v1/" + path, method, new HttpEntity<>(body, headers), String.class);
    }

    JsonNode ok(HttpMethod method, String path, String token, Object body) throws Exception {
        ResponseEntity<String> response = call(method, path, token, body);
        assertTrue(response.getStatusCode().is2xxSuccessful(), path + " -> " + response.getStatusCode());
        // An empty body, as from a void endpoint, is parsed as JSON null, so callers get a
        // NullNode instead of a parse error.
        return mapper.readTree(response.getBody() == null ? "null" : response.getBody());
    }

    JsonNode get(String path, String token) throws Exception {
        return ok(HttpMethod.GET, path, token, null);
    }

    // The delete endpoints are GETs. The path is passed as the assertion message so a failure
    // names the endpoint.
    void kill(String path, String token) {
        assertEquals(HttpStatus.OK, call(HttpMethod.GET, path, token, null).getStatusCode(), path);
    }

    // Missing fields come out as empty strings, so every element still contributes one entry.
    List<String> names(JsonNode array, String field) {
        List<String> values = new ArrayList<>();
        array.forEach(n -> values.add(n.path(field).asText()));
        return values;
    }

    @Test
    void signInThroughMockNetz() throws Exception {
        // Both public endpoints answer without any token.
        assertEquals("Willkommen bei planBar - public space", rest.getForObject("/api/v1/", String.class));
        assertEquals("Willkommen beim neuen Planbar - öffentlicher ping", rest.getForObject("/api/v1/authentication/ping", String.class));
        // A missing header and a malformed token are both refused with 401.
        assertEquals(HttpStatus.UNAUTHORIZED, call(HttpMethod.GET, "ping", null, null).getStatusCode());
        assertEquals(HttpStatus.UNAUTHORIZED, call(HttpMethod.GET, "ping", "kein.token", null).getStatusCode());
        assertFalse(signIn("ben.keller", "falsch").getStatusCode().is2xxSuccessful());

        // The second student has id 3. The first login carries both a MockNetz token, which must
        // be non-empty, and the planBar token that later calls use.
        JsonNode first = login("ben.keller");
        assertEquals(3, first.path("id").asLong());
        assertEquals("Ben Keller", first.path("username").asText());
        assertEquals("ben.keller@mocknetz.ch", first.path("email").asText());
        assertEquals("Student", first.path("roles").get(0).asText());
        assertFalse(first.path("mocknetzToken").asText().isEmpty());
        assertEquals(120, first.path("personalWorkWeek").path("monday").asInt());
        JsonNode second = login("ben.keller");
        // Comparing two consecutive logins checks the +1 increment without depending on how many
        // logins earlier tests made.
        assertEquals(first.path("loginCount").asLong() + 1, second.path("loginCount").asLong());

        String ben = second.path("planBarToken").asText();
        assertEquals("Willkommen bei planBar - Das ist unser authorisierter Home Ping", call(HttpMethod.GET, "ping", ben, null).getBody());
        assertEquals("Login war erfolgreich!", call(HttpMethod.GET, "authentication/success", ben, null).getBody());
        assertEquals(HttpStatus.OK, call(HttpMethod.GET, "authentication/studentping", ben, null).getStatusCode());
        // The student token is valid, so admin and teacher pings give 403 rather than 401.
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.GET, "authentication/adminping", ben, null).getStatusCode());
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.GET, "authentication/teacherping", ben, null).getStatusCode());
        // the MockNetz courses are linked, with their subjects
        assertEquals(List.of("DE-G19a", "MA-G19a"), names(get("courses/user", ben), "name").stream().sorted().toList());
        // The subjects follow from the linked courses: DE-G19a and MA-G19a give the tags DE and
        // MA. Sorting makes the check independent of order.
        assertEquals(List.of("DE", "MA"), names(get("subjects/user", ben), "tag").stream().sorted().toList());
    }

    @Test
    void rolesGuardTheAdminJobs() throws Exception {
        // The teacher role is enough for teacherping but not for courses/update; among these roles
        // only admin passes that check.
        String teacher = token("hans.huber");
        assertEquals(HttpStatus.OK, call(HttpMethod.GET, "authentication/teacherping", teacher, null).getStatusCode());
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.GET, "courses/update", teacher, null).getStatusCode());
        String student = token("anna.meier");
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.GET, "courses/update", student, null).getStatusCode());
        assertEquals(HttpStatus.FORBIDDEN, call(HttpMethod.GET, "subjects/update", student, null).getStatusCode());
        String admin = token("admin");
        assertEquals(HttpStatus.OK, call(HttpMethod.GET, "authentication/adminping", admin, null).getStatusCode());
        // For courses only the shape is checked. The subject update returns all three MockNetz
        // subjects, including EN, which the second student's own subjects lack.
        assertTrue(get("courses/update", admin).isArray());
        assertEquals(List.of("DE", "EN", "MA"), names(get("subjects/update", admin), "tag").stream().sorted().toList());
    }

    @Test
    void readOnlyJobs() throws Exception {
        String anna = token("anna.meier");
        // Results are sorted before comparing, so the order the server returns does not matter.
        assertEquals(List.of("Admin", "Student", "Teacher"), names(get("roles", anna), "name").stream().sorted().toList());
        assertEquals(1, get("examTypes/get", anna).get(0).path("id").asLong());
        JsonNode holidays = get("holidays", anna);
        // Four holidays are expected. ISO date strings compare lexicographically in date order, so
        // the string comparison checks that the first holiday starts before the second.
        assertEquals(4, holidays.size());
        assertTrue(holidays.get(0).path("startDate").asText().compareTo(holidays.get(1).path("startDate").asText()) < 0);

        // Every week of today's semester must start on a Monday (day value 1), and its
        // calendarWeek must equal the ISO week-based number. For example, a Monday late in
        // December can belong to week 1.
        JsonNode weeks = get("semester/view?date=" + today, anna);
        assertEquals(LocalDate.parse(weeks.get(0).path("monday").asText()).getDayOfWeek().getValue(), 1);
        weeks.forEach(w -> assertEquals(LocalDate.parse(w.path("monday").asText()).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), w.path("calendarWeek").asInt()));
        // Exams copied from MockNetz carry a mockId field, so finding it anywhere in the JSON
        // shows that exams are attached to weeks.
        assertTrue(weeks.toString().contains("\"mockId\""), "the semester's exams are in its weeks");
        // Only the plain-text body is checked here, not the status code.
        assertEquals("Semester does not exist", call(HttpMethod.GET, "semester/view?date=1999-01-01", anna, null).getBody());

        // Core course 1 bundles exams, homeworks and personals; Algebra is one of MockNetz's
        // seeded exams. datesFirstSemester is a two-element array.
        JsonNode coreCourse = get("corecourses/allassignments?corecourseid=1", anna);
        assertTrue(names(coreCourse.path("exams"), "name").contains("Algebra"));
        assertTrue(coreCourse.path("homeworks").isArray());
        assertTrue(coreCourse.path("personals").isArray());
        assertEquals(2, coreCourse.path("datesFirstSemester").size());
    }

    @Test
    void copiesFromMockNetz() throws Exception {
        String anna = token("anna.meier");
        // Without a date the current school year is used. With a date outside every school year,
        // the semester dates come back as JSON null.
        JsonNode year = get("assignments/getCurrentYear", anna);
        assertTrue(get("assignments/getCurrentYear?date=1999-01-01", anna).path("datesFirstSemester").isNull(), "the school year of the given date");
        // The range runs from the first date of the first semester to the second date of the
        // second semester, covering the whole school year.
        String range = "&startDate=" + year.path("datesFirstSemester").get(0).asText() + "&endDate=" + year.path("datesSecondSemester").get(1).asText();
        // The update answers 202. Running it twice and comparing the mockId lists checks that
        // copying from MockNetz adds no duplicates and keeps the order.
        assertEquals(HttpStatus.ACCEPTED, call(HttpMethod.GET, "update?date=" + today, anna, null).getStatusCode());
        List<String> homeworks = names(get("assignments/show?type=homeworks" + range, anna), "mockId");
        assertFalse(homeworks.isEmpty());
        List<String> exams = names(get("assignments/show?type=exams" + range, anna), "mockId");
        assertEquals(HttpStatus.ACCEPTED, call(HttpMethod.GET, "update?date=" + today, anna, null).getStatusCode());
        assertEquals(homeworks, names(get("assignments/show?type=homeworks" + range, anna), "mockId"));
        assertEquals(exams, names(get("assignments/show?type=exams" + range, anna), "mockId"));

        // Each sync answers 202. Afterwards the tutor of core course G19a is user 1, taken from
        // MockNetz's klassenlehrer.
        assertEquals(HttpStatus.ACCEPTED, call(HttpMethod.GET, "update/subjects", anna, null).getStatusCode());
        assertEquals(HttpStatus.ACCEPTED, call(HttpMethod.GET, "update/courses", anna, null).getStatusCode());
        assertEquals(HttpStatus.ACCEPTED, call(HttpMethod.GET, "update/corecourses", anna, null).getStatusCode());
        assertEquals(1, coreCourseRepo.getCoreCourseByName("G19a").getTutor().getId());
    }

    // The test below relies on PATCH creating an assignment when the body has no planBarId and
    // updating the one it names otherwise.
    JsonNode update(String type, String token, Map<String, Object> body) throws Exception {
        return ok(HttpMethod.PATCH, "assignments/update/" + type, token, body);
    }

    @Test
    void updateCreatesThenPatchesAndStampsStatusChanges() throws Exception {
        String anna = token("anna.meier");
        // The count is read first so the assertions stay relative to stamps written by other
        // tests.
        long stamps = examStatusStampRepo.count();
        // The course is given only by its subject tag. For this student, MA resolves to course 1.
        JsonNode created = update("exam", anna, Map.of("type", "exam", "name", "Eigene Prüfung", "dueDate", today, "status", 1, "sourceTool", "test",
                "course", Map.of("subject", Map.of("tag", "MA"))));
        long id = created.path("planBarId").asLong();
        assertEquals(1, created.path("course").path("id").asLong());
        assertEquals(stamps + 1, examStatusStampRepo.count());
        // User 2 is the first student's id.
        assertEquals(1, examStatusRepo.findExamStatusByUserIdAndExamPlanBarId(2L, id).getStatus());

        JsonNode patched = update("exam", anna, Map.of("planBarId", id, "type", "exam", "name", "Umbenannt", "dueDate", today, "status", 1));
        assertEquals(id, patched.path("planBarId").asLong());
        assertEquals("Umbenannt", patched.path("name").asText());
        // Renaming with an unchanged status 1 adds no stamp, while changing the status to 2 adds
        // exactly one. Stamps therefore follow status changes only.
        assertEquals(stamps + 1, examStatusStampRepo.count());
        update("exam", anna, Map.of("planBarId", id, "type", "exam", "status", 2));
        assertEquals(stamps + 2, examStatusStampRepo.count());

        // show: exams vs homeworks
        JsonNode homework = update("homework", anna, Map.of("type", "homework", "name", "Eigene HA", "dueDate", today,
                "course", Map.of("subject", Map.of("tag", "DE"))));
        // show separates the types: the exam list lacks the homework, and the homework list lacks
        // the exam.
        assertTrue(names(get("assignments/show?type=exams", anna), "name").contains("Umbenannt"));
        assertFalse(names(get("assignments/show?type=exams", anna), "name").contains("Eigene HA"));
        assertTrue(names(get("assignments/show?type=homeworks", anna), "name").contains("Eigene HA"));
        assertFalse(names(get("assignments/show?type=homeworks", anna), "name").contains("Umbenannt"));
        JsonNode personal = update("personal", anna, Map.of("type", "personal", "name", "Eigenes", "dueDate", today, "status", 1));
        // personals/new without a date creates an undated personal; the following update gives it
        // today's date.
        long undated = ok(HttpMethod.POST, "personals/new", anna, Map.of("bezeichnung", "Ohne Datum")).path("planBarId").asLong();
        assertEquals(today, update("personal", anna, Map.of("planBarId", undated, "type", "personal", "name", "Ohne Datum", "dueDate", today)).path("dueDate").asText());
        assertTrue(names(get("assignments/getCurrentYear", anna).path("personals"), "name").contains("Eigenes"));

        // delete hides the assignment from the school year
        assertTrue(names(get("assignments/getCurrentYear", anna).path("exams"), "name").contains("Umbenannt"));
        // Deletion is a PATCH with visible false. The assignment disappears from the school-year
        // view rather than being removed by id.
        ok(HttpMethod.PATCH, "assignments/delete", anna, Map.of("planBarId", id, "type", "exam", "visible", false));
        JsonNode year = get("assignments/getCurrentYear", anna);
        assertFalse(names(year.path("exams"), "name").contains("Umbenannt"));
        ok(HttpMethod.PATCH, "assignments/delete", anna, Map.of("planBarId", homework.path("planBarId").asLong(), "type", "homework", "visible", false));
        ok(HttpMethod.PATCH, "assignments/delete", anna, Map.of("planBarId", personal.path("planBarId").asLong(), "type", "personal", "visible", false));
        year = get("assignments/getCurrentYear", anna);
        assertFalse(names(year.path("homeworks"), "name").contains("Eigene HA"));
        assertFalse(names(year.path("personals"), "name").contains("Eigenes"));
    }

    @Test
    void newAssignmentsAndKillRemovesTheirStatuses() throws Exception {
        String anna = token("anna.meier");
        // The new endpoints take German field names. kurs links course 1 directly, while fach 2
        // leads to course 2 through the subject.
        JsonNode exam = ok(HttpMethod.POST, "exams/new", anna, Map.of("bezeichnung", "Neue Prüfung", "datum", today, "gewicht", 1.0, "kurs", 1));
        assertEquals(1, exam.path("course").path("id").asLong());
        JsonNode bySubject = ok(HttpMethod.POST, "exams/new", anna, Map.of("bezeichnung", "Über Fach", "datum", today, "fach", 2));
        assertEquals(2, bySubject.path("course").path("id").asLong());
        JsonNode homework = ok(HttpMethod.POST, "homeworks/new", anna, Map.of("bezeichnung", "Neue HA", "datum", today, "kurs", 2));
        // No workload is sent, yet 20 minutes is expected back.
        assertEquals(20, homework.path("workloadMinutesTotal").asInt());
        JsonNode personal = ok(HttpMethod.POST, "personals/new", anna, Map.of("bezeichnung", "Joggen", "datum", today));
        assertEquals("Joggen", personal.path("name").asText());

        long examId = exam.path("planBarId").asLong();
        long homeworkId = homework.path("planBarId").asLong();
        long personalId = personal.path("planBarId").asLong();
        // Creating each assignment also created a status row for user 2. Each kill must remove
        // that row too.
        assertTrue(examStatusRepo.existsExamStatusByUserIdAndExamPlanBarId(2L, examId));
        assertTrue(homeworkStatusRepo.existsHomeworkStatusByUserIdAndHomeworkPlanBarId(2L, homeworkId));
        assertTrue(personalStatusRepo.existsPersonalStatusByUserIdAndPersonalPlanBarId(2L, personalId));
        kill("exams/kill/" + examId, anna);
        kill("homeworks/kill/" + homeworkId, anna);
        kill("personals/kill/" + personalId, anna);
        assertFalse(examStatusRepo.existsExamStatusByUserIdAndExamPlanBarId(2L, examId));
        assertFalse(homeworkStatusRepo.existsHomeworkStatusByUserIdAndHomeworkPlanBarId(2L, homeworkId));
        assertFalse(personalStatusRepo.existsPersonalStatusByUserIdAndPersonalPlanBarId(2L, personalId));
        // Only the killed assignments vanish; "Über Fach" was not killed and must remain.
        List<String> left = names(get("assignments/show", anna), "name");
        assertFalse(left.contains("Neue Prüfung") || left.contains("Neue HA"));
        assertTrue(left.contains("Über Fach"));

        // a homework whose status was changed: kill answers OK only if it is gone
        long changed = update("homework", anna, Map.of("type", "homework", "name", "Geändert", "dueDate", today, "status", 1,
                "course", Map.of("subject", Map.of("tag", "DE")))).path("planBarId").asLong();
        // Either outcome is accepted, but the HTTP status must agree with whether the status row
        // is still there.
        boolean killed = call(HttpMethod.GET, "homeworks/kill/" + changed, anna, null).getStatusCode().is2xxSuccessful();
        assertEquals(killed, !homeworkStatusRepo.existsHomeworkStatusByUserIdAndHomeworkPlanBarId(2L, changed));
    }

    @Test
    void userSettingsFeedbackAndAvatar() throws Exception {
        String teacher = token("hans.huber");
        // Each settings endpoint answers 201. The values are read back through a fresh login
        // profile.
        assertEquals(HttpStatus.CREATED, call(HttpMethod.POST, "users/updateExamsDone", teacher, 4).getStatusCode());
        assertEquals(HttpStatus.CREATED, call(HttpMethod.POST, "users/updateHomeworksDone", teacher, 5).getStatusCode());
        assertEquals(HttpStatus.CREATED, call(HttpMethod.POST, "users/updateUserNickName", teacher, "\"Hansi\"").getStatusCode());
        assertEquals(HttpStatus.CREATED, call(HttpMethod.POST, "users/updateUserWorkWeek", teacher,
                Map.of("monday", 30, "tuesday", 40, "wednesday", 50, "thursday", 60, "friday", 70, "saturday", 0, "sunday", 10)).getStatusCode());
        JsonNode profile = login("hans.huber");
        assertEquals(4, profile.path("examsDoneOnLogout").asInt());
        assertEquals(5, profile.path("homeworksDoneOnLogout").asInt());
        assertEquals("Hansi", profile.path("userNickName").asText());
        assertEquals(70, profile.path("personalWorkWeek").path("friday").asInt());
        // Both endpoints write the same homeworksDoneOnLogout value, so the later write, 7, is
        // what the profile shows.
        assertEquals(HttpStatus.CREATED, call(HttpMethod.POST, "exams/updateHomeworksDone", teacher, 6).getStatusCode());
        assertEquals(HttpStatus.CREATED, call(HttpMethod.POST, "homeworks/updateHomeworksDone", teacher, 7).getStatusCode());
        assertEquals(7, login("hans.huber").path("homeworksDoneOnLogout").asInt());
        assertEquals(HttpStatus.CREATED, call(HttpMethod.POST, "personals/updatePersonalsDone", teacher, 2).getStatusCode());

        // The teacher is user 1. The count is taken first so that only this test's accepted
        // feedback is measured.
        long feedbacks = feedbackRepo.countByUserId(1L);
        assertEquals("Thanks for the feedback", call(HttpMethod.POST, "feedback/regularfeedback", teacher,
                Map.of("planability", 4.0, "stressLevel", 2.0, "appRating", 5.0, "improvements", "mehr Farben")).getBody());
        assertEquals(feedbacks + 1, feedbackRepo.countByUserId(1L));
        // A 300-character improvements text is refused with 400 and a plain message. The earlier
        // check shows only the valid feedback was counted.
        ResponseEntity<String> tooLong = call(HttpMethod.POST, "feedback/regularfeedback", teacher, Map.of("improvements", "x".repeat(300)));
        assertEquals(HttpStatus.BAD_REQUEST, tooLong.getStatusCode());
        assertEquals("Feedback was not valid", tooLong.getBody());
        // The accepted feedback set lastFeedbackDate to today.
        assertEquals(today, login("hans.huber").path("lastFeedbackDate").asText());

        // Any file serves as the "image" part. Because the map holds a Resource, RestTemplate
        // sends multipart/form-data without a content type being set here.
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("image", new FileSystemResource(MOCKNETZ + "data.sql"));
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(teacher);
        headers.setAccept(List.of(MediaType.APPLICATION_JSON));
        ResponseEntity<String> avatar = rest.exchange("/api/v1/update/1/avatar", HttpMethod.POST, new HttpEntity<>(form, headers), String.class);
        assertEquals(HttpStatus.OK, avatar.getStatusCode());
        assertFalse(login("hans.huber").path("avatar").isNull());
    }

    @Test
    void toDoList() throws Exception {
        String ben = token("ben.keller");
        // id -1 asks for a new item, and the server assigns the id. Posting again with that id
        // updates the same item in place.
        JsonNode created = ok(HttpMethod.POST, "todolist/createorupdate", ben, Map.of("id", -1, "name", "Lernen", "ranking", 2, "type", "exam"));
        long id = created.path("id").asLong();
        JsonNode updated = ok(HttpMethod.POST, "todolist/createorupdate", ben, Map.of("id", id, "name", "Mehr lernen", "ranking", 2, "type", "exam"));
        assertEquals(id, updated.path("id").asLong());
        assertEquals("Mehr lernen", updated.path("name").asText());
        // userupdate takes the whole list, mixing a new item (-1) and an existing one. The profile
        // afterwards lists them in ranking order.
        ok(HttpMethod.POST, "todolist/userupdate", ben, List.of(Map.of("id", -1, "name", "Zuerst", "ranking", 1), Map.of("id", id, "name", "Danach", "ranking", 2)));
        assertEquals(List.of("Zuerst", "Danach"), names(login("ben.keller").path("toDoList"), "name"));
        kill("todolist/kill/" + id, ben);
        assertEquals(List.of("Zuerst"), names(login("ben.keller").path("toDoList"), "name"));
        // Killing an already deleted id must not give 401; the exact status is left open.
        assertNotEquals(HttpStatus.UNAUTHORIZED, call(HttpMethod.GET, "todolist/kill/" + id, ben, null).getStatusCode());

        // another user's item is neither overwritten nor deleted
        String anna = token("anna.meier");
        long annas = ok(HttpMethod.POST, "todolist/createorupdate", anna, Map.of("id", -1, "name", "Annas", "ranking", 1)).path("id").asLong();
        // Posting another user's id yields a different id, so a new item is created rather than
        // the other user's being overwritten. The following kill by the wrong user leaves that
        // item in place.
        assertNotEquals(annas, ok(HttpMethod.POST, "todolist/createorupdate", ben, Map.of("id", annas, "name", "Bens", "ranking", 3)).path("id").asLong());
        call(HttpMethod.GET, "todolist/kill/" + annas, ben, null);
        assertEquals(List.of("Annas"), names(login("anna.meier").path("toDoList"), "name"));

        // an item without id is refused, alone or in the list
        assertEquals(HttpStatus.BAD_REQUEST, call(HttpMethod.POST, "todolist/createorupdate", ben, Map.of("name", "Ohne Id")).getStatusCode());
        assertEquals(HttpStatus.BAD_REQUEST, call(HttpMethod.POST, "todolist/userupdate", ben, List.of(Map.of("name", "Ohne Id"))).getStatusCode());
    }
}
