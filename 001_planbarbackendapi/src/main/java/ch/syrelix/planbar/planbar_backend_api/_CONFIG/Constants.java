/*
 * Holds shared constants: the API base path, an external REST address, and numeric student and
 * teacher prefixes.
 */
package ch.syrelix.planbar.planbar_backend_api._CONFIG;

public class Constants {
    public static final String BASE_API_URL = "/api/v1";
    public static final String EXT_REST_URL = "http://localhost:9002/api/v1";
    public static final Long STUDENT_PREFIX = 800000L;
    public static final Long TEACHER_PREFIX = 700000L;
}
