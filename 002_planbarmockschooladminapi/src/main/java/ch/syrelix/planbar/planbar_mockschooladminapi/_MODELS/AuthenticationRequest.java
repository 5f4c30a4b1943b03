/*
 * Login payload with email and password. It has only getters and the implicit no-argument
 * constructor.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._MODELS;

public class AuthenticationRequest {
    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
