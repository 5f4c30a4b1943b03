/*
 * Holds an email and password used as login credentials. The fields are set only through the
 * constructors and read through getters, and there are no setters.
 */
package ch.syrelix.planbar.planbar_backend_api._MODELS;

public class AuthenticationRequest {
    private String email;
    private String password;

    public AuthenticationRequest() {
    }

    public AuthenticationRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Copies both fields from another request. A null argument throws NullPointerException.
     */
    public AuthenticationRequest(AuthenticationRequest authenticationRequest) {
        this(authenticationRequest.getEmail(), authenticationRequest.getPassword());
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
