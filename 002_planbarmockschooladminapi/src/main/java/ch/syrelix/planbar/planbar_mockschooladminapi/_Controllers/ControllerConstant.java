/*
 * Holds the shared URL prefix that each controller adds in front of its own path in
 * @RequestMapping.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._Controllers;

public class ControllerConstant {
    public static final String BASE_API_URL = "/api/v1";
}
