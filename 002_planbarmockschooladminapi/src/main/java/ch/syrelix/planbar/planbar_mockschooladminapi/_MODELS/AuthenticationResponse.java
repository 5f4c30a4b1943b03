/*
 * Immutable login result: the access token plus the user's id, username, funktion and email, all
 * set once in the constructor. Fields are final and exposed only through getters, so a serializer
 * reads them through those getters.
 */
package ch.syrelix.planbar.planbar_mockschooladminapi._MODELS;

public class AuthenticationResponse {
    private final String accessToken;
    private final Long id;
    private final String username;
    private final String funktion;
    private final String email;

    public AuthenticationResponse(String accessToken, Long id, String username, String funktion, String email) {
        this.accessToken = accessToken;
        this.id = id;
        this.username = username;
        this.funktion = funktion;
        this.email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFunktion() {
        return funktion;
    }

    public String getEmail() {
        return email;
    }
}
